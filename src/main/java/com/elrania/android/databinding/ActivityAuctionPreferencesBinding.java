/*
 * Inflates or binds the auction-preferences layout and keeps typed references to twelve child
 * views under a RelativeLayout root. These cover a toolbar with a back image, a save button of the
 * loading-button library's CircularProgressButton type, payment and shipping rows with their own
 * ProgressBars, and several TextViews. Both inflate overloads delegate to bind, which looks up
 * each child by ID in a fixed order. It either passes all twelve to the private constructor or
 * throws naming the first ID it could not find. The views are held in final fields, set once.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityAuctionPreferencesBinding implements ViewBinding {
  /**
   * This is the view that getRoot returns, and the view that bind cast from its argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The type comes from the loading-button library, not from the platform widgets. Whatever is at
   * b_save must be that class, or the assignment in bind fails.
   */
  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final LinearLayout llPayment;

  @NonNull
  public final LinearLayout llShipping;

  /**
   * pbLoadingAddress and pbLoadingPayment are two separate ProgressBars, bound to the IDs
   * pb_loading_address and pb_loading_payment.
   */
  @NonNull
  public final ProgressBar pbLoadingAddress;

  @NonNull
  public final ProgressBar pbLoadingPayment;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvShipAddress;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * The parameters match the field order one to one, and each is stored unchanged.
   */
  private ActivityAuctionPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull RelativeLayout containerToolbar,
      @NonNull ImageView ivBack, @NonNull ImageView ivCardBrand, @NonNull LinearLayout llPayment,
      @NonNull LinearLayout llShipping, @NonNull ProgressBar pbLoadingAddress,
      @NonNull ProgressBar pbLoadingPayment, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvPayment, @NonNull TextView tvShipAddress, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivCardBrand = ivCardBrand;
    this.llPayment = llPayment;
    this.llShipping = llShipping;
    this.pbLoadingAddress = pbLoadingAddress;
    this.pbLoadingPayment = pbLoadingPayment;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvPayment = tvPayment;
    this.tvShipAddress = tvShipAddress;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuctionPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuctionPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. Attaching is done by the
    // explicit addView below, which throws a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_auction_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuctionPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in this fixed order, and the first one that returns null ends the block.
      // For example, if iv_card_brand and tv_subtitle are both missing, id is R.id.iv_card_brand
      // at the break, and only that ID is reported.
      id = R.id.b_save;
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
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

      id = R.id.iv_card_brand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.ll_payment;
      LinearLayout llPayment = ViewBindings.findChildViewById(rootView, id);
      if (llPayment == null) {
        break missingId;
      }

      id = R.id.ll_shipping;
      LinearLayout llShipping = ViewBindings.findChildViewById(rootView, id);
      if (llShipping == null) {
        break missingId;
      }

      id = R.id.pb_loading_address;
      ProgressBar pbLoadingAddress = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingAddress == null) {
        break missingId;
      }

      id = R.id.pb_loading_payment;
      ProgressBar pbLoadingPayment = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingPayment == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_ship_address;
      TextView tvShipAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShipAddress == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAuctionPreferencesBinding((RelativeLayout) rootView, bSave,
          containerToolbar, ivBack, ivCardBrand, llPayment, llShipping, pbLoadingAddress,
          pbLoadingPayment, tvHeaderTitle, tvPayment, tvShipAddress, tvSubtitle);
    }
    // Control arrives here only through a break, with id still set to the failed lookup's ID. That
    // ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
