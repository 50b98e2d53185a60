/*
 * Collects a verification code typed by the user and hands it back to the calling activity as a
 * RESULT_OK result under KEY_INPUT, without checking it here. It also holds a helper that asks the
 * server to send a code to a phone number, stores the code the server returns and maps the API
 * status to a message.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityVerifyCodeBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.fragment.signup.EnterVerificationCodeFragment;

import org.json.JSONException;

public class VerifyCodeActivity extends BaseActivity {
    ActivityVerifyCodeBinding b;
    public static Intent newIntent(Context context) {
        return new Intent(context, VerifyCodeActivity.class);
    }
    /**
     * Extra key under which the caller reads the entered code from the result intent.
     */
    public static String KEY_INPUT = "KEY_INPUT";
    public EnterVerificationCodeFragment.OnCodeVerifiedListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        initialize();
    }

    private void initialize() {
        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        b.btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVerifyClicked();
            }
        });
    }
    private String verificationCode;
    private void enableInputs(boolean enable) {
        b.etCode.setEnabled(enable);
        b.btnVerify.setEnabled(enable);
    }

    /**
     * Inputs are disabled first so repeated taps cannot submit twice; a null or empty code
     * re-enables them and shows a snackbar, otherwise the code is returned and the activity
     * finishes.
     */
    public void onVerifyClicked() {
        enableInputs(false);
        String code = getText(b.etCode);
        if(!(code != null && !code.isEmpty())) {
            showSnackbar(R.string.verification_code_cannot_be_blank); enableInputs(true);
            return;
        } else {
          Intent returnIntent = new Intent();
          returnIntent.putExtra(KEY_INPUT, code);
          setResult(Activity.RESULT_OK, returnIntent);
          finish();
        }
    }

    /**
     * On success, reads "verification_code" from the response JSON and keeps it in
     * verificationCode with a toast; failures go to onFailedSendVerificationCode.
     */
    private void sendVerificationCode(String phoneNumber) {
        APIResponseListener listener = new APIResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                try {
                    String code = resp.value.getString("verification_code");
                    onSuccessfulSendVerificationCode(code);
                } catch (JSONException e) {}
            }
            @Override
            public void onFailure(APIResponse resp) {
                onFailedSendVerificationCode(resp);
            }
        };
        API.verifyPhoneNumber(HopUp.getContext(), phoneNumber, listener);
    }


    private void onSuccessfulSendVerificationCode(String code) {
        verificationCode = code;
        showToast(R.string.verification_code_sent);
    }

    private void onFailedSendVerificationCode(APIResponse resp) {
        // statusCodeAPI 2 means an invalid number and 3 a number already taken; any other code
        // shows the generic retry message.
        if (resp.statusCodeAPI == 2) {
            showSnackbar(R.string.phone_number_invalid);
        } else if (resp.statusCodeAPI == 3)  {
            showSnackbar(R.string.phone_number_taken);
        } else {
            showSnackbar(R.string.something_went_wrong_please_try_again);
        }
    }

    public interface OnCodeVerifiedListener {
        void onCodeVerified();
    }
}
