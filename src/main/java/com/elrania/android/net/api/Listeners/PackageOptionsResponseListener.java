/*
 * Callback delivering a PackageOptionsResponse on success, or the APIResponse describing the
 * failure when the request does not succeed.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.PackageOptionsResponse;
import com.elrania.android.net.api.response.APIResponse;

public interface PackageOptionsResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(PackageOptionsResponse packageOptionsResponse);
}
