/*
 * Shows a screen asking the signed-in user for an emailed code, sends it with API.verifyDevice and
 * closes itself once the server accepts it. onCreate inflates the binding and then setupView wires
 * the verify and sign-out buttons; verifyPressed reads the entered code and handles the reply.
 * Mismatch replies raise codeFailCount, and the third one signs the user out and sends them to
 * login. Back presses do nothing, so the screen is left only through a successful check or a
 * sign-out.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityDeviceVerificationBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.UserRepository;

public class DeviceVerificationActivity extends BaseActivity {
    ActivityDeviceVerificationBinding binding;

    /**
     * Counts server replies that report a mismatched code; it starts at zero in every new instance
     * and is not saved, so recreating the activity resets it.
     */
    int codeFailCount = 0;

    public static Intent newIntent() {
        Intent intent = new Intent(HopUp.getContext(), DeviceVerificationActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceVerificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupView();
    }

    public void setupView(){
        // The current user is used without a null check; only a null email falls back to the
        // generic subtitle.
        String currentUserEmail = HopUp.getCurrentHopUpUser().getEmail();
        if (currentUserEmail != null){
            binding.tvSubtitle.setText("Enter the code we sent to " + currentUserEmail);
        } else {
            binding.tvSubtitle.setText("Enter the code we emailed to you.");
        }
        binding.bVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPressed();
            }
        });
        binding.btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignOutClicked();
            }
        });
    }

    /**
     * Not calling super means the system back action has no effect on this screen.
     */
    @Override
    public void onBackPressed() {
        // We want to prevent users to move back here.
    }

    public void verifyPressed(){
        final String code = binding.etCode.getText().toString();
        // An empty entry never reaches the API; it only shows the prompt for the code.
        if (code != null && code.length() != 0) {
            // Both callbacks revert this animation, so the button returns to its normal state
            // whatever the outcome.
            binding.bVerify.startAnimation();
            hideKeyboard();
            API.verifyDevice(code, new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {
                    binding.bVerify.revertAnimation();
                    finish();
                }

                @Override
                public void onFailure(APIResponse response) {
                    binding.bVerify.revertAnimation();
                    // Only the ValuesDoNotMatch status counts toward sign-out; any other failure
                    // shows the server's message and leaves the count unchanged.
                    if (response.statusCodeAPI == Constants.APIStatusCodes.ValuesDoNotMatch){
                        codeFailCount++;
                        // Example: the first and second mismatches show the alert, and the third
                        // brings the count to 3, which signs out, opens login and finishes this
                        // screen.
                        if (codeFailCount >= 3){
                            UserRepository.signOut();
                            ((HopUp)getApplication()).navigateToLoginActivity();
                            finish();
                        } else {
                            showAlertDialog("Code does not match.", DeviceVerificationActivity.this.getString(R.string.generic_error_message), null);
                        }
                    } else {
                        showAPIResponseMessage(response, null);
                    }
                }
            });
        } else {
            showAlertDialog("Enter the 4-digit code we sent to you via email.", null, null);
        }
    }

    /**
     * Unlike the three-failure path, this does not call finish() itself.
     */
    void onSignOutClicked(){
        UserRepository.signOut();
        ((HopUp)getApplication()).navigateToLoginActivity();
    }
}
