/*
 * Maps the list_item_multi_content layout onto two image views and a title text view. inflate
 * creates the view tree and hands it to bind, and bind looks up each child by id before building
 * the binding through the private constructor. A missing child stops bind with an exception, so
 * fields of a returned binding are always set. getRoot gives the outer LinearLayout.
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

public final class ListItemMultiContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrimary;

  @NonNull
  public final ImageView ivSecondary;

  @NonNull
  public final TextView tvTitle;

  private ListItemMultiContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrimary, @NonNull ImageView ivSecondary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPrimary = ivPrimary;
    this.ivSecondary = ivSecondary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is added afterwards when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_multi_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiContentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookup order is iv_primary, iv_secondary, tv_title, and only the first absent one is
    // reported.
    missingId: {
      id = R.id.iv_primary;
      ImageView ivPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ivPrimary == null) {
        break missingId;
      }

      id = R.id.iv_secondary;
      ImageView ivSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout.
      return new ListItemMultiContentBinding((LinearLayout) rootView, ivPrimary, ivSecondary,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id held when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
