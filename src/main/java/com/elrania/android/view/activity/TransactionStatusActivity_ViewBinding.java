/*
 * Binds the views of a transaction status screen into the fields of a TransactionStatusActivity
 * and routes eleven click targets to its handler methods. The constructor lets the base binding
 * run first, then looks up each view by id under the given root and casts it to the declared
 * widget type. It keeps a reference to every view that gets a listener, because unbind needs those
 * views to detach the listeners. unbind undoes the work in reverse: it clears the activity fields,
 * removes the listeners, and then lets the base binding clean up its own fields last.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class TransactionStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind; a null value here means the bindings are
   * already released.
   */
  private TransactionStatusActivity target;

  /**
   * Holds the iv_more view so unbind can remove its click listener. Each view field below does the
   * same for one clickable view.
   */
  private View view7f090257;

  private View view7f0902a9;

  private View view7f0904de;

  private View view7f09009c;

  private View view7f09009b;

  private View view7f090099;

  private View view7f09024e;

  private View view7f0900c5;

  private View view7f0900ca;

  private View view7f090245;

  private View view7f090250;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * layout. The content view must already be set, or every required lookup fails.
   */
  public TransactionStatusActivity_ViewBinding(TransactionStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransactionStatusActivity_ViewBinding(final TransactionStatusActivity target,
                                               View source) {
    // The base class binds its own views first, so those fields are ready before this subclass
    // fills its own.
    super(target, source);

    this.target = target;

    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    View view;
    // iv_more is both a field and a click target, so it is looked up once, cast for the field, and
    // the same View is kept for the listener. The quoted text names the field and method for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMoreOptions' and method 'onMoreClicked'");
    target.ivMoreOptions = Utils.castView(view, R.id.iv_more, "field 'ivMoreOptions'", ImageView.class);
    view7f090257 = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, so a fast
    // double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored; the handler takes no arguments and reads the activity's
        // own state.
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_post_container, "field 'llPostContainer' and method 'onClickPostContainer'");
    target.llPostContainer = Utils.castView(view, R.id.ll_post_container, "field 'llPostContainer'", LinearLayout.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPostContainer();
      }
    });
    // Plain fields only need a typed lookup. No listener is attached, so no View reference is kept
    // for them.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    target.tvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tv_purchase_date, "field 'tvPurchaseDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llShippingContainer = Utils.findRequiredViewAsType(source, R.id.ll_shipping_container, "field 'llShippingContainer'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llTrackingContainer = Utils.findRequiredViewAsType(source, R.id.ll_tracking_container, "field 'llTrackingContainer'", LinearLayout.class);
    // The tracking number text is itself clickable, so it gets the same find, cast and listener
    // steps as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_tracking_number, "field 'tvTrackingNumber' and method 'onClickTracking'");
    target.tvTrackingNumber = Utils.castView(view, R.id.tv_tracking_number, "field 'tvTrackingNumber'", TextView.class);
    view7f0904de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTracking();
      }
    });
    target.tvNotYetShipped = Utils.findRequiredViewAsType(source, R.id.tv_not_yet_shipped, "field 'tvNotYetShipped'", TextView.class);
    target.tvSellerShippedOn = Utils.findRequiredViewAsType(source, R.id.tv_seller_shipped_on, "field 'tvSellerShippedOn'", TextView.class);
    target.llShippedContainer = Utils.findRequiredViewAsType(source, R.id.ll_shipped_container, "field 'llShippedContainer'", LinearLayout.class);
    target.llDeliveredContainer = Utils.findRequiredViewAsType(source, R.id.ll_delivered_container, "field 'llDeliveredContainer'", LinearLayout.class);
    target.tvDeliveredDate = Utils.findRequiredViewAsType(source, R.id.tv_delivered_date, "field 'tvDeliveredDate'", TextView.class);
    target.llDeliveredNotesContainer = Utils.findRequiredViewAsType(source, R.id.ll_delivered_notes_container, "field 'llDeliveredNotesContainer'", LinearLayout.class);
    target.tvDeliveredNotes = Utils.findRequiredViewAsType(source, R.id.tv_delivered_notes, "field 'tvDeliveredNotes'", TextView.class);
    // bReview and bReportProblem are found one after the other, and each gets its own listener and
    // its own stored view.
    view = Utils.findRequiredView(source, R.id.b_review, "field 'bReview' and method 'onReviewClicked'");
    target.bReview = Utils.castView(view, R.id.b_review, "field 'bReview'", Button.class);
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_report_problem, "field 'bReportProblem' and method 'onClickProblem'");
    target.bReportProblem = Utils.castView(view, R.id.b_report_problem, "field 'bReportProblem'", Button.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProblem();
      }
    });
    target.llCompleteContainer = Utils.findRequiredViewAsType(source, R.id.ll_complete_container, "field 'llCompleteContainer'", LinearLayout.class);
    target.rlDeliveredBtnsContainer = Utils.findRequiredViewAsType(source, R.id.rl_delivered_btns_container, "field 'rlDeliveredBtnsContainer'", RelativeLayout.class);
    target.llDisputeContainer = Utils.findRequiredViewAsType(source, R.id.ll_dispute_container, "field 'llDisputeContainer'", LinearLayout.class);
    target.tvDisputeInstructions = Utils.findRequiredViewAsType(source, R.id.tv_dispute_instructions, "field 'tvDisputeInstructions'", TextView.class);
    target.tvDisputeDate = Utils.findRequiredViewAsType(source, R.id.tv_dispute_date, "field 'tvDisputeDate'", TextView.class);
    target.tvDisputeValue = Utils.findRequiredViewAsType(source, R.id.tv_dispute_value, "field 'tvDisputeValue'", TextView.class);
    // bProblemResolved is cast to CircularProgressButton, not Button, so the activity can use that
    // widget's loading state.
    view = Utils.findRequiredView(source, R.id.b_problem_resolved, "field 'bProblemResolved' and method 'onClickDisputeResolved'");
    target.bProblemResolved = Utils.castView(view, R.id.b_problem_resolved, "field 'bProblemResolved'", CircularProgressButton.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisputeResolved();
      }
    });
    target.llAddTrackingContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_tracking_container, "field 'llAddTrackingContainer'", LinearLayout.class);
    // The edit-tracking icon is stored both as a field and as a click target, like iv_more above.
    view = Utils.findRequiredView(source, R.id.iv_edit_tracking, "field 'ivEditTracking' and method 'editTrackingPressed'");
    target.ivEditTracking = Utils.castView(view, R.id.iv_edit_tracking, "field 'ivEditTracking'", ImageView.class);
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTrackingPressed();
      }
    });
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.llTxnCancelled = Utils.findRequiredViewAsType(source, R.id.ll_txn_cancelled_container, "field 'llTxnCancelled'", LinearLayout.class);
    target.llOrderDetails = Utils.findRequiredViewAsType(source, R.id.ll_order_details, "field 'llOrderDetails'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderItems = Utils.findRequiredViewAsType(source, R.id.tv_order_items, "field 'tvOrderItems'", TextView.class);
    target.tvOrderShipping = Utils.findRequiredViewAsType(source, R.id.tv_order_shipping, "field 'tvOrderShipping'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.rlOrderSalesTax = Utils.findRequiredViewAsType(source, R.id.rl_order_sales_tax, "field 'rlOrderSalesTax'", RelativeLayout.class);
    target.tvOrderSalesTax = Utils.findRequiredViewAsType(source, R.id.tv_order_sales_tax, "field 'tvOrderSalesTax'", TextView.class);
    target.tvCancelled = Utils.findRequiredViewAsType(source, R.id.tv_cancelled, "field 'tvCancelled'", TextView.class);
    // bt_add_tracking has no activity field and only a click handler, so view7f0900c5 is the only
    // reference to it and unbind relies on it alone.
    view = Utils.findRequiredView(source, R.id.bt_add_tracking, "method 'addTrackingPressed'");
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTrackingPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy_shipping, "method 'onBuyShipping'");
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyShipping();
      }
    });
    // iv_back and iv_help are also click-only. Their stored views are the only way unbind can
    // reach them.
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
    // Reads the target into a local and then clears the field before doing any work, so a second
    // call throws IllegalStateException instead of clearing the fields twice.
    TransactionStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, so the activity stops holding
    // views after unbind. A field added to the constructor must also be added to this list.
    target.svContainer = null;
    target.ivMoreOptions = null;
    target.llPostContainer = null;
    target.pbLoading = null;
    target.ivThumbnail = null;
    target.tvPostTitle = null;
    target.tvPurchaseDate = null;
    target.tvPrice = null;
    target.llShippingContainer = null;
    target.tvAddress = null;
    target.llTrackingContainer = null;
    target.tvTrackingNumber = null;
    target.tvNotYetShipped = null;
    target.tvSellerShippedOn = null;
    target.llShippedContainer = null;
    target.llDeliveredContainer = null;
    target.tvDeliveredDate = null;
    target.llDeliveredNotesContainer = null;
    target.tvDeliveredNotes = null;
    target.bReview = null;
    target.bReportProblem = null;
    target.llCompleteContainer = null;
    target.rlDeliveredBtnsContainer = null;
    target.llDisputeContainer = null;
    target.tvDisputeInstructions = null;
    target.tvDisputeDate = null;
    target.tvDisputeValue = null;
    target.bProblemResolved = null;
    target.llAddTrackingContainer = null;
    target.ivEditTracking = null;
    target.tvComplete = null;
    target.llTxnCancelled = null;
    target.llOrderDetails = null;
    target.tvOrderNum = null;
    target.tvOrderItems = null;
    target.tvOrderShipping = null;
    target.tvOrderTotal = null;
    target.rlOrderSalesTax = null;
    target.tvOrderSalesTax = null;
    target.tvCancelled = null;

    // Each anonymous listener captures the final target, so removing the listener also drops that
    // reference to the activity. Each stored view is then set to null.
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f0904de.setOnClickListener(null);
    view7f0904de = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
