/*
 * Connects a layout's views to PromoPostRequestActivity. The constructor finds each required view
 * by ID, assigns it to the activity's field, and attaches debounced click listeners that forward
 * to the activity's handlers, keeping each clicked view here so unbind can detach it. On bind the
 * base class runs first, and on unbind it runs last. A null target marks a binding that has
 * already been cleared.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class PromoPostRequestActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from the constructor until unbind. unbind treats a null here as a rejected second
   * call.
   */
  private PromoPostRequestActivity target;

  /**
   * Views with listeners, retained so unbind can clear them. backClickable is the only handle on
   * iv_back, because the activity has no field for it.
   */
  private View cancelClickable;
  private View actionClickable;
  private View helpClickable;
  private View agreementClickable;
  private View seeWhyClickable;
  private View backClickable;

  /**
   * Searches the whole window from its decor view. setContentView must have run first, or the
   * first required lookup throws IllegalStateException.
   */
  public PromoPostRequestActivity_ViewBinding(PromoPostRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromoPostRequestActivity_ViewBinding(PromoPostRequestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ID iv_cancel is stored in a field named ibCancel and checked against ImageView. An
    // ImageButton in the layout would also pass this check, since ImageButton extends ImageView.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ibCancel' and method 'onCancelPressed'");
    target.ibCancel = Utils.castView(view, R.id.iv_cancel, "field 'ibCancel'", ImageView.class);
    cancelClickable = view;
    // Calls onCancelPressed with no arguments. Rapid repeat clicks on any debounced view are
    // dropped until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed();
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivPostPhoto = Utils.findRequiredViewAsType(source, R.id.iv_post_photo, "field 'ivPostPhoto'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    target.llStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_status_container, "field 'llStatusContainer'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Only the RecyclerView reference is stored; its adapter and layout manager are not set here.
    target.rvDates = Utils.findRequiredViewAsType(source, R.id.rv_dates, "field 'rvDates'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvLineItem = Utils.findRequiredViewAsType(source, R.id.tv_line_item, "field 'tvLineItem'", TextView.class);
    // The field name loadingIndicator does not follow the ID indeterminate_bar, so renaming either
    // means changing this line and the null assignment in unbind.
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.indeterminate_bar, "field 'loadingIndicator'", ProgressBar.class);
    target.llActionContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_container, "field 'llActionContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.b_action, "field 'bAction' and method 'onClickAction'");
    target.bAction = Utils.castView(view, R.id.b_action, "field 'bAction'", Button.class);
    actionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
    target.pbActionButton = Utils.findRequiredViewAsType(source, R.id.pb_action_button, "field 'pbActionButton'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.b_help, "field 'bHelp' and method 'onClickHelp'");
    target.bHelp = Utils.castView(view, R.id.b_help, "field 'bHelp'", Button.class);
    helpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    target.llActionViewLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_view_loading_container, "field 'llActionViewLoadingContainer'", LinearLayout.class);
    target.actionViewLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.action_view_loading_indicator, "field 'actionViewLoadingIndicator'", ProgressBar.class);
    target.llTermsContainer = Utils.findRequiredViewAsType(source, R.id.ll_terms_container, "field 'llTermsContainer'", LinearLayout.class);
    // The checkbox gets no listener here, so its checked state is available only through this
    // field.
    target.cbCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cbCheckbox'", CheckBox.class);
    // Setting a click listener also makes the TextView clickable, so tapping the agreement text
    // reaches onClickAgreement.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClickAgreement'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    agreementClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    target.tvActionViewCentered = Utils.findRequiredViewAsType(source, R.id.tv_action_view_centered, "field 'tvActionViewCentered'", TextView.class);
    // The ID b_seeWhy is written in mixed case and must match the layout ID exactly.
    view = Utils.findRequiredView(source, R.id.b_seeWhy, "field 'bSeeWhy' and method 'onPressSeeWhy'");
    target.bSeeWhy = Utils.castView(view, R.id.b_seeWhy, "field 'bSeeWhy'", Button.class);
    seeWhyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressSeeWhy();
      }
    });
    target.llActionRequiredContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_required_container, "field 'llActionRequiredContainer'", LinearLayout.class);
    target.tvActionRequired = Utils.findRequiredViewAsType(source, R.id.tv_action_required, "field 'tvActionRequired'", TextView.class);
    target.tvPromoInfo = Utils.findRequiredViewAsType(source, R.id.tv_promo_info, "field 'tvPromoInfo'", TextView.class);
    // iv_back is bound for its handler only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Rejects a repeat call, nulls the activity's view fields, detaches every listener, then hands
   * off to the base class.
   */
  @Override
  public void unbind() {
    PromoPostRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must cover every field assigned in the constructor. Views without listeners, such
    // as cbCheckbox, are released only by these assignments.
    target.ibCancel = null;
    target.rlContainer = null;
    target.ivPostPhoto = null;
    target.tvPostTitle = null;
    target.llStatusContainer = null;
    target.tvStatus = null;
    target.rvDates = null;
    target.tvTotal = null;
    target.tvLineItem = null;
    target.loadingIndicator = null;
    target.llActionContainer = null;
    target.bAction = null;
    target.pbActionButton = null;
    target.bHelp = null;
    target.llActionViewLoadingContainer = null;
    target.actionViewLoadingIndicator = null;
    target.llTermsContainer = null;
    target.cbCheckbox = null;
    target.tvAgreement = null;
    target.tvActionViewCentered = null;
    target.bSeeWhy = null;
    target.llActionRequiredContainer = null;
    target.tvActionRequired = null;
    target.tvPromoInfo = null;

    // Clearing each listener breaks the reference from that view to the activity, which the
    // anonymous listener captured.
    cancelClickable.setOnClickListener(null);
    cancelClickable = null;
    actionClickable.setOnClickListener(null);
    actionClickable = null;
    helpClickable.setOnClickListener(null);
    helpClickable = null;
    agreementClickable.setOnClickListener(null);
    agreementClickable = null;
    seeWhyClickable.setOnClickListener(null);
    seeWhyClickable = null;
    backClickable.setOnClickListener(null);
    backClickable = null;

    // Runs last, so the base class clears its bindings after this class's.
    super.unbind();
  }
}
