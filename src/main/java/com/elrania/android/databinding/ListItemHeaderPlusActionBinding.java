/*
 * Holds a RelativeLayout root plus a Button and a TextView found inside it by id. inflate builds
 * the view tree and passes its root to bind. bind can also be called on a view inflated elsewhere,
 * in which case that view must be a RelativeLayout or the cast throws ClassCastException.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemHeaderPlusActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bAction;

  @NonNull
  public final TextView tvHeader;

  private ListItemHeaderPlusActionBinding(@NonNull RelativeLayout rootView, @NonNull Button bAction,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderPlusActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderPlusActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_header_plus_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderPlusActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The button is looked up first, so when both views are missing the error names b_action.
      id = R.id.b_action;
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a missing child is reported before
      // any type mismatch of the root.
      return new ListItemHeaderPlusActionBinding((RelativeLayout) rootView, bAction, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
