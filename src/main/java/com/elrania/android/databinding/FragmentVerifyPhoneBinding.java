/*
 * Gives typed access to the fragment_verify_phone layout, whose LinearLayout root is exposed both
 * through getRoot and through the fragVerifyPhone field. bind looks up three child ids and throws
 * a NullPointerException naming the first one it cannot find. The inflate overloads inflate the
 * layout and then hand the result to bind.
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

public final class FragmentVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final EditText etPhoneNumber;

  /**
   * Refers to the same object as the root, not to a child view.
   */
  @NonNull
  public final LinearLayout fragVerifyPhone;

  /**
   * Private; only bind creates instances, and it passes the root in both the first and the last
   * position.
   */
  private FragmentVerifyPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendCode,
      @NonNull Button btnSignOut, @NonNull EditText etPhoneNumber,
      @NonNull LinearLayout fragVerifyPhone) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.btnSignOut = btnSignOut;
    this.etPhoneNumber = etPhoneNumber;
    this.fragVerifyPhone = fragVerifyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id naming that view, so the exception reports the first
    // missing view in the order listed.
    missingId: {
      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_sign_out;
      Button btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      // The root is not looked up: findChildViewById searches only below the root, so the root
      // itself is taken as this view; this cast and the one below fail with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout fragVerifyPhone = (LinearLayout) rootView;

      return new FragmentVerifyPhoneBinding((LinearLayout) rootView, btnSendCode, btnSignOut,
          etPhoneNumber, fragVerifyPhone);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
