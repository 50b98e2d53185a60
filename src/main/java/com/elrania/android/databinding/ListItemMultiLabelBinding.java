/*
 * Maps the list_item_multi_label layout onto an image, three text views and a plain View used as
 * vTopSeparator. Both inflate overloads build the tree and defer to bind, which can also wrap an
 * already inflated root. bind checks five ids in turn and builds the binding only when all are
 * present, otherwise it throws with the name of the first missing one. vTopSeparator is typed as
 * View, so any view class with that id satisfies the lookup.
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

public final class ListItemMultiLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTopSeparator;

  private ListItemMultiLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvDetail, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull View vTopSeparator) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvDetail = tvDetail;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vTopSeparator = vTopSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params, leaving placement of getRoot to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so that bind receives the layout's own root; with attachToParent true
    // the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_multi_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiLabelBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Ids are checked as iv_img, tv_detail, tv_subtitle, tv_title, v_top_separator. If tv_subtitle
    // is absent, tv_title and v_top_separator are never looked up and the error names tv_subtitle.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_top_separator;
      // The generic lookup returns the view as whatever type the variable declares; here no
      // narrower type is required.
      View vTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTopSeparator == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new ListItemMultiLabelBinding((LinearLayout) rootView, ivImg, tvDetail, tvSubtitle,
          tvTitle, vTopSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id keeps the value it had when the block was left, so the message names exactly the view
    // that stopped the lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
