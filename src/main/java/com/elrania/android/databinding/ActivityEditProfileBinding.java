/*
 * Inflates the activity_edit_profile layout and binds its six views with ids into public final
 * fields: three Buttons, a CircleImageView, an EditText and a TextView. inflate always hands the
 * new root to bind. bind looks the ids up in declaration order, stops at the first one missing and
 * throws NullPointerException with that id's resource name. A returned binding therefore has every
 * field set.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bDone;

  @NonNull
  public final Button bEditProfilePic;

  @NonNull
  public final CircleImageView civPhoto;

  @NonNull
  public final EditText etBio;

  @NonNull
  public final TextView tvCharCount;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull Button bCancel,
      @NonNull Button bDone, @NonNull Button bEditProfilePic, @NonNull CircleImageView civPhoto,
      @NonNull EditText etBio, @NonNull TextView tvCharCount) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bDone = bDone;
    this.bEditProfilePic = bEditProfilePic;
    this.civPhoto = civPhoto;
    this.etBio = etBio;
    this.tvCharCount = tvCharCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent, while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.b_cancel;
      // findChildViewById is generic, so the view's type comes from the variable. A view with this
      // id but of another class throws ClassCastException here instead of breaking to the
      // missing-view error.
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.b_done;
      Button bDone = ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.b_edit_profile_pic;
      Button bEditProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (bEditProfilePic == null) {
        break missingId;
      }

      id = R.id.civ_photo;
      // The library CircleImageView is found by id the same way as the platform views.
      CircleImageView civPhoto = ViewBindings.findChildViewById(rootView, id);
      if (civPhoto == null) {
        break missingId;
      }

      id = R.id.et_bio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's root LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, bCancel, bDone,
          bEditProfilePic, civPhoto, etBio, tvCharCount);
    }
    // Example: if b_cancel and b_done are present but b_edit_profile_pic is missing, id still
    // holds R.id.b_edit_profile_pic and the message names that resource. civ_photo, et_bio and
    // tv_char_count are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
