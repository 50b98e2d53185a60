/*
 * Callback receiving both the APIResponse and its parsed PaymentSheetSetupIntentResponse on
 * success, or an APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.net.api.response.APIResponse;

public interface SetupIntentResponseListener {
    void onSuccess(APIResponse response, PaymentSheetSetupIntentResponse entity);
    void onFailure(APIResponse error);
}
