/*
 * Maps the list_item_multi_row_content layout onto three image views and three text views. inflate
 * builds the view tree and passes its root to bind, which resolves the six ids in a fixed order
 * and constructs the binding only when every one is found. The first absent id ends bind with a
 * NullPointerException carrying its resource name, so a returned binding never holds a null field.
 * Fields are final and reference the same views that live in the tree under getRoot.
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

public final class ListItemMultiRowContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrimary;

  @NonNull
  public final ImageView ivSecondary;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvThirdTitle;

  @NonNull
  public final TextView tvTitle;

  private ListItemMultiRowContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrimary, @NonNull ImageView ivSecondary, @NonNull ImageView ivWarning,
      @NonNull TextView tvSubtitle, @NonNull TextView tvThirdTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPrimary = ivPrimary;
    this.ivSecondary = ivSecondary;
    this.ivWarning = ivWarning;
    this.tvSubtitle = tvSubtitle;
    this.tvThirdTitle = tvThirdTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiRowContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiRowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent set to true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_multi_row_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiRowContentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order is iv_primary, iv_secondary, iv_warning, tv_subtitle, tv_third_title, tv_title. A
    // layout missing both iv_warning and tv_title fails with iv_warning, because the block is left
    // at the third lookup and the later ones never run.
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

      id = R.id.iv_warning;
      // Each lookup follows the same pattern: id is set first, so a break leaves it naming the
      // failing view.
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_third_title;
      TextView tvThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The private constructor is called only here, after all six views were found; the cast
      // requires a LinearLayout root.
      return new ListItemMultiRowContentBinding((LinearLayout) rootView, ivPrimary, ivSecondary,
          ivWarning, tvSubtitle, tvThirdTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because the success path returns inside the block, this throw runs only after a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
