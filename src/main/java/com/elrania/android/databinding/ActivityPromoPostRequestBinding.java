/*
 * Binds the views of the activity_promo_post_request layout to typed fields. inflate builds the
 * view tree from that layout and hands the root to bind, which looks up each required child by id
 * and passes all of them to the private constructor. Because the constructor is private, every
 * instance comes from bind, so each public field refers to a view found under the same root. The
 * root must be a RelativeLayout; it is stored both as rootView, which getRoot returns, and as
 * rlContainer. The first child id that is not found stops the binding with a NullPointerException
 * that names that id.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityPromoPostRequestBinding implements ViewBinding {
  /**
   * The top-level view of the tree. It is the same object as rlContainer, because bind passes the
   * cast root for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar actionViewLoadingIndicator;

  @NonNull
  public final Button bAction;

  @NonNull
  public final Button bHelp;

  @NonNull
  public final Button bSeeWhy;

  @NonNull
  public final CheckBox cbCheckbox;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final ImageView ivPostPhoto;

  @NonNull
  public final LinearLayout llActionContainer;

  @NonNull
  public final LinearLayout llActionRequiredContainer;

  @NonNull
  public final LinearLayout llActionViewLoadingContainer;

  @NonNull
  public final LinearLayout llPostAndStatusContainer;

  @NonNull
  public final LinearLayout llStatusContainer;

  @NonNull
  public final LinearLayout llTermsContainer;

  @NonNull
  public final ProgressBar pbActionButton;

  @NonNull
  public final ProgressBar pbPaymentMethodLoading;

  /**
   * Not looked up by id. bind assigns the root view itself here, so this field is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlPaymentMethod;

  /**
   * Only the RecyclerView itself is bound here. No adapter or items are set by this class.
   */
  @NonNull
  public final RecyclerView rvDates;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvActionRequired;

  @NonNull
  public final TextView tvActionViewCentered;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLineItem;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPromoDateHeader;

  @NonNull
  public final TextView tvPromoInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotal;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null. The
   * fields are final and are never reassigned afterwards.
   */
  private ActivityPromoPostRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar actionViewLoadingIndicator, @NonNull Button bAction, @NonNull Button bHelp,
      @NonNull Button bSeeWhy, @NonNull CheckBox cbCheckbox, @NonNull ProgressBar indeterminateBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivCancel, @NonNull ImageView ivCardBrand,
      @NonNull ImageView ivPostPhoto, @NonNull LinearLayout llActionContainer,
      @NonNull LinearLayout llActionRequiredContainer,
      @NonNull LinearLayout llActionViewLoadingContainer,
      @NonNull LinearLayout llPostAndStatusContainer, @NonNull LinearLayout llStatusContainer,
      @NonNull LinearLayout llTermsContainer, @NonNull ProgressBar pbActionButton,
      @NonNull ProgressBar pbPaymentMethodLoading, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlPaymentMethod, @NonNull RecyclerView rvDates,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvActionRequired,
      @NonNull TextView tvActionViewCentered, @NonNull TextView tvAgreement,
      @NonNull TextView tvLineItem, @NonNull TextView tvPaymentMethodTitle,
      @NonNull TextView tvPostTitle, @NonNull TextView tvPromoDateHeader,
      @NonNull TextView tvPromoInfo, @NonNull TextView tvStatus, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.actionViewLoadingIndicator = actionViewLoadingIndicator;
    this.bAction = bAction;
    this.bHelp = bHelp;
    this.bSeeWhy = bSeeWhy;
    this.cbCheckbox = cbCheckbox;
    this.indeterminateBar = indeterminateBar;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.ivCardBrand = ivCardBrand;
    this.ivPostPhoto = ivPostPhoto;
    this.llActionContainer = llActionContainer;
    this.llActionRequiredContainer = llActionRequiredContainer;
    this.llActionViewLoadingContainer = llActionViewLoadingContainer;
    this.llPostAndStatusContainer = llPostAndStatusContainer;
    this.llStatusContainer = llStatusContainer;
    this.llTermsContainer = llTermsContainer;
    this.pbActionButton = pbActionButton;
    this.pbPaymentMethodLoading = pbPaymentMethodLoading;
    this.rlContainer = rlContainer;
    this.rlPaymentMethod = rlPaymentMethod;
    this.rvDates = rvDates;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvActionRequired = tvActionRequired;
    this.tvActionViewCentered = tvActionViewCentered;
    this.tvAgreement = tvAgreement;
    this.tvLineItem = tvLineItem;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvPostTitle = tvPostTitle;
    this.tvPromoDateHeader = tvPromoDateHeader;
    this.tvPromoInfo = tvPromoInfo;
    this.tvStatus = tvStatus;
    this.tvTotal = tvTotal;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflated root gets no parent-based
   * layout params and is not attached anywhere.
   */
  @NonNull
  public static ActivityPromoPostRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoPostRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. Passing parent still
    // lets the inflater build layout params suited to it. The add is done separately so that root
    // stays the layout's own top view; with attachToRoot true, inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_promo_post_request, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add. If a child is missing, the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as it has this layout's shape. Every
   * listed id must exist below the root, and the root must be a RelativeLayout, or a cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityPromoPostRequestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    // Every null lookup breaks out to the code after this labeled block. At that point id still
    // holds the id that failed, so the error path needs only one shared branch instead of one per
    // view.
    missingId: {
      id = R.id.action_view_loading_indicator;
      // findChildViewById searches below rootView. A null result means no view with this id was
      // found there.
      ProgressBar actionViewLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (actionViewLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.b_action;
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.b_help;
      Button bHelp = ViewBindings.findChildViewById(rootView, id);
      if (bHelp == null) {
        break missingId;
      }

      id = R.id.b_seeWhy;
      Button bSeeWhy = ViewBindings.findChildViewById(rootView, id);
      if (bSeeWhy == null) {
        break missingId;
      }

      id = R.id.cb_checkbox;
      CheckBox cbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckbox == null) {
        break missingId;
      }

      id = R.id.indeterminate_bar;
      ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_card_brand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.iv_post_photo;
      ImageView ivPostPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPhoto == null) {
        break missingId;
      }

      id = R.id.ll_action_container;
      LinearLayout llActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionContainer == null) {
        break missingId;
      }

      id = R.id.ll_action_required_container;
      LinearLayout llActionRequiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionRequiredContainer == null) {
        break missingId;
      }

      id = R.id.ll_action_view_loading_container;
      LinearLayout llActionViewLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionViewLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ll_post_and_status_container;
      LinearLayout llPostAndStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPostAndStatusContainer == null) {
        break missingId;
      }

      id = R.id.ll_status_container;
      LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
        break missingId;
      }

      id = R.id.ll_terms_container;
      LinearLayout llTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTermsContainer == null) {
        break missingId;
      }

      id = R.id.pb_action_button;
      ProgressBar pbActionButton = ViewBindings.findChildViewById(rootView, id);
      if (pbActionButton == null) {
        break missingId;
      }

      id = R.id.pb_payment_method_loading;
      ProgressBar pbPaymentMethodLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPaymentMethodLoading == null) {
        break missingId;
      }

      // The root doubles as rlContainer, so this step needs no lookup and adds no missing-id case.
      // The cast throws ClassCastException if the root is another view type, and it runs before
      // the remaining lookups.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_payment_method;
      RelativeLayout rlPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentMethod == null) {
        break missingId;
      }

      id = R.id.rv_dates;
      RecyclerView rvDates = ViewBindings.findChildViewById(rootView, id);
      if (rvDates == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_action_required;
      TextView tvActionRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvActionRequired == null) {
        break missingId;
      }

      id = R.id.tv_action_view_centered;
      TextView tvActionViewCentered = ViewBindings.findChildViewById(rootView, id);
      if (tvActionViewCentered == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_line_item;
      TextView tvLineItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLineItem == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_title;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_date_header;
      TextView tvPromoDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDateHeader == null) {
        break missingId;
      }

      id = R.id.tv_promo_info;
      TextView tvPromoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoInfo == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The arguments must follow the constructor's
      // parameter order. Many share the types TextView, LinearLayout or ProgressBar, so a swap
      // would still compile but bind the wrong views.
      return new ActivityPromoPostRequestBinding((RelativeLayout) rootView,
          actionViewLoadingIndicator, bAction, bHelp, bSeeWhy, cbCheckbox, indeterminateBar, ivBack,
          ivCancel, ivCardBrand, ivPostPhoto, llActionContainer, llActionRequiredContainer,
          llActionViewLoadingContainer, llPostAndStatusContainer, llStatusContainer,
          llTermsContainer, pbActionButton, pbPaymentMethodLoading, rlContainer, rlPaymentMethod,
          rvDates, toolbar, toolbarTitle, tvActionRequired, tvActionViewCentered, tvAgreement,
          tvLineItem, tvPaymentMethodTitle, tvPostTitle, tvPromoDateHeader, tvPromoInfo, tvStatus,
          tvTotal);
    }
    // id is the last value assigned before the break. For example, if tv_status is missing but
    // every earlier id was found, id is R.id.tv_status, and the full resource name resolved here
    // ends in id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate have nothing to declare. The
    // message is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
