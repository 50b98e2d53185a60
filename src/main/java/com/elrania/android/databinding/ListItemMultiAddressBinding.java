/*
 * Maps the list_item_multi_address layout onto two edit buttons, a progress bar and two text
 * views. The inflate overloads produce the view tree and always pass its root to bind. bind
 * resolves the five ids one after another and stops at the first that is absent, throwing with its
 * resource name. Only a complete set of views reaches the private constructor, so every public
 * field of a returned binding is non-null.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemMultiAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bEditFrom;

  @NonNull
  public final Button bEditTo;

  @NonNull
  public final ProgressBar pbLoadingFrom;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  private ListItemMultiAddressBinding(@NonNull LinearLayout rootView, @NonNull Button bEditFrom,
      @NonNull Button bEditTo, @NonNull ProgressBar pbLoadingFrom, @NonNull TextView tvFrom,
      @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.bEditFrom = bEditFrom;
    this.bEditTo = bEditTo;
    this.pbLoadingFrom = pbLoadingFrom;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no parent-derived layout params on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // without adding it; attachToParent set to true then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_multi_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiAddressBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Checked in this order: b_edit_from, b_edit_to, pb_loading_from, tv_from, tv_to. With
    // pb_loading_from and tv_to both absent, the error names pb_loading_from because the block is
    // left at the first failure.
    missingId: {
      id = R.id.b_edit_from;
      Button bEditFrom = ViewBindings.findChildViewById(rootView, id);
      if (bEditFrom == null) {
        break missingId;
      }

      id = R.id.b_edit_to;
      Button bEditTo = ViewBindings.findChildViewById(rootView, id);
      if (bEditTo == null) {
        break missingId;
      }

      id = R.id.pb_loading_from;
      ProgressBar pbLoadingFrom = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingFrom == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ListItemMultiAddressBinding((LinearLayout) rootView, bEditFrom, bEditTo,
          pbLoadingFrom, tvFrom, tvTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since a full match returns above; id then holds the first
    // missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
