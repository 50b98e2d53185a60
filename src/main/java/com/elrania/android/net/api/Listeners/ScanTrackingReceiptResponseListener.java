/*
 * Callback receiving the response plus a tracking number and carrier, or an APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface ScanTrackingReceiptResponseListener {
    void onSuccess(APIResponse details, String trackingNumber, String carrier);
    void onFailure(APIResponse error);
}
