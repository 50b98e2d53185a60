/*
 * Binds the photo-options dialog layout, a LinearLayout root with three LinearLayout children, to
 * public final fields. inflate builds the tree without letting the inflater attach it, adds it to
 * the parent only when asked, and then passes it to bind. bind resolves each child by id and
 * returns a complete binding, or throws naming the first id it could not find.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class DialogPhotoOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerPickFromGallery;

  @NonNull
  public final LinearLayout containerRecordVideo;

  @NonNull
  public final LinearLayout containerTakePhoto;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private DialogPhotoOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPickFromGallery,
      @NonNull LinearLayout containerRecordVideo, @NonNull LinearLayout containerTakePhoto) {
    this.rootView = rootView;
    this.containerPickFromGallery = containerPickFromGallery;
    this.containerRecordVideo = containerRecordVideo;
    this.containerTakePhoto = containerTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root. With true, the
    // inflater would return the parent, and bind would then look in the wrong tree.
    View root = inflater.inflate(R.layout.dialog_photo_options, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // The order is gallery, record video, take photo. The first null ends the block with id still
    // pointing at that view.
    missingId: {
      id = R.id.container_pick_from_gallery;
      LinearLayout containerPickFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (containerPickFromGallery == null) {
        break missingId;
      }

      id = R.id.container_record_video;
      LinearLayout containerRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerRecordVideo == null) {
        break missingId;
      }

      id = R.id.container_take_photo;
      LinearLayout containerTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerTakePhoto == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new DialogPhotoOptionsBinding((LinearLayout) rootView, containerPickFromGallery,
          containerRecordVideo, containerTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
