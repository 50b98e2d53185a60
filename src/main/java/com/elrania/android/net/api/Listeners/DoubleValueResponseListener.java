/*
 * Callback delivering a Double value on success, APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface DoubleValueResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(Double value);
}
