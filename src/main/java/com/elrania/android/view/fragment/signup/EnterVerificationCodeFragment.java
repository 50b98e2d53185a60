/*
 * Lets the user type the code that was sent to their phone and checks it on the device against the
 * code supplied when the fragment was created. `newInstance` puts the phone number and expected
 * code into the argument bundle, `initialize` reads them back when the view is built, and
 * `onVerifyClicked` compares the typed text with the stored code. A match is reported to the host
 * through `OnCodeVerifiedListener`. A separate API path can replace the stored code with one taken
 * from a response, so later checks use the new code.
 */
package com.elrania.android.view.fragment.signup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrania.android.R;
import com.elrania.android.databinding.FragmentEnterVerificationCodeBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.fragment.BaseFragment;

import org.json.JSONException;

public class EnterVerificationCodeFragment extends BaseFragment
{
    /**
     * Must be set by the host before the verify button is tapped, because a correct code calls it
     * without a null check.
     */
    public OnCodeVerifiedListener listener;
    private String phoneNumber;
    private String verificationCode;
    private static final String KEY_PHONE_NUMBER = "PHONE_NUMBER";
    private static final String KEY_VERIFICATION_CODE = "VERIFICATION_CODE";

    /**
     * Passing values through the argument bundle rather than fields lets Android restore them when
     * it recreates the fragment.
     */
    public static EnterVerificationCodeFragment newInstance(String phoneNumber, String verificationCode)
    {
        Bundle args = new Bundle();
        args.putString(KEY_PHONE_NUMBER, phoneNumber);
        args.putString(KEY_VERIFICATION_CODE, verificationCode);
        EnterVerificationCodeFragment fragment = new EnterVerificationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentEnterVerificationCodeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentEnterVerificationCodeBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        initialize();
        return view;
    }

    private void initialize()
    {
        Bundle args = getArguments();
        // A missing key yields null. If the expected code is null, the comparison in
        // `onVerifyClicked` cannot succeed.
        phoneNumber = args.getString(KEY_PHONE_NUMBER, null);
        verificationCode = args.getString(KEY_VERIFICATION_CODE, null);

        //clicks
        binding.btnVerify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onVerifyClicked();
            }
        });
    }

    private void enableInputs(boolean enable)
    {
        binding.etCode.setEnabled(enable);
        binding.btnVerify.setEnabled(enable);
    }

    public void onVerifyClicked()
    {
        // Disabling first blocks a second tap during the check. Every path except success turns
        // the inputs back on.
        enableInputs(false);

        String code = getText(binding.etCode);

        if (code == null || code.isEmpty())
        {
            showSnackbar(R.string.verification_code_cannot_be_blank);
            enableInputs(true);
            return;
        }

        // Exact, case-sensitive match on the stored code. For example, an expected "4821" does not
        // match a typed "482".
        boolean codeCorrect = verificationCode.equals(code);
        Log.d("cw","codeCorrect: "+ codeCorrect);
        if(codeCorrect)
        {
            // Inputs stay disabled after success, since the host is expected to move on.
            listener.onCodeVerified();
        }
        else
        {
            showSnackbar(R.string.verification_code_incorrect);
            enableInputs(true);
        }
    }

    private void sendVerificationCode(String phoneNumber)
    {
        // On success, the code is read from the top level of `response.value` under
        // "verification_code" and becomes the new expected code.
        final APIResponseListener listener = new APIResponseListener()
        {
            @Override
            public void onSuccess(APIResponse response)
            {
                try
                {
                    String verificationCode = response.value.getString("verification_code");
                    // The class-qualified `this` makes the call go to the fragment's method rather
                    // than to the anonymous listener.
                    EnterVerificationCodeFragment.this.onSuccessfulSendVerificationCode(verificationCode);
                }
                catch (JSONException e)
                {
                    //todo: handle json exception
                }
            }

            @Override
            public void onFailure(APIResponse response)
            {
                onFailedSendVerificationCode(response);
            }
        };

        API.verifyPhoneNumber(getContext(), phoneNumber, listener);
    }

    private void onSuccessfulSendVerificationCode(String verificationCode)
    {
        // Overwrites the code from the arguments, so the next `onVerifyClicked` compares against
        // the newly sent one.
        this.verificationCode = verificationCode;
        showToast(R.string.verification_code_sent);
    }

    /**
     * Chooses the message from `statusCodeAPI`. For example, 3 shows the "taken" message, and any
     * value other than 2 or 3, such as 0, shows the generic retry message.
     */
    private void onFailedSendVerificationCode(APIResponse response)
    {
        // API status 2: invalid phone number, 3: phone number already taken
        if (response.statusCodeAPI == 2)
        {
            showSnackbar(R.string.phone_number_invalid);
        }
        else if (response.statusCodeAPI == 3)
        {
            showSnackbar(R.string.phone_number_taken);
        }
        else
        {
            showSnackbar(R.string.something_went_wrong_please_try_again);
        }
    }

    public interface OnCodeVerifiedListener
    {
        void onCodeVerified();
    }
}
