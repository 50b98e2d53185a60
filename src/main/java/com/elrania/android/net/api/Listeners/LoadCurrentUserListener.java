/*
 * Callback whose failure carries an int code beside the APIResponse, and whose success carries
 * consent, phone-verification and device-verification-status values.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.net.api.response.APIResponse;

public interface LoadCurrentUserListener {
    void onFailure(int code, APIResponse response);

    void onSuccess(ConsentRequirement consentRequirement, Boolean needsPhoneVerification, int deviceVerificationStatus);
}
