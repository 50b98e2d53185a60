/*
 * Holds typed references to the two required views of the list_item_vouchers_header layout: a
 * button and a title label. inflate builds the tree from the layout and passes it to bind. bind
 * finds both children by id and either returns the binding or throws naming the absent one.
 * getRoot returns the LinearLayout root for a list or parent.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemVouchersHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bVouch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind constructs it, after checking both views are present.
   */
  private ListItemVouchersHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button bVouch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bVouch = bVouch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVouchersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVouchersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while inflating; attaching happens below and only
    // on request, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_vouchers_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVouchersHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // b_vouch is checked before tv_title. If both are absent, the exception names b_vouch.
    missingId: {
      id = R.id.b_vouch;
      Button bVouch = ViewBindings.findChildViewById(rootView, id);
      if (bVouch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new ListItemVouchersHeaderBinding((LinearLayout) rootView, bVouch, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
