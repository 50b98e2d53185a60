/*
 * Shows the terms page in a web view and records the user's agreement to the ConsentRequirement
 * passed in the intent. Pressing Done sends the requirement's form id and version to the server,
 * and the screen closes only after the server accepts them.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityAgreeToTermsBinding;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;

public class AgreeToTermsActivity extends BaseActivity {
    /**
     * Extra key for the parcelable ConsentRequirement; newIntent writes it and initialize reads it
     * back.
     */
    public static String KEY_CONSENT_REQ = "KEY_CONSENT_REQ";

    ActivityAgreeToTermsBinding binding;

    ConsentRequirement consentRequirement;

    public static Intent newIntent(ConsentRequirement req) {
        Intent intent = new Intent(HopUp.getContext(), AgreeToTermsActivity.class);
        intent.putExtra(KEY_CONSENT_REQ, req);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityAgreeToTermsBinding.inflate(this.getLayoutInflater());

        this.setContentView(
                this.binding.getRoot()
        );
        this.initialize();
    }


    private void initialize() {
        consentRequirement = getIntent().getParcelableExtra(KEY_CONSENT_REQ);

        // close if no consent requirement
        if (consentRequirement == null) {
            this.finish();
            return;
        }

        // The page address comes from the terms_url string resource, not from the consent
        // requirement.
        this.binding.wvWeb.loadUrl(getResources().getString(R.string.terms_url));


        binding.bDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                donePressed();
            }
        });
    }


    /**
     * On failure the screen stays open with a toast, so the user can press Done again. On success
     * it finishes without setting a result.
     */
    public void donePressed() {

        GenericResponseListener responseListener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                finish();
            }

            @Override
            public void onFailure(APIResponse response) {
                Toast.makeText(AgreeToTermsActivity.this, "Could not save your consent. Please try again.", Toast.LENGTH_LONG).show();
            }
        };

        API.updateUserConsent(consentRequirement.formId, consentRequirement.formVersion, responseListener);
    }
}
