/*
 * Binds the list_item_choosable_item layout, holding a forward arrow image and a title text.
 * inflate builds the views and calls bind. bind finds both children, then wraps them with the
 * LinearLayout root in a holder whose fields never change.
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

public final class ListItemChoosableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final TextView tvTitle;

  private ListItemChoosableItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivForward,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivForward = ivForward;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChoosableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChoosableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, while attachment is
    // left to the step below.
    View root = inflater.inflate(R.layout.list_item_choosable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChoosableItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // iv_forward is looked up before tv_title. If both are missing, only iv_forward appears in the
    // exception message.
    missingId: {
      id = R.id.iv_forward;
      // The assignment checks the type. A view with this id that is not an ImageView throws
      // ClassCastException rather than taking the missing-view path.
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemChoosableItemBinding((LinearLayout) rootView, ivForward, tvTitle);
    }
    // Reached only when a lookup failed; id then holds that lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
