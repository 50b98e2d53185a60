/*
 * Maps the list_item_message_video_me layout onto typed references to containerVideo, ibVideo and
 * tvTimestamp. Both inflate overloads end in bind, which is also the entry point for a view tree
 * that was inflated elsewhere. bind fails fast with a NullPointerException naming the first absent
 * id, so a returned binding has every field set. getRoot returns the same LinearLayout that bind
 * received, not a new view.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemMessageVideoMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerVideo;

  @NonNull
  public final ImageButton ibVideo;

  @NonNull
  public final TextView tvTimestamp;

  private ListItemMessageVideoMeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerVideo, @NonNull ImageButton ibVideo,
      @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.ibVideo = ibVideo;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessageVideoMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller decides where getRoot
    // ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageVideoMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false in the inflate call so that bind always receives the layout's own
    // root rather than the parent; attachToParent adds it afterwards and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_message_video_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageVideoMeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Order of checks: container_video, ib_video, tv_timestamp. If ib_video is absent,
    // tv_timestamp is never looked up.
    missingId: {
      id = R.id.container_video;
      LinearLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }

      id = R.id.ib_video;
      ImageButton ibVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibVideo == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemMessageVideoMeBinding((LinearLayout) rootView, containerVideo, ibVideo,
          tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the first id that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
