/*
 * Runs an email and password sign-in screen. The log-in button, or the keyboard's done action,
 * checks both fields and hands them to LoginRequest. On success, the user's profile is loaded
 * through UserRepository before the home screen opens and this screen finishes. From the tap until
 * the final outcome, one progress dialog is shown and the inputs are disabled. Every failure path
 * dismisses the dialog and re-enables the fields. Sign-in failures become snackbar messages chosen
 * by exception type, while profile-load failures clear the form and may sign the user out again.
 */
package com.elrania.android.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityLoginBinding;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.net.api.Listeners.LoadCurrentUserListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.request.LoginRequest;
import com.elrania.android.repository.UserRepository;

public class LoginActivity extends BaseActivity {
    /**
     * Created on the first showLoadingView call and reused by later attempts, so it is still null
     * if onDestroy runs before any log-in was tried.
     */
    private ProgressDialog pd;
    ActivityLoginBinding b;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        registerKeyListener();

        b.btnLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogInClicked();
            }
        });
        b.btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
        b.tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpClicked();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the destroyed
        // activity's window, for example when the screen closes while a request is pending.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
        Log.d("LoginActivity", "onDestroy()");
    }

    /*
    Actions
     */
    void onLogInClicked() {
        // The loading view goes up before validation, so each early return below must hide it
        // again to re-enable the inputs.
        this.showLoadingView();
        if (!this.validateInputNotEmpty(b.etEmail, R.string.email_cannot_be_empty)) {
            this.hideLoadingView();
            return;
        }
        if (!this.validateInputNotEmpty(b.etPassword, R.string.password_cannot_be_empty)) {
            this.hideLoadingView();
            return;
        }
        String email = this.getText(b.etEmail);
        String password = this.getText(b.etPassword);
        // From here the inputs stay disabled until onFailedLogin or one of the user-load callbacks
        // calls hideLoadingView.
        this.login(email, password);
    }

    /*
    Inputs
     */
    private void enableInputs() {
        b.etEmail.setEnabled(true);
        b.etPassword.setEnabled(true);
        b.btnLogIn.setEnabled(true);
    }

    private void disableInputs() {
        b.etEmail.setEnabled(false);
        b.etPassword.setEnabled(false);
        b.btnLogIn.setEnabled(false);
    }

    private void showLoadingView() {
        this.disableInputs();
        // The dialog is built once and only re-shown afterwards. setCancelable(false) stops a back
        // press from dismissing it while a request is in flight.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setMessage("Logging in...");
            pd.setCancelable(false);
        }
        pd.show();
    }

    /**
     * Re-enables the fields whether or not a dialog is showing; the null check covers a call made
     * before showLoadingView has ever run.
     */
    private void hideLoadingView() {
        this.enableInputs();
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Lets the password field's done key take the same path as the log-in button.
     */
    private void registerKeyListener() {
        b.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the done action starts a log-in; returning false for any other action
                // leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onLogInClicked();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /*
    Input Validation
     */
    private boolean validateInputNotEmpty(EditText editText, int messageResource) {
        String inputValue = this.getText(editText);

        // On empty input the message is shown as a snackbar anchored to the password field, for
        // both the email and the password check, and false stops onLogInClicked.
        if (inputValue.isEmpty()) {
            this.showSnackbar(messageResource, b.etPassword);
            return false;
        }
        return true;
    }

    private void clearInputs() {
        // Called only from the user-load callbacks, so both a successful and a failed profile load
        // leave an empty form.
        b.etEmail.setText(null);
        b.etPassword.setText(null);
    }

    /*
    Login
     */
    private void login(String email, String password) {
        // Each attempt uses a fresh LoginRequest, and the outcome arrives through loginCallback
        // rather than a return value.
        LoginRequest loginRequest = new LoginRequest(this);
        loginRequest.logIn(email, password, this.loginCallback);
    }

    /**
     * Routes the sign-in outcome: success continues to the profile load, and any exception goes to
     * onFailedLogin.
     */
    private LoginRequest.FirebaseLoginCallback loginCallback = new LoginRequest.FirebaseLoginCallback() {
        @Override
        public void onSuccess() {
            onSuccessfulLogin();
        }
        @Override
        public void onError(Exception e) {
            onFailedLogin(e);
        }
    };

    void onForgotPasswordClicked() {
        // prompt for email address
        new MaterialDialog.Builder(this)
                .title("Forgot your password?")
                .content("Enter your email below and we will send you instructions on how to reset your password.")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input("Email address", null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Only a non-empty entry sends a reset request, and the toast appears as
                        // soon as the request is issued, without waiting for its result.
                        if (input != null && !input.toString().isEmpty()) {
                            String inputEmail = input.toString();
                            sendPasswordResetInstructions(inputEmail);
                            showToast(R.string.password_reset_instructions_sent);
                        }
                    }
                }).negativeText("Cancel").show();
    }

    private void sendPasswordResetInstructions(String email) {
        FirebaseAuth.getInstance().sendPasswordResetEmail(email);
    }

    void onSignUpClicked() {
        Intent intent = SignupActivity.newIntent(this);
        startActivity(intent);
    }

    /**
     * Firebase sign-in alone does not complete the flow; the backend profile must also load before
     * navigation.
     */
    private void onSuccessfulLogin() {
        this.loadUser();
    }

    /*
    Load User
     */
    private void loadUser() {
        // The loading view stays up until one of these callbacks hides it.
        UserRepository.loadCurrentUser(new LoadCurrentUserListener() {
            @Override
            public void onSuccess(ConsentRequirement consentRequirement, Boolean needsPhoneVerification, int deviceVerificationStatus) {
                clearInputs();
                hideLoadingView();
                navigateToHome();
                // Finishing after starting the home screen removes the login screen from the back
                // stack.
                finish();
            }

            @Override
            public void onFailure(int loadUserError, APIResponse response) {
                clearInputs();
                hideLoadingView();
                // Each branch below only informs the user, since the form has already been cleared
                // and re-enabled above.
                if (loadUserError == UserRepository.ERROR_USER_NOT_FOUND) { // user does not exist on backend
                    showAlertDialog("Account Not Found", getString(R.string.generic_error_message), null);
                    UserRepository.signOut(); // this will force the user to log in again
                } else if (loadUserError == UserRepository.ERROR_BLOCKED_ACCOUNT) {
                    // Back presses and outside taps cannot close this dialog, so the sign-out in
                    // its OK handler runs only once the user acknowledges it.
                    new MaterialDialog.Builder(LoginActivity.this)
                            .title("Account Blocked")
                            .content("Your account has been blocked from accessing HopUp. If you think this is a mistake, please email " + getResources().getString(R.string.support_email))
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .positiveText("OK")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    UserRepository.signOut();
                                }
                            }).show();
                } else if (loadUserError == UserRepository.ERROR_SERVER_ERROR) { // server error
                    showAPIResponseMessage(response, "Error Signing In");
                } else { // other error
                    showAPIResponseMessage(response, null);
                }
            }
        });
    }

    private void navigateToHome() {
        Intent intent = MainActivity.newIntent(this);
        startActivity(intent);
    }

    /*
    Login Callbacks
     */
    private void onFailedLogin(Throwable e) {
        Log.d("Login", "onFailedLogin() - " + e.getMessage());
        this.hideLoadingView();
        // Checks run from network errors to bad credentials to unknown users. Anything else,
        // including a non-Firebase throwable, gets the generic retry message.
        if (e instanceof FirebaseNetworkException) {
            this.showSnackbar(R.string.network_connection_error_please_try_again, b.btnLogIn);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            this.showSnackbar(R.string.email_or_password_incorrect, b.btnLogIn);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            this.showSnackbar(R.string.there_is_no_user_with_that_email_address, b.btnLogIn);
        } else {
            this.showSnackbar(R.string.something_went_wrong_please_try_again, b.btnLogIn);
        }
        e.printStackTrace();
    }
}
