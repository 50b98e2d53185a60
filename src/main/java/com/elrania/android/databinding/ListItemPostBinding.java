/*
 * Binds the post list-item layout to typed fields: thumbnail and promote images, price and
 * shipping containers, a status row, and text views for title, description, price, shipping and
 * timestamp. inflate builds the tree from R.layout.list_item_post and passes the root to bind.
 * bind resolves each view by id in field order and reuses the root as llContainer. The private
 * constructor stores all twelve references. Every field is non-null after a successful bind, and a
 * single missing id aborts the whole binding.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerPrice;

  @NonNull
  public final FrameLayout containerShipping;

  @NonNull
  public final ImageView ivPromote;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShipping;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTitle;

  private ListItemPostBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerPrice, @NonNull FrameLayout containerShipping,
      @NonNull ImageView ivPromote, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llStatus,
      @NonNull TextView tvDescription, @NonNull TextView tvPrice, @NonNull TextView tvShipping,
      @NonNull TextView tvTimestamp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerPrice = containerPrice;
    this.containerShipping = containerShipping;
    this.ivPromote = ivPromote;
    this.ivThumbnail = ivThumbnail;
    this.llContainer = llContainer;
    this.llStatus = llStatus;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvShipping = tvShipping;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives the item no parent. Its root therefore carries no layout
    // params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params only. Attachment is decided
    // separately below, so bind always receives the item root.
    View root = inflater.inflate(R.layout.list_item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPostBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups stop at the first null. For example, with container_price and container_shipping
    // present but iv_promote absent, id is left at R.id.iv_promote and the later views are never
    // searched.
    missingId: {
      id = R.id.container_price;
      FrameLayout containerPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerPrice == null) {
        break missingId;
      }

      id = R.id.container_shipping;
      FrameLayout containerShipping = ViewBindings.findChildViewById(rootView, id);
      if (containerShipping == null) {
        break missingId;
      }

      id = R.id.iv_promote;
      ImageView ivPromote = ViewBindings.findChildViewById(rootView, id);
      if (ivPromote == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check is needed. It fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_shipping;
      TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvShipping == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llContainer are passed as the same object. getRoot() and llContainer
      // therefore always return one view.
      return new ListItemPostBinding((LinearLayout) rootView, containerPrice, containerShipping,
          ivPromote, ivThumbnail, llContainer, llStatus, tvDescription, tvPrice, tvShipping,
          tvTimestamp, tvTitle);
    }
    // This line runs only after a break, when id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
