/*
 * Binds a LinearLayout root holding a nested LinearLayout, an ImageView and two TextViews, all
 * required, to a holder with public final fields. bind searches the four ids in a fixed order, and
 * the first one not found stops it. The labelled block is then left with id naming that view, and
 * a NullPointerException is thrown with its resource name. inflate creates the tree from the
 * layout resource, optionally attaches it, then calls bind.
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

public final class ListItemMessageMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the other fields, so it may sit at any depth under the root. It is a
   * different view from rootView even though both are LinearLayouts, since the lookup never
   * returns the root itself.
   */
  @NonNull
  public final LinearLayout containerTextMessage;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTimestamp;

  private ListItemMessageMeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTextMessage, @NonNull ImageView ivPhoto,
      @NonNull TextView tvMessage, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.containerTextMessage = containerTextMessage;
    this.ivPhoto = ivPhoto;
    this.tvMessage = tvMessage;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessageMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_message_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Example of the order: with container_text_message and iv_photo present but tv_message
      // absent, the throw names tv_message and tv_timestamp is never looked up.
      id = R.id.container_text_message;
      LinearLayout containerTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerTextMessage == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new ListItemMessageMeBinding((LinearLayout) rootView, containerTextMessage, ivPhoto,
          tvMessage, tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
