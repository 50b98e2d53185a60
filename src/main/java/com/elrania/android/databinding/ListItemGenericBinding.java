/*
 * Wraps a LinearLayout root holding two ImageViews and a TextView, each looked up by id, in a
 * holder with public final fields. Both inflate methods funnel into bind. bind checks each view in
 * turn and either builds the holder or throws a NullPointerException naming the first id not
 * found.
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

public final class ListItemGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgAccessory;

  @NonNull
  public final ImageView ivImgPrimary;

  @NonNull
  public final TextView tvTitle;

  private ListItemGenericBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImgAccessory,
      @NonNull ImageView ivImgPrimary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImgAccessory = ivImgAccessory;
    this.ivImgPrimary = ivImgPrimary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout attributes are not resolved against any
    // container, so the caller decides the params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGenericBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw below, with id
    // still holding the lookup that failed. For example, if iv_img_accessory is found but
    // iv_img_primary is not, the message names iv_img_primary and tv_title is never searched.
    missingId: {
      id = R.id.iv_img_accessory;
      ImageView ivImgAccessory = ViewBindings.findChildViewById(rootView, id);
      if (ivImgAccessory == null) {
        break missingId;
      }

      id = R.id.iv_img_primary;
      ImageView ivImgPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ivImgPrimary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemGenericBinding((LinearLayout) rootView, ivImgAccessory, ivImgPrimary,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
