/*
 * Holds typed references to the two required views of the list_item_user layout: a circular photo
 * and a name label. inflate builds the view tree from the layout and passes it to bind. bind looks
 * up each child by id and either returns a binding or throws, naming the first view it could not
 * find. Callers fill the public fields and use getRoot to place the LinearLayout root in a list or
 * parent.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView circlePhoto;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every lookup
   * has succeeded.
   */
  private ListItemUserBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView circlePhoto,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.circlePhoto = circlePhoto;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the parent supply layout params
    // without adding the view yet. The view is added below only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the throw while id still holds the lookup that
    // failed. For example, if tv_name is absent, the message ends with its resource name in
    // "package:id/tv_name" form.
    missingId: {
      id = R.id.circle_photo;
      CircleImageView circlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (circlePhoto == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ListItemUserBinding((LinearLayout) rootView, circlePhoto, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
