/*
 * Binds the image viewer's photo pager and close button into the activity's fields after the
 * parent binding has run. ibClose is only stored; no click listener is attached to it here. unbind
 * nulls both fields before releasing the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.elrania.android.R;

public class ImageViewerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageViewerActivity target;

  /**
   * Roots the lookup at the window's decor view, which must already hold the activity's layout.
   */
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise call the parent's unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhotos = null;
    target.ibClose = null;

    super.unbind();
  }
}
