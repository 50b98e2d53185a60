/*
 * Supplies Stripe's SDK with ephemeral keys by fetching them from the app's API and reporting the
 * result to the SDK's update listener.
 */
package com.elrania.android.net.api;

import android.util.Log;

import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import java.util.HashMap;

public class StripeEphemeralKeyProvider implements EphemeralKeyProvider {
    @Override
    public void createEphemeralKey(String apiVersion, final EphemeralKeyUpdateListener keyUpdateListener) {
        new HashMap().put("api_version", apiVersion);
        // On success the data object's JSON text is handed to Stripe as the raw key; on failure
        // the API status code and a fixed Error message are passed instead.
        API.getStripeEphemeralKey(apiVersion, new APIResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("cw", "StripeEphemeralKeyProvider - response:" + response.dataObject);
                keyUpdateListener.onKeyUpdate(response.dataObject.toString());
            }

            @Override
            public void onFailure(APIResponse apiResponse) {
                keyUpdateListener.onKeyUpdateFailure(apiResponse.statusCodeAPI, "Error");
            }
        });
    }
}
