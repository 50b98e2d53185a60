/*
 * Shows the best-practices text and, unless it is opened read-only, asks the user to tick an
 * agreement checkbox before the button records consent through the API. In read-only mode, set by
 * the intent extra read in initialize, the checkbox and agreement are hidden and the button
 * becomes an enabled Close that just finishes. Otherwise the checkbox listener switches the button
 * between enabled at full opacity and disabled at 0.4. A successful consent call marks the current
 * user as consented, saves the user through DataManager and closes the screen.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityBestPracticesBinding;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;

public class BestPracticesActivity extends BaseActivity {
    ActivityBestPracticesBinding binding;

    Boolean readOnly = false;

    /**
     * The application context from HopUp is used, so no caller context is needed; the "readOnly"
     * key must match the one read in initialize.
     */
    public static Intent newIntent(Boolean readOnly) {
        Intent intent = new Intent(HopUp.getContext(), BestPracticesActivity.class);
        intent.putExtra("readOnly", readOnly);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBestPracticesBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        initialize();
    }

    public void initialize() {
        // The value defaults to false when the extra is missing, so the agreement flow is shown by
        // default.
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        binding.tvTitle.setText(R.string.best_practices_title);
        binding.tvSubtitle.setText(R.string.best_practices_subtitle);
        binding.tvContent.setText(R.string.best_practices_content);
        binding.tvAgreement.setText(R.string.best_practices_agreement_text);
        binding.btnContinue.setOnClickListener(continueButtonListener);
        binding.btnContinue.setText("Done");
        // The button starts disabled and dimmed to match the unchecked box; the listener
        // registered below reacts only to later changes.
        binding.btnContinue.setEnabled(false);
        binding.btnContinue.setAlpha((float) 0.4);
        binding.cbCheckbox.setOnCheckedChangeListener(onCheckChangeListener);
        // This block overrides the defaults set above, so it must stay after them.
        if(readOnly) {
            binding.tvAgreement.setText(null);
            binding.cbCheckbox.setVisibility(View.GONE);
            binding.btnContinue.setText("Close");
            binding.btnContinue.setEnabled(true);
            binding.btnContinue.setAlpha((float) 1);
        }
    }

    View.OnClickListener continueButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In read-only mode the button closes the screen without any API call.
            if(readOnly) {
                finish();
                return;
            }

            // When the box is unchecked, a tap does nothing.
            if(binding.cbCheckbox.isChecked()) {
                API.updateUserConsent(Constants.BestPracticesConsentFormId, Constants.BestPracticesConsentVersionId, new GenericResponseListener() {
                    @Override
                    public void onFailure(APIResponse response) {
                        // After a failure the screen stays open with the box still checked, so the
                        // user can tap again.
                        Toast.makeText(BestPracticesActivity.this, "Could not save your consent. Please try again.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(APIResponse resp) {
                        // The local user flag and the stored copy are updated only after the
                        // server accepts the consent.
                        HopUp.getCurrentHopUpUser().setHasConsentedToBestPractices(true);
                        DataManager.updateUser(HopUp.getCurrentHopUpUser());
                        finish();
                    }
                });
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if(isChecked) {
                binding.btnContinue.setEnabled(true);
                binding.btnContinue.setAlpha((float) 1);
            } else {
                binding.btnContinue.setEnabled(false);
                binding.btnContinue.setAlpha((float) 0.4);
            }
        }
    };
}
