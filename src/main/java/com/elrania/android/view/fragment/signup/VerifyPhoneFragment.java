/*
 * First step of phone verification: takes a phone number, asks the API to send a code to it, and
 * passes the number and the returned code to `VerificationCodeSentListener`. Clicking send
 * disables the inputs, and both success and failure callbacks re-enable them before reporting. API
 * status codes 2 and 3 map to specific messages, and everything else, including an unreadable
 * success body, shows a generic retry message. `showSignOutButton` decides once, during view
 * creation, whether a sign-out button is shown.
 */
package com.elrania.android.view.fragment.signup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrania.android.R;
import com.elrania.android.databinding.FragmentVerifyPhoneBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.view.fragment.BaseFragment;

import org.json.JSONException;

import rx.Subscription;

public class VerifyPhoneFragment extends BaseFragment
{
    public static VerifyPhoneFragment newInstance()
    {
        return new VerifyPhoneFragment();
    }

    FragmentVerifyPhoneBinding binding;
    /**
     * Read only in `setup` during `onCreateView`, so it must be set before the view is created to
     * have any effect.
     */
    public boolean showSignOutButton = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentVerifyPhoneBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        setup();
        return view;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        unsubscribeSubscription(sendVerificationCodeSubscription);
    }

    public void setup()
    {
        if (showSignOutButton)
        {
            binding.btnSignOut.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.btnSignOut.setVisibility(View.GONE);
        }
        binding.btnSendCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onSendCodeClicked();
            }
        });

        binding.btnSignOut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onSignOutClicked();
            }
        });
    }

    private String phoneNumber;
    private Subscription sendVerificationCodeSubscription;

    void onSendCodeClicked()
    {
        // Kept in a field so the success callback can pass on the same number that was sent.
        phoneNumber = getText(binding.etPhoneNumber);

        // Checked before the inputs are disabled, so an empty number leaves nothing to re-enable.
        if (phoneNumber == null || phoneNumber.isEmpty())
        {
            showSnackbar(R.string.phone_number_cannot_be_empty);
            return;
        }

        enableInputs(false);
        showLoadingView(true);
        sendVerificationCode(phoneNumber);
    }


    void onSignOutClicked()
    {
        // Delegates entirely to `UserRepository`; this fragment keeps no state about the signed-in
        // user.
        UserRepository.signOut();
    }

    private void enableInputs(boolean enable)
    {
        binding.etPhoneNumber.setEnabled(enable);
        binding.btnSendCode.setEnabled(enable);
    }

    private void sendVerificationCode(String phoneNumber)
    {
        final APIResponseListener listener = new APIResponseListener()
        {
            @Override
            public void onSuccess(APIResponse response)
            {
                try
                {
                    Log.d("API", "status_code: " + response.statusCodeAPI);
                    // Here the code sits inside a "data" object. If either "data" or
                    // "verification_code" is missing, a `JSONException` sends control to the error
                    // path below, which restores the inputs.
                    String verificationCode = response.value.getJSONObject("data").getString("verification_code");
                    onSuccessfulSendVerificationCode(verificationCode);
                }
                catch (JSONException e)
                {
                    Log.d("API", "Failed to get verification code from response");
                    enableInputs(true);
                    showLoadingView(false);
                    showSnackbar(R.string.something_went_wrong_please_try_again);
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

    /**
     * Must be assigned by the host before a send succeeds, since it is called without a null
     * check.
     */
    public VerificationCodeSentListener listener;

    private void onSuccessfulSendVerificationCode(String verificationCode)
    {
        Log.d("cw", "onSuccessfulSendVerificationCode - listener: " + listener);
        enableInputs(true);
        showLoadingView(false);
        // Reports the number entered at the last send click together with the code taken from the
        // response.
        listener.onVerificationCodeSent(phoneNumber, verificationCode);
    }

    /**
     * Restores the inputs before choosing a message, so the user can correct the number and send
     * again.
     */
    private void onFailedSendVerificationCode(APIResponse response)
    {
        enableInputs(true);
        showLoadingView(false);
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

    private void showLoadingView(boolean show)
    {

    }

    public interface VerificationCodeSentListener
    {
        void onVerificationCodeSent(String phoneNumber, String verificationCode);
    }
}
