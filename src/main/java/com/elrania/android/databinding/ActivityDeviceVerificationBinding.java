/*
 * Holds typed references to the views of the activity_device_verification layout under a
 * LinearLayout root: a CircularProgressButton from the loading-button library, a plain Button, an
 * EditText and three text views. Callers get an instance from inflate or bind. bind looks up all
 * six children by id in order and throws a NullPointerException naming the first one that is
 * missing.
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

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityDeviceVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircularProgressButton, so the view with this id must be that class or a subclass;
   * any other view type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircularProgressButton bVerify;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvSafety;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityDeviceVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bVerify, @NonNull Button btnSignOut,
      @NonNull EditText etCode, @NonNull TextView tvSafety, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bVerify = bVerify;
    this.btnSignOut = btnSignOut;
    this.etCode = etCode;
    this.tvSafety = tvSafety;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller places the root, and its layout_ attributes are
    // not applied without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_device_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceVerificationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // b_verify is checked first, so it is the id reported when it and later views are all
      // absent.
      id = R.id.b_verify;
      CircularProgressButton bVerify = ViewBindings.findChildViewById(rootView, id);
      if (bVerify == null) {
        break missingId;
      }

      id = R.id.btn_sign_out;
      Button btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_safety;
      TextView tvSafety = ViewBindings.findChildViewById(rootView, id);
      if (tvSafety == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityDeviceVerificationBinding((LinearLayout) rootView, bVerify, btnSignOut,
          etCode, tvSafety, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
