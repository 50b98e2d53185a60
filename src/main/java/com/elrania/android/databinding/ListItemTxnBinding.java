/*
 * Binds a LinearLayout root holding an ImageView, two nested LinearLayouts and four TextViews,
 * seven views in all, to a holder with one public final field each. bind looks the ids up one at a
 * time in field order, so its cost grows with the number of views while later field reads are
 * plain accesses. On the first id not found, the labelled block is left with id set to that
 * lookup, and a NullPointerException carries its resource name. The inflate methods create the
 * tree and then defer to bind.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemTxnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llStatusBg;

  @NonNull
  public final LinearLayout llStatusContainer;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private and called only from bind with seven non-null views, so every field of a built holder
   * is set.
   */
  private ListItemTxnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llStatusBg, @NonNull LinearLayout llStatusContainer,
      @NonNull TextView tvPostTitle, @NonNull TextView tvPrice, @NonNull TextView tvPurchaseDate,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.llStatusBg = llStatusBg;
    this.llStatusContainer = llStatusContainer;
    this.tvPostTitle = tvPostTitle;
    this.tvPrice = tvPrice;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTxnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTxnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater derives layout params for that parent. The view is
    // attached only by the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_txn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTxnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Reached only once iv_thumbnail is found. For instance, a layout missing both ll_status_bg
      // and tv_status reports ll_status_bg, since it comes first.
      id = R.id.ll_status_bg;
      LinearLayout llStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (llStatusBg == null) {
        break missingId;
      }

      id = R.id.ll_status_container;
      LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups, so a missing child is reported before
      // a wrong root type.
      return new ListItemTxnBinding((LinearLayout) rootView, ivThumbnail, llStatusBg,
          llStatusContainer, tvPostTitle, tvPrice, tvPurchaseDate, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
