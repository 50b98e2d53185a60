/*
 * Binds the pills section layout: a section title plus a RecyclerView of pills inside a
 * RelativeLayout root. inflate creates the tree from R.layout.list_item_pills and calls bind. bind
 * takes the container directly from the root and looks up the list and title by id. llContainer
 * and getRoot() return the same object, so changing one changes what the other shows.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemPillsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final RecyclerView rvPills;

  @NonNull
  public final TextView tvSectionTitle;

  private ListItemPillsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContainer, @NonNull RecyclerView rvPills,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rvPills = rvPills;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_pills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPillsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The container is the root view itself, taken by cast rather than searched for. It
      // therefore never triggers the missing-view error, and it fails with ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      // rv_pills is checked before tv_section_title, so when both are absent the message names
      // rv_pills.
      id = R.id.rv_pills;
      RecyclerView rvPills = ViewBindings.findChildViewById(rootView, id);
      if (rvPills == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llContainer, so both fields refer to one
      // view.
      return new ListItemPillsBinding((RelativeLayout) rootView, llContainer, rvPills,
          tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
