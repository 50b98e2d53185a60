/*
 * Binds the PlayerView with id ep_video_view to VideoViewerActivity.playerView, which has no click
 * handlers. unbind nulls that field after checking that it has not run already, then lets the base
 * binding release its own views.
 */
package com.elrania.android.view.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.elrania.android.R;

public class VideoViewerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoViewerActivity target;

  public VideoViewerActivity_ViewBinding(VideoViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoViewerActivity_ViewBinding(VideoViewerActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup is cast to the ExoPlayer PlayerView, so a layout that uses another widget type
    // for this id fails here.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.ep_video_view, "field 'playerView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    VideoViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;

    super.unbind();
  }
}
