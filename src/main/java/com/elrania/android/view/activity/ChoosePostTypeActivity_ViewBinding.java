/*
 * Binds ChoosePostTypeActivity's thirteen view fields and attaches six click handlers. The fields
 * cover the content container, progress bar, denied-creation panel, option titles and subtitles,
 * and the US and non-US option groups. None of the clickable views are stored on the activity, so
 * this class keeps each one in a private field. That lets unbind remove the listeners, which
 * capture target, before it clears the fields and calls the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class ChoosePostTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChoosePostTypeActivity target;

  /**
   * Each field holds one clickable view from construction until unbind. All six are filled by
   * required lookups, so unbind can call them without null checks.
   */
  private View view7f0900a7;

  private View view7f0902a6;

  private View view7f09029e;

  private View view7f090250;

  private View view7f090245;

  private View view7f0900a6;

  /**
   * Finds views under the window's decor view, so the activity's layout must already be set.
   */
  public ChoosePostTypeActivity_ViewBinding(ChoosePostTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoosePostTypeActivity_ViewBinding(final ChoosePostTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Plain field bindings come first; each throws on a missing id or wrong type, naming the field
    // in the message.
    target.rlContentContainer = Utils.findRequiredViewAsType(source, R.id.rl_content_container, "field 'rlContentContainer'", RelativeLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.llDeniedPostCreation = Utils.findRequiredViewAsType(source, R.id.ll_denied_post_creation, "field 'llDeniedPostCreation'", LinearLayout.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", TextView.class);
    target.tvErrorSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_error_subtitle, "field 'tvErrorSubtitle'", TextView.class);
    target.tvWTSTitle = Utils.findRequiredViewAsType(source, R.id.tv_wts_title, "field 'tvWTSTitle'", TextView.class);
    target.tvWTBTitle = Utils.findRequiredViewAsType(source, R.id.tv_wtb_title, "field 'tvWTBTitle'", TextView.class);
    target.tvPaymentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_payments_title, "field 'tvPaymentsTitle'", TextView.class);
    target.tvPaymentsSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_payments_subtitle, "field 'tvPaymentsSubtitle'", TextView.class);
    target.tvExtPaymentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ext_payments_title, "field 'tvExtPaymentsTitle'", TextView.class);
    target.tvExtPaymentsSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_ext_payments_subtitle, "field 'tvExtPaymentsSubtitle'", TextView.class);
    target.llUSOptions = Utils.findRequiredViewAsType(source, R.id.ll_us_options, "field 'llUSOptions'", LinearLayout.class);
    target.llNonUSOptions = Utils.findRequiredViewAsType(source, R.id.ll_non_us_options, "field 'llNonUSOptions'", LinearLayout.class);
    // b_wts and ll_payments, bound just below, both call onWtsPressed, so a tap on either view
    // takes the same path in the activity.
    view = Utils.findRequiredView(source, R.id.b_wts, "method 'onWtsPressed'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWtsPressed();
      }
    });
    // A separate listener instance is created for ll_payments even though it calls the same method
    // as the b_wts listener.
    view = Utils.findRequiredView(source, R.id.ll_payments, "method 'onWtsPressed'");
    view7f0902a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWtsPressed();
      }
    });
    // ll_ext_payments is the only view here that leads to onExtPaymentsPressed.
    view = Utils.findRequiredView(source, R.id.ll_ext_payments, "method 'onExtPaymentsPressed'");
    view7f09029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtPaymentsPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_wtb, "method 'onWtbPressed'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWtbPressed();
      }
    });
    // The back view calls backPressed in this activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'helpPressed'");
    view7f090250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePostTypeActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContentContainer = null;
    target.pbLoading = null;
    target.llDeniedPostCreation = null;
    target.tvErrorTitle = null;
    target.tvErrorSubtitle = null;
    target.tvWTSTitle = null;
    target.tvWTBTitle = null;
    target.tvPaymentsTitle = null;
    target.tvPaymentsSubtitle = null;
    target.tvExtPaymentsTitle = null;
    target.tvExtPaymentsSubtitle = null;
    target.llUSOptions = null;
    target.llNonUSOptions = null;

    // All six held views have their listeners removed and are then dropped, so none keeps a
    // reference to the activity.
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0902a6.setOnClickListener(null);
    view7f0902a6 = null;
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;

    super.unbind();
  }
}
