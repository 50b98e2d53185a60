/*
 * Callback that receives a GetAnalyticsResponse on success, or the APIResponse describing the
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.GetAnalyticsResponse;
import com.elrania.android.net.api.response.APIResponse;

public interface GetAnalyticsResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(GetAnalyticsResponse getAnalyticsResponse);
}
