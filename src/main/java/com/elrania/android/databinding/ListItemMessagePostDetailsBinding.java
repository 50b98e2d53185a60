/*
 * Maps the list_item_message_post_details layout onto typed fields. inflate turns the layout into
 * a view tree, then bind looks up each required child by id and passes the found views to the
 * private constructor. A binding is only created once every child was found, so callers can use
 * civPostPhoto and tvPostTitle without null checks. getRoot hands back the outer LinearLayout for
 * placing in a list or parent.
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

public final class ListItemMessagePostDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civPostPhoto;

  @NonNull
  public final TextView tvPostTitle;

  private ListItemMessagePostDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civPostPhoto, @NonNull TextView tvPostTitle) {
    this.rootView = rootView;
    this.civPostPhoto = civPostPhoto;
    this.tvPostTitle = tvPostTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessagePostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessagePostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is left false and done by hand below; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_message_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessagePostDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.civ_post_photo;
      CircleImageView civPostPhoto = ViewBindings.findChildViewById(rootView, id);
      if (civPostPhoto == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new ListItemMessagePostDetailsBinding((LinearLayout) rootView, civPostPhoto,
          tvPostTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
