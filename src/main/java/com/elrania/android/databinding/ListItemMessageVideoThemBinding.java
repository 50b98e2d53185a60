/*
 * Maps the list_item_message_video_them layout onto typed fields for its video container, video
 * button and timestamp. A caller gets an instance either from inflate, which builds the view tree
 * and then calls bind, or from bind directly on an existing root. bind resolves every id before
 * constructing, so a binding with a missing view is never returned. The three children and the
 * root are final and shared by reference with the view tree.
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

public final class ListItemMessageVideoThemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerVideo;

  @NonNull
  public final ImageButton ibVideo;

  @NonNull
  public final TextView tvTimestamp;

  private ListItemMessageVideoThemBinding(@NonNull LinearLayout rootView,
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
  public static ListItemMessageVideoThemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; adding getRoot to a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageVideoThemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the root is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_message_video_them, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageVideoThemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The ids are checked in declared order, and id is reassigned before each lookup so that after
    // a break it names the view that failed.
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

      // The constructor is private, so this line is the only place a binding is created, and it is
      // reached only after all three lookups succeeded.
      return new ListItemMessageVideoThemBinding((LinearLayout) rootView, containerVideo, ibVideo,
          tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking ib_video, for example, ends here with that id's resource name in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
