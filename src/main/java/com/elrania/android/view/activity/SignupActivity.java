/*
 * Runs account creation, starting with SignupFragment in the container. A manual signup checks API
 * status first, then creates the Firebase account through SignupRequest, refreshes the auth token,
 * posts the names, uid, email and any OneSignal id to the backend, loads the current user and
 * shows phone verification. A Facebook token skips straight to phone verification. After
 * verification a question fragment is added, and answering it opens MainActivity. Names and
 * password wait in fields between the asynchronous steps, and the OneSignal id comes from an
 * observer registered in onCreate and removed in onDestroy.
 */
package com.elrania.android.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivitySignupBinding;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.LoadCurrentUserListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.request.SignupRequest;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.fragment.SignUpQuestionFragment;
import com.elrania.android.view.fragment.signup.EnterVerificationCodeFragment;
import com.elrania.android.view.fragment.signup.SignupFragment;
import com.elrania.android.view.fragment.signup.VerifyPhoneFragment;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

public class SignupActivity extends BaseActivity implements SignupFragment.Container {

    public static Intent newIntent(Context context) {
        return new Intent(context, SignupActivity.class);
    }

    /**
     * Keeps oneSignalId in line with OneSignal's latest subscription state. createHopUpUser reads
     * it once, so an id that arrives after the account post is not sent.
     */
    private OSSubscriptionObserver subscriptionObserver = new OSSubscriptionObserver() {
        @Override
        public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
            oneSignalId = stateChanges.getTo().getUserId();
        }
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d("OneSignal", "Removing subscription observer from sign up.");
        // Removes the observer added in onCreate, so OneSignal no longer holds this anonymous
        // class, which refers to the destroyed activity.
        OneSignal.removeSubscriptionObserver(subscriptionObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    ActivitySignupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only on first creation; after recreation the fragment manager restores the container,
        // and adding again would stack a second SignupFragment.
        if (savedInstanceState == null) {
            addFragment(R.id.container, SignupFragment.newInstance());
        }

        OneSignal.addSubscriptionObserver(subscriptionObserver);

    }

    @Override
    public void onBackPressed() {
        // SignupFragment, SignUpQuestionFragment, any other fragment or an empty container use the
        // default back behaviour. The two phone-verification fragments are handed to
        // removeFragment for the container instead.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if(currentFragment != null) {
            if (currentFragment instanceof SignupFragment) {
                super.onBackPressed();
            } else if (currentFragment instanceof VerifyPhoneFragment) {
                removeFragment(R.id.container);
            }else if(currentFragment instanceof EnterVerificationCodeFragment){
                removeFragment(R.id.container);
            } else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    /*
    ========================================
    Loading
    ========================================
     */

    private void showLoadingView(String message) {
        // The dialog is created once and reused; each call only swaps the message and shows it if
        // hidden, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideLoadingView() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /*
    ========================================
    Navigation
    ========================================
     */

    private void navigateToHome() {
        startActivity(MainActivity.newIntent(this));
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so back from home does not return to signup.
        finishAffinity();
    }

    /*
    ========================================
    Manual Sign Up
    ========================================
     */

    private String firstName;
    private String lastName;
    private String email;
    private String password;

    @Override
    public void onManualSignupClicked(String firstName, String lastName, String email,
                                      String password) {
        // Kept in fields because createHopUpUser runs several callbacks later and needs the names.
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;

        showLoadingView("Signing up...");

        // Ensure the API service is reachable before creating the account.
        API.apiStatusCheck(new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                // The Firebase account is created only after the status check succeeds; on failure
                // no account is made and only the alert is shown.
                signUpWithEmailAndPassword(email, password);
            }
            @Override
            public void onFailure(APIResponse response) {
                hideLoadingView();
                showAlertDialog("Account Registration Temporarily Unavailable",
                            "Please try again later.", null);
            }
        });
    }

    private void signUpWithEmailAndPassword(final String email, String password) {
        SignupRequest request = new SignupRequest(this);
        request.signUp(email, password, manualSignupCallback);
    }

    /**
     * Success continues to the token refresh; any error goes to onFailedManualSignup, which picks
     * a message by exception type.
     */
    private SignupRequest.FirebaseSignupCallback manualSignupCallback = new SignupRequest.FirebaseSignupCallback() {
        @Override
        public void onSuccess() {
            onSuccessfulManualSignup();
        }

        @Override
        public void onError(Exception e) {
            onFailedManualSignup(e);
        }
    };

