/*
 * Callback delivering eligibility, minutes remaining and the raw APIResponse on success;
 * APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface PostBumpEligibilityListener {
    void onFailure(APIResponse response);

    void onSuccess(boolean isEligible, int minutesRemaining, APIResponse response);
}
