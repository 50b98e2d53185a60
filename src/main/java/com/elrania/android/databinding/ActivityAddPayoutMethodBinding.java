/*
 * Gives the add-payout-method screen typed references to two progress buttons, a post container,
 * an image, several text views and the toolbar views; its top view is a RelativeLayout. Callers
 * get an instance from inflate, which inflates the layout and passes it on, or from bind on an
 * existing tree. bind finds all eleven child views by ID before the private constructor runs, so a
 * constructed binding never lacks a view.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityAddPayoutMethodBinding implements ViewBinding {
  /**
   * Held as a RelativeLayout because bind casts the root to that type, and getRoot returns it with
   * the same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressButton bAddCard;

  @NonNull
  public final CircularProgressButton bPublishListing;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPost;

  /**
   * A RelativeLayout separate from both the root and containerToolbar, which bind finds by its own
   * ID.
   */
  @NonNull
  public final RelativeLayout rlPostContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all eleven lookups have returned non-null views.
   */
  private ActivityAddPayoutMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton bAddCard, @NonNull CircularProgressButton bPublishListing,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack,
      @NonNull ImageView ivPost, @NonNull RelativeLayout rlPostContainer,
      @NonNull TextView tvDescription, @NonNull TextView tvNavTitle, @NonNull TextView tvPostTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAddCard = bAddCard;
    this.bPublishListing = bPublishListing;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivPost = ivPost;
    this.rlPostContainer = rlPostContainer;
    this.tvDescription = tvDescription;
    this.tvNavTitle = tvNavTitle;
    this.tvPostTitle = tvPostTitle;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPayoutMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPayoutMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater whatever attachToParent is, so the returned view is the layout
    // root. When attaching, the parent is still needed for layout parameters and must be non-null.
    View root = inflater.inflate(R.layout.activity_add_payout_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPayoutMethodBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow the order below, and when several views are absent only the earliest is
    // reported; for example, b_publish_listing is named ahead of tv_price.
    missingId: {
      id = R.id.b_add_card;
      CircularProgressButton bAddCard = ViewBindings.findChildViewById(rootView, id);
      if (bAddCard == null) {
        break missingId;
      }

      id = R.id.b_publish_listing;
      CircularProgressButton bPublishListing = ViewBindings.findChildViewById(rootView, id);
      if (bPublishListing == null) {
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

      id = R.id.iv_post;
      ImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.rl_post_container;
      RelativeLayout rlPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPostContainer == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_nav_title;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A tree whose top view is not a RelativeLayout fails at this cast, even after all lookups
      // succeed.
      return new ActivityAddPayoutMethodBinding((RelativeLayout) rootView, bAddCard,
          bPublishListing, containerToolbar, ivBack, ivPost, rlPostContainer, tvDescription,
          tvNavTitle, tvPostTitle, tvPrice, tvTitle);
    }
    // Only a break reaches here; id then holds the failed lookup, which getResourceName renders as
    // its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
