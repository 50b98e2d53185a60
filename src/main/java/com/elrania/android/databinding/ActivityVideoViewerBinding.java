/*
 * Wraps the activity_video_viewer layout, exposing its Media3 PlayerView and close button as final
 * fields. Inflating builds the tree from the layout and passes it to bind. bind looks up both
 * children and fails at the first one absent, and getRoot yields the RelativeLayout above them.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityVideoViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerView epVideoView;

  @NonNull
  public final ImageButton ibClose;

  private ActivityVideoViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerView epVideoView, @NonNull ImageButton ibClose) {
    this.rootView = rootView;
    this.epVideoView = epVideoView;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater does not attach the root, and the parent only
    // supplies layout params. The addView below does the attaching, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_video_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The player view is looked up first, so if both ids are absent the error names
      // ep_video_view.
      id = R.id.ep_video_view;
      PlayerView epVideoView = ViewBindings.findChildViewById(rootView, id);
      if (epVideoView == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // Casting requires the passed root to be a RelativeLayout.
      return new ActivityVideoViewerBinding((RelativeLayout) rootView, epVideoView, ibClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
