/*
 * Binds the products section layout: a title, a summary, a subtitle row with its text and image,
 * and a RecyclerView of products inside a LinearLayout root. inflate builds the tree from
 * R.layout.list_item_products_section and calls bind. bind takes the container from the root and
 * looks up the other views by id, in field order, before building the binding. Any absent id ends
 * bind with an exception naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemProductsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSectionSubtitleImage;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llSubtitleContainer;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvSectionSubtitle;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private ListItemProductsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSectionSubtitleImage, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llSubtitleContainer, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvSectionSubtitle, @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSectionSubtitleImage = ivSectionSubtitleImage;
    this.llContainer = llContainer;
    this.llSubtitleContainer = llSubtitleContainer;
    this.rvProducts = rvProducts;
    this.tvSectionSubtitle = tvSectionSubtitle;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with the parent used only for layout params. When
    // attachToParent is true it is added through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_products_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductsSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // The subtitle image is checked first. If it is missing, the other lookups never run and the
    // error names iv_section_subtitle_image.
    missingId: {
      id = R.id.iv_section_subtitle_image;
      ImageView ivSectionSubtitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionSubtitleImage == null) {
        break missingId;
      }

      // The root doubles as the section container, so it needs no lookup. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_subtitle_container;
      LinearLayout llSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleContainer == null) {
        break missingId;
      }

      // rv_products is checked after the subtitle row. If the subtitle views exist but the list
      // does not, the error names rv_products.
      id = R.id.rv_products;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tv_section_subtitle;
      TextView tvSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is stored both as rootView and as llContainer, so the two fields are one object.
      return new ListItemProductsSectionBinding((LinearLayout) rootView, ivSectionSubtitleImage,
          llContainer, llSubtitleContainer, rvProducts, tvSectionSubtitle, tvSummary, tvTitle);
    }
    // id is whatever the failing lookup set last, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
