/*
 * Callback receiving clientSecret and shipLabelTxnId strings on success, or an APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface TwoStringResponseListener {
    void onSuccess(String  clientSecret, String  shipLabelTxnId);
    void onFailure(APIResponse error);
}