    private void onSuccessfulManualSignup() {
        OnSuccessListener<GetTokenResult> successListener = new OnSuccessListener<GetTokenResult>() {
            @Override
            public void onSuccess(GetTokenResult getTokenResult) {
                hideLoadingView();
                showToast(R.string.account_created_successfully);

                createHopUpUser(firstName, lastName);
            }
        };

        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                hideLoadingView();
                showAlertDialog("Error Creating Account",
                        getString(R.string.generic_error_message), null);
            }
        };

        // The token is refreshed with true as its first argument before the backend post. On
        // success the dialog is hidden and the "created" toast shown even though the backend
        // account is still to be made.
        HopUp.refreshAuthToken(true, successListener, failureListener);
    }

    private void createHopUpUser(String firstName, String lastName) {
        // Assumed non-null because Firebase signup has just succeeded; getUid on null would throw
        // a NullPointerException.
        FirebaseUser user = HopUp.getCurrentFirebaseUser();

        Map<String, Object> postData = new HashMap<>();
        postData.put("firstName", firstName);
        postData.put("lastName", lastName);
        postData.put("uid", user.getUid());
        postData.put("email", user.getEmail());
        // The key is left out entirely while the observer has not yet delivered an id.
        if(oneSignalId != null){
            postData.put("oneSignalId",oneSignalId);
        }

        GenericResponseListener successListener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                onHopUpUserCreatedSuccessfully();
            }

            @Override
            public void onFailure(APIResponse response) {
                // Passing null skips the exception mapping and shows the generic account-creation
                // snackbar, although the Firebase account already exists at this point.
                onFailedManualSignup(null);
            }
        };

        API.createAccount(postData, successListener);
    }

    public String oneSignalId;

    private void onHopUpUserCreatedSuccessfully() {
        Log.d("SignUp", "account created");
        createdAccountUid = HopUp.getCurrentFirebaseUserId();
        AnalyticsUtils.accountCreated(this);
        // The consent and verification values returned here are ignored; phone verification is
        // shown whenever the load succeeds.
        UserRepository.loadCurrentUser(new LoadCurrentUserListener() {
            @Override
            public void onSuccess(ConsentRequirement consentRequirement, Boolean shouldVerifyPhone, int deviceVerificationStatus) {
                showVerifyPhone(false);
            }

            @Override
            public void onFailure(int code, APIResponse response) {
                showAPIResponseMessage(response, null);
            }
        });
    }

    /**
     * Collision maps to email taken, invalid credentials to invalid email and network failure to a
     * network message. Each returns early so the generic snackbar below is shown only for null or
     * other exceptions.
     */
    private void onFailedManualSignup(Throwable throwable) {
        hideLoadingView();

        if (throwable != null) {
            throwable.printStackTrace();

            if (throwable instanceof FirebaseAuthUserCollisionException) {
                showSnackbar(R.string.email_taken_already, binding.container);
                return;
            }

            if (throwable instanceof FirebaseAuthInvalidCredentialsException) {
                showSnackbar(R.string.email_looks_invalid, binding.container);
                return;
            }

            if (throwable instanceof FirebaseNetworkException) {
                showSnackbar(R.string.network_connection_error_please_try_again, binding.container);
                return;
            }
        }

        showSnackbar(R.string.error_creating_account_try_again, binding.container);
    }

    /*
    ========================================
    Facebook Sign Up
    ========================================
     */

    private String facebookToken;

    /*
    ========================================
    Phone Verification
    ========================================
     */

    private ProgressDialog progressDialog;
    private String createdAccountUid;

    @Override
    public void onFacebookTokenRetrieved(String token) {
        // Keeps the token and goes straight to phone verification, without the status check or
        // backend account creation of the manual path.
        facebookToken = token;
        showVerifyPhone(false);
    }

    @Override
    public void onPhoneVerificationSuccess() {
        super.onPhoneVerificationSuccess();
        // After the base handling, adds the question fragment under the tag
        // "signUpQuestionFragment"; answering it is the only way shown here to reach home after
        // signup.
        signUpQuestionFragment = new SignUpQuestionFragment();
        addFragment(R.id.container, signUpQuestionFragment, "signUpQuestionFragment");
        signUpQuestionFragment.listener = new SignUpQuestionFragment.Listener() {
            @Override
            public void onQuestionAnswered() {
                navigateToHome();
            }
        };
    }


}
