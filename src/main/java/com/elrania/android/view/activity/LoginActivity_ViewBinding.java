/*
 * Wires the login screen by storing the email and password inputs and the log-in button on the
 * activity. Taps on the log-in, forgot-password and sign-up views call the matching activity
 * methods. The constructor binds after the parent binding. unbind reverses this by clearing
 * fields, then listeners, then the parent, and throws if it is called twice.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View btnLogInView;

  private View btnForgotPasswordView;

  private View tvSignUpView;

  /**
   * Uses the decor view as the lookup root, so the activity's content must be set first.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // btnLogIn is both a field and a click target; the same View object is stored in btnLogInView
    // and, cast to Button, in target.btnLogIn.
    view = Utils.findRequiredView(source, R.id.btn_log_in, "field 'btnLogIn' and method 'onLogInClicked'");
    target.btnLogIn = Utils.castView(view, R.id.btn_log_in, "field 'btnLogIn'", Button.class);
    btnLogInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'onForgotPasswordClicked'");
    btnForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
    // tv_sign_up is only looked up as a plain View with no cast, so any view type works as long as
    // it exists.
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onSignUpClicked'");
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.btnLogIn = null;

    // Each listener captured the activity, so it is detached before the views are dropped.
    btnLogInView.setOnClickListener(null);
    btnLogInView = null;
    btnForgotPasswordView.setOnClickListener(null);
    btnForgotPasswordView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;

    super.unbind();
  }
}
