/*
 * Callback receiving a single string result, or an APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface StringResponseListener {
    void onSuccess(String response);
    void onFailure(APIResponse error);
}
