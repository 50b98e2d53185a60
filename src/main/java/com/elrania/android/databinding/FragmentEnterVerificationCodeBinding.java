/*
 * Binds a LinearLayout root holding a Button and an EditText to public final fields. inflate
 * creates the tree, attaches it to the parent only when asked, and hands the root to bind. bind
 * finds both views by id and returns a binding only when both are present. If a view is missing,
 * it throws NullPointerException naming the absent id.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class FragmentEnterVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etCode;

  /**
   * Private, so an instance always comes from bind, with both child references found and non-null.
   */
  private FragmentEnterVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnVerify, @NonNull EditText etCode) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etCode = etCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, which would then return the parent. Keeping it
    // false guarantees that bind sees the layout root.
    View root = inflater.inflate(R.layout.fragment_enter_verification_code, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterVerificationCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // btn_verify is checked first, so if both views are missing the error names btn_verify, and
    // et_code is never looked up.
    missingId: {
      id = R.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentEnterVerificationCodeBinding((LinearLayout) rootView, btnVerify, etCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
