/*
 * Gives typed, final references to the views of the activity_transaction_status layout, whose root
 * is a LinearLayout. The inflate overloads build the view tree from that layout resource and pass
 * its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find, throwing NullPointerException with that id's resource name. When every
 * lookup succeeds, it hands all references to the private constructor, so each field is set
 * exactly once and stays tied to that one view tree. getRoot returns the root that was bound.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

/**
 * Implements ViewBinding, which obliges getRoot to return the root of the bound tree. The
 * constructor is private, so the only ways to get an instance are inflate and bind, and both end
 * in bind's checks. Every public field is final and annotated NonNull, and bind only builds an
 * instance once every lookup has returned non-null.
 */
public final class ActivityTransactionStatusBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot with the narrower LinearLayout type. The value comes
   * from the cast in bind, which runs after all child lookups have passed, so a root of another
   * class fails there with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only button typed as the library's CircularProgressButton; the others are plain
   * Buttons. The declared type of each field decides the cast applied to the generic lookup result
   * in bind. If the layout puts a view of another class under this id, the assignment there throws
   * ClassCastException.
   */
  @NonNull
  public final CircularProgressButton bProblemResolved;

  @NonNull
  public final Button bReportProblem;

  @NonNull
  public final Button bReview;

  @NonNull
  public final Button btAddTracking;

  @NonNull
  public final Button btBuyShipping;

  @NonNull
  public final Button btPrintLabel;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDisputeError;

  @NonNull
  public final ImageView ivEditTracking;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llAddTrackingContainer;

  @NonNull
  public final LinearLayout llCompleteContainer;

  @NonNull
  public final LinearLayout llDeliveredContainer;

  @NonNull
  public final LinearLayout llDeliveredNotesContainer;

  @NonNull
  public final LinearLayout llDisputeContainer;

  @NonNull
  public final LinearLayout llOrderDetails;

  @NonNull
  public final LinearLayout llPostContainer;

  @NonNull
  public final LinearLayout llShippedContainer;

  @NonNull
  public final LinearLayout llShippingContainer;

  @NonNull
  public final LinearLayout llTrackingContainer;

  @NonNull
  public final LinearLayout llTxnCancelledContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlDeliveredBtnsContainer;

  @NonNull
  public final RelativeLayout rlOrderItems;

  @NonNull
  public final RelativeLayout rlOrderNum;

  @NonNull
  public final RelativeLayout rlOrderSalesTax;

  @NonNull
  public final RelativeLayout rlOrderShipping;

  @NonNull
  public final RelativeLayout rlOrderTotal;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCancelled;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvDeliveredDate;

  @NonNull
  public final TextView tvDeliveredNotes;

  @NonNull
  public final TextView tvDisputeDate;

  @NonNull
  public final TextView tvDisputeInstructions;

  @NonNull
  public final TextView tvDisputeValue;

  @NonNull
  public final TextView tvNotYetShipped;

  @NonNull
  public final TextView tvOrderItems;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderSalesTax;

  @NonNull
  public final TextView tvOrderShipping;

  @NonNull
  public final TextView tvOrderTotal;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvSellerShippedOn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrackingNumber;

  /**
   * Takes the root and then one argument per field, in the same order as the field declarations
   * and the call in bind. Many parameters share a type, such as the run of TextViews. Swapping two
   * of them in either place still compiles, but it silently binds a field to the wrong view, so
   * the call and this list must be edited together.
   */
  private ActivityTransactionStatusBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bProblemResolved, @NonNull Button bReportProblem,
      @NonNull Button bReview, @NonNull Button btAddTracking, @NonNull Button btBuyShipping,
      @NonNull Button btPrintLabel, @NonNull RelativeLayout containerToolbar,
      @NonNull ImageView ivBack, @NonNull ImageView ivDisputeError, @NonNull ImageView ivEditTracking,
      @NonNull ImageView ivHelp, @NonNull ImageView ivMore, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llAddTrackingContainer, @NonNull LinearLayout llCompleteContainer,
      @NonNull LinearLayout llDeliveredContainer, @NonNull LinearLayout llDeliveredNotesContainer,
      @NonNull LinearLayout llDisputeContainer, @NonNull LinearLayout llOrderDetails,
      @NonNull LinearLayout llPostContainer, @NonNull LinearLayout llShippedContainer,
      @NonNull LinearLayout llShippingContainer, @NonNull LinearLayout llTrackingContainer,
      @NonNull LinearLayout llTxnCancelledContainer, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlDeliveredBtnsContainer, @NonNull RelativeLayout rlOrderItems,
      @NonNull RelativeLayout rlOrderNum, @NonNull RelativeLayout rlOrderSalesTax,
      @NonNull RelativeLayout rlOrderShipping, @NonNull RelativeLayout rlOrderTotal,
      @NonNull ScrollView svContainer, @NonNull TextView tvAddress, @NonNull TextView tvCancelled,
      @NonNull TextView tvComplete, @NonNull TextView tvDeliveredDate,
      @NonNull TextView tvDeliveredNotes, @NonNull TextView tvDisputeDate,
      @NonNull TextView tvDisputeInstructions, @NonNull TextView tvDisputeValue,
      @NonNull TextView tvNotYetShipped, @NonNull TextView tvOrderItems, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderSalesTax, @NonNull TextView tvOrderShipping,
      @NonNull TextView tvOrderTotal, @NonNull TextView tvPostTitle, @NonNull TextView tvPrice,
      @NonNull TextView tvPurchaseDate, @NonNull TextView tvSellerShippedOn,
      @NonNull TextView tvTitle, @NonNull TextView tvTrackingNumber) {
    this.rootView = rootView;
    this.bProblemResolved = bProblemResolved;
    this.bReportProblem = bReportProblem;
    this.bReview = bReview;
    this.btAddTracking = btAddTracking;
    this.btBuyShipping = btBuyShipping;
    this.btPrintLabel = btPrintLabel;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivDisputeError = ivDisputeError;
    this.ivEditTracking = ivEditTracking;
    this.ivHelp = ivHelp;
    this.ivMore = ivMore;
    this.ivThumbnail = ivThumbnail;
    this.llAddTrackingContainer = llAddTrackingContainer;
    this.llCompleteContainer = llCompleteContainer;
    this.llDeliveredContainer = llDeliveredContainer;
    this.llDeliveredNotesContainer = llDeliveredNotesContainer;
    this.llDisputeContainer = llDisputeContainer;
    this.llOrderDetails = llOrderDetails;
    this.llPostContainer = llPostContainer;
    this.llShippedContainer = llShippedContainer;
    this.llShippingContainer = llShippingContainer;
    this.llTrackingContainer = llTrackingContainer;
    this.llTxnCancelledContainer = llTxnCancelledContainer;
    this.pbLoading = pbLoading;
    this.rlDeliveredBtnsContainer = rlDeliveredBtnsContainer;
    this.rlOrderItems = rlOrderItems;
    this.rlOrderNum = rlOrderNum;
    this.rlOrderSalesTax = rlOrderSalesTax;
    this.rlOrderShipping = rlOrderShipping;
    this.rlOrderTotal = rlOrderTotal;
    this.svContainer = svContainer;
    this.tvAddress = tvAddress;
    this.tvCancelled = tvCancelled;
    this.tvComplete = tvComplete;
    this.tvDeliveredDate = tvDeliveredDate;
    this.tvDeliveredNotes = tvDeliveredNotes;
    this.tvDisputeDate = tvDisputeDate;
    this.tvDisputeInstructions = tvDisputeInstructions;
    this.tvDisputeValue = tvDisputeValue;
    this.tvNotYetShipped = tvNotYetShipped;
    this.tvOrderItems = tvOrderItems;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderSalesTax = tvOrderSalesTax;
    this.tvOrderShipping = tvOrderShipping;
    this.tvOrderTotal = tvOrderTotal;
    this.tvPostTitle = tvPostTitle;
    this.tvPrice = tvPrice;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvSellerShippedOn = tvSellerShippedOn;
    this.tvTitle = tvTitle;
    this.tvTrackingNumber = tvTrackingNumber;
  }

  /**
   * Returns the same root instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument overload. With a
   * null parent, LayoutInflater cannot build parent-specific layout params, so the layout_*
   * attributes on the layout's root are not applied until some container later adds the view.
   */
  @NonNull
  public static ActivityTransactionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. If attachToParent is false, parent may be null or non-null. When it is non-null, it
   * is used only to generate layout params for the inflated root.
   */
  @NonNull
  public static ActivityTransactionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when the caller asked to attach. LayoutInflater.inflate
    // with attach set to true returns the parent rather than the inflated root, and bind needs the
    // layout's own root. Attaching is therefore done by hand on the next lines, after the params
    // have been generated against parent.
    View root = inflater.inflate(R.layout.activity_transaction_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here. A layout missing any required id therefore makes inflate
    // throw instead of returning a partly usable binding.
    return bind(root);
  }

  /**
   * Can also be called directly on a view tree built some other way, for example one already
   * inflated elsewhere. rootView must have a LinearLayout as its root and must contain every id
   * listed below. The lookups read the tree only and do not add or remove views.
   */
  @NonNull
  public static ActivityTransactionStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit for failure. Every null check breaks out to the code
    // after the block, and the only way to finish the block normally is the return at its end.
    // Reaching the statements after the block therefore means a lookup failed, and id still holds
    // the id of that lookup.
    missingId: {
      // Lookups run in a fixed order and the first failure wins. If both iv_help and tv_title were
      // missing, the break happens at iv_help, and tv_title is never looked up or named in the
      // message.
      id = R.id.b_problem_resolved;
      // findChildViewById is generic, so the compiler inserts a cast to CircularProgressButton
      // here. A null result means no view with this id exists below rootView. A view of the wrong
      // class throws ClassCastException on this line instead.
      CircularProgressButton bProblemResolved = ViewBindings.findChildViewById(rootView, id);
      if (bProblemResolved == null) {
        break missingId;
      }

      id = R.id.b_report_problem;
      Button bReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (bReportProblem == null) {
        break missingId;
      }

      id = R.id.b_review;
      Button bReview = ViewBindings.findChildViewById(rootView, id);
      if (bReview == null) {
        break missingId;
      }

      id = R.id.bt_add_tracking;
      Button btAddTracking = ViewBindings.findChildViewById(rootView, id);
      if (btAddTracking == null) {
        break missingId;
      }

      id = R.id.bt_buy_shipping;
      Button btBuyShipping = ViewBindings.findChildViewById(rootView, id);
      if (btBuyShipping == null) {
        break missingId;
      }

      id = R.id.bt_print_label;
      Button btPrintLabel = ViewBindings.findChildViewById(rootView, id);
      if (btPrintLabel == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_dispute_error;
      ImageView ivDisputeError = ViewBindings.findChildViewById(rootView, id);
      if (ivDisputeError == null) {
        break missingId;
      }

      id = R.id.iv_edit_tracking;
      ImageView ivEditTracking = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTracking == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_add_tracking_container;
      LinearLayout llAddTrackingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddTrackingContainer == null) {
        break missingId;
      }

      id = R.id.ll_complete_container;
      LinearLayout llCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteContainer == null) {
        break missingId;
      }

      id = R.id.ll_delivered_container;
      LinearLayout llDeliveredContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveredContainer == null) {
        break missingId;
      }

      id = R.id.ll_delivered_notes_container;
      LinearLayout llDeliveredNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveredNotesContainer == null) {
        break missingId;
      }

      id = R.id.ll_dispute_container;
      LinearLayout llDisputeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDisputeContainer == null) {
        break missingId;
      }

      id = R.id.ll_order_details;
      LinearLayout llOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOrderDetails == null) {
        break missingId;
      }

      id = R.id.ll_post_container;
      LinearLayout llPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPostContainer == null) {
        break missingId;
      }

      id = R.id.ll_shipped_container;
      LinearLayout llShippedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShippedContainer == null) {
        break missingId;
      }

      id = R.id.ll_shipping_container;
      LinearLayout llShippingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShippingContainer == null) {
        break missingId;
      }

      id = R.id.ll_tracking_container;
      LinearLayout llTrackingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTrackingContainer == null) {
        break missingId;
      }

      id = R.id.ll_txn_cancelled_container;
      LinearLayout llTxnCancelledContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTxnCancelledContainer == null) {
        break missingId;
      }

      // Follows the same record-id, look-up, check pattern as every other view. Adding a view to
      // the binding means adding a block like this one, a field, a constructor parameter and an
      // argument in the final call, all in matching positions.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_delivered_btns_container;
      RelativeLayout rlDeliveredBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDeliveredBtnsContainer == null) {
        break missingId;
      }

      id = R.id.rl_order_items;
      RelativeLayout rlOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderItems == null) {
        break missingId;
      }

      id = R.id.rl_order_num;
      RelativeLayout rlOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderNum == null) {
        break missingId;
      }

      id = R.id.rl_order_sales_tax;
      RelativeLayout rlOrderSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderSalesTax == null) {
        break missingId;
      }

      id = R.id.rl_order_shipping;
      RelativeLayout rlOrderShipping = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderShipping == null) {
        break missingId;
      }

      id = R.id.rl_order_total;
      RelativeLayout rlOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderTotal == null) {
        break missingId;
      }

      // The search covers descendants at any depth below rootView, so a view is found whether it
      // sits directly under the root or inside a nested container.
      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_cancelled;
      TextView tvCancelled = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelled == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_delivered_date;
      TextView tvDeliveredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveredDate == null) {
        break missingId;
      }

      id = R.id.tv_delivered_notes;
      TextView tvDeliveredNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveredNotes == null) {
        break missingId;
      }

      id = R.id.tv_dispute_date;
      TextView tvDisputeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisputeDate == null) {
        break missingId;
      }

      id = R.id.tv_dispute_instructions;
      TextView tvDisputeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvDisputeInstructions == null) {
        break missingId;
      }

      id = R.id.tv_dispute_value;
      TextView tvDisputeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDisputeValue == null) {
        break missingId;
      }

      id = R.id.tv_not_yet_shipped;
      TextView tvNotYetShipped = ViewBindings.findChildViewById(rootView, id);
      if (tvNotYetShipped == null) {
        break missingId;
      }

      id = R.id.tv_order_items;
      TextView tvOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItems == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_sales_tax;
      TextView tvOrderSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSalesTax == null) {
        break missingId;
      }

      id = R.id.tv_order_shipping;
      TextView tvOrderShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderShipping == null) {
        break missingId;
      }

      id = R.id.tv_order_total;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase_date;
      TextView tvPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseDate == null) {
        break missingId;
      }

      id = R.id.tv_seller_shipped_on;
      TextView tvSellerShippedOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerShippedOn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local used in the constructor call below is
      // known to be non-null.
      id = R.id.tv_tracking_number;
      TextView tvTrackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingNumber == null) {
        break missingId;
      }

      // The cast of rootView is the only check on the root's own class, and it happens after all
      // child lookups. The argument order must match the constructor's parameter list exactly.
      return new ActivityTransactionStatusBinding((LinearLayout) rootView, bProblemResolved,
          bReportProblem, bReview, btAddTracking, btBuyShipping, btPrintLabel, containerToolbar,
          ivBack, ivDisputeError, ivEditTracking, ivHelp, ivMore, ivThumbnail, llAddTrackingContainer,
          llCompleteContainer, llDeliveredContainer, llDeliveredNotesContainer, llDisputeContainer,
          llOrderDetails, llPostContainer, llShippedContainer, llShippingContainer,
          llTrackingContainer, llTxnCancelledContainer, pbLoading, rlDeliveredBtnsContainer,
          rlOrderItems, rlOrderNum, rlOrderSalesTax, rlOrderShipping, rlOrderTotal, svContainer,
          tvAddress, tvCancelled, tvComplete, tvDeliveredDate, tvDeliveredNotes, tvDisputeDate,
          tvDisputeInstructions, tvDisputeValue, tvNotYetShipped, tvOrderItems, tvOrderNum,
          tvOrderSalesTax, tvOrderShipping, tvOrderTotal, tvPostTitle, tvPrice, tvPurchaseDate,
          tvSellerShippedOn, tvTitle, tvTrackingNumber);
    }
    // getResourceName turns the numeric id back into its full resource name in package:type/entry
    // form. An unbound tv_title, for instance, would be reported as
    // com.elrania.android:id/tv_title rather than as a bare integer. This is why id is assigned
    // before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failure surfaces as a NullPointerException whose message carries the resource name,
    // whether it came from inflate or a direct bind call. A caller catching it can read which view
    // was absent, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
