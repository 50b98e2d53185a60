/*
 * Gives typed access to the fragment_signup layout, whose root is a ScrollView and which has six
 * required child views. The two inflate overloads inflate the layout, optionally attach it to a
 * parent, and then pass the tree to bind. bind looks up each id in a fixed order; it returns a
 * binding only when all six views are present and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

/**
 * The public fields are final and set once in the constructor, so a binding always points at the
 * views it was created with.
 */
public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvTermsAndPrivacyPolicy;

  /**
   * Private; instances come only from bind once all six views are confirmed non-null.
   */
  private FragmentSignupBinding(@NonNull ScrollView rootView, @NonNull Button btnSignUp,
      @NonNull EditText etEmail, @NonNull EditText etFirstName, @NonNull EditText etLastName,
      @NonNull EditText etPassword, @NonNull TextView tvTermsAndPrivacyPolicy) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.tvTermsAndPrivacyPolicy = tvTermsAndPrivacyPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new view is left unattached.
   */
  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the following step, so whatever attachToParent is, bind receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to a view that has already been inflated; the caller must pass a view whose tree is this
   * layout.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id unchanged, so the code after the block
    // knows which view was missing; success returns from inside the block.
    missingId: {
      id = R.id.btn_sign_up;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_privacy_policy;
      TextView tvTermsAndPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacyPolicy == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so any other root type fails with ClassCastException at
      // this point.
      return new FragmentSignupBinding((ScrollView) rootView, btnSignUp, etEmail, etFirstName,
          etLastName, etPassword, tvTermsAndPrivacyPolicy);
    }
    // Only the first missing id is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
