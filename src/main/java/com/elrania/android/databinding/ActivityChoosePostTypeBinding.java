/*
 * Binds the views of the activity_choose_post_type layout to typed fields so callers can use them
 * without doing their own id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up each required view in a fixed order. It either builds the binding with all of them or
 * throws naming the first id it could not find, so a returned binding never holds a null view.
 * Every field is final and is set once in the private constructor.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityChoosePostTypeBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it, and llContainer holds the
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bPremiumLearnMore;

  @NonNull
  public final Button bWtb;

  @NonNull
  public final Button bWts;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Not looked up by id: bind takes it from the root view itself, so it is the same object as
   * rootView and can never be reported missing.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDeniedPostCreation;

  @NonNull
  public final LinearLayout llExtPayments;

  @NonNull
  public final LinearLayout llNonUsOptions;

  @NonNull
  public final LinearLayout llPayments;

  @NonNull
  public final LinearLayout llUsOptions;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlContentContainer;

  @NonNull
  public final TextView tvErrorSubtitle;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvExtPaymentsSubtitle;

  @NonNull
  public final TextView tvExtPaymentsTitle;

  @NonNull
  public final TextView tvPaymentsSubtitle;

  @NonNull
  public final TextView tvPaymentsTitle;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWtbTitle;

  @NonNull
  public final TextView tvWtsTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * argument order must match the call in bind exactly, since most neighbouring parameters share a
   * type and a swap would still compile.
   */
  private ActivityChoosePostTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button bPremiumLearnMore, @NonNull Button bWtb, @NonNull Button bWts,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llDeniedPostCreation,
      @NonNull LinearLayout llExtPayments, @NonNull LinearLayout llNonUsOptions,
      @NonNull LinearLayout llPayments, @NonNull LinearLayout llUsOptions,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlContentContainer,
      @NonNull TextView tvErrorSubtitle, @NonNull TextView tvErrorTitle,
      @NonNull TextView tvExtPaymentsSubtitle, @NonNull TextView tvExtPaymentsTitle,
      @NonNull TextView tvPaymentsSubtitle, @NonNull TextView tvPaymentsTitle,
      @NonNull TextView tvPromoTitle, @NonNull TextView tvTitle, @NonNull TextView tvWtbTitle,
      @NonNull TextView tvWtsTitle) {
    this.rootView = rootView;
    this.bPremiumLearnMore = bPremiumLearnMore;
    this.bWtb = bWtb;
    this.bWts = bWts;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.llContainer = llContainer;
    this.llDeniedPostCreation = llDeniedPostCreation;
    this.llExtPayments = llExtPayments;
    this.llNonUsOptions = llNonUsOptions;
    this.llPayments = llPayments;
    this.llUsOptions = llUsOptions;
    this.pbLoading = pbLoading;
    this.rlContentContainer = rlContentContainer;
    this.tvErrorSubtitle = tvErrorSubtitle;
    this.tvErrorTitle = tvErrorTitle;
    this.tvExtPaymentsSubtitle = tvExtPaymentsSubtitle;
    this.tvExtPaymentsTitle = tvExtPaymentsTitle;
    this.tvPaymentsSubtitle = tvPaymentsSubtitle;
    this.tvPaymentsTitle = tvPaymentsTitle;
    this.tvPromoTitle = tvPromoTitle;
    this.tvTitle = tvTitle;
    this.tvWtbTitle = tvWtbTitle;
    this.tvWtsTitle = tvWtsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands out the root so the caller can pass it to setContentView or add it to a view
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityChoosePostTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePostTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here because LayoutInflater returns the parent rather than
    // the inflated view when it attaches, and bind needs the layout's own root; parent is still
    // passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_choose_post_type, parent, false);
    // Attaching is done by hand instead; with attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePostTypeBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup that comes back null breaks out of this labeled block to the throw below, with
    // id still set to the view that was missing; only the return at the end of the block leaves
    // the method normally.
    missingId: {
      id = R.id.b_premium_learn_more;
      // Searches the views under rootView for this id; a view of the wrong class fails the generic
      // assignment with a ClassCastException rather than yielding null.
      Button bPremiumLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (bPremiumLearnMore == null) {
        break missingId;
      }

      id = R.id.b_wtb;
      Button bWtb = ViewBindings.findChildViewById(rootView, id);
      if (bWtb == null) {
        break missingId;
      }

      id = R.id.b_wts;
      Button bWts = ViewBindings.findChildViewById(rootView, id);
      if (bWts == null) {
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

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout,
      // before any later lookup runs.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_denied_post_creation;
      LinearLayout llDeniedPostCreation = ViewBindings.findChildViewById(rootView, id);
      if (llDeniedPostCreation == null) {
        break missingId;
      }

      id = R.id.ll_ext_payments;
      LinearLayout llExtPayments = ViewBindings.findChildViewById(rootView, id);
      if (llExtPayments == null) {
        break missingId;
      }

      id = R.id.ll_non_us_options;
      LinearLayout llNonUsOptions = ViewBindings.findChildViewById(rootView, id);
      if (llNonUsOptions == null) {
        break missingId;
      }

      id = R.id.ll_payments;
      LinearLayout llPayments = ViewBindings.findChildViewById(rootView, id);
      if (llPayments == null) {
        break missingId;
      }

      id = R.id.ll_us_options;
      LinearLayout llUsOptions = ViewBindings.findChildViewById(rootView, id);
      if (llUsOptions == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_content_container;
      RelativeLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_error_subtitle;
      TextView tvErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_ext_payments_subtitle;
      TextView tvExtPaymentsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtPaymentsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_ext_payments_title;
      TextView tvExtPaymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtPaymentsTitle == null) {
        break missingId;
      }

      id = R.id.tv_payments_subtitle;
      TextView tvPaymentsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_payments_title;
      TextView tvPaymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentsTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_title;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wtb_title;
      TextView tvWtbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWtbTitle == null) {
        break missingId;
      }

      id = R.id.tv_wts_title;
      TextView tvWtsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWtsTitle == null) {
        break missingId;
      }

      // Reached only when all 23 id lookups found their view, so the binding is built with every
      // field set.
      return new ActivityChoosePostTypeBinding((LinearLayout) rootView, bPremiumLearnMore, bWtb,
          bWts, containerToolbar, ivBack, ivHelp, llContainer, llDeniedPostCreation, llExtPayments,
          llNonUsOptions, llPayments, llUsOptions, pbLoading, rlContentContainer, tvErrorSubtitle,
          tvErrorTitle, tvExtPaymentsSubtitle, tvExtPaymentsTitle, tvPaymentsSubtitle,
          tvPaymentsTitle, tvPromoTitle, tvTitle, tvWtbTitle, tvWtsTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form; for example, if
    // b_wts is absent, id still holds R.id.b_wts and the message ends in id/b_wts.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups run top to bottom, so when several views are absent only the first one in that
    // order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
