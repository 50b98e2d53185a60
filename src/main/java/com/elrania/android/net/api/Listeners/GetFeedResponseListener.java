/*
 * Callback receiving a GetFeedResponse on success, or the APIResponse for a failed request.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.GetFeedResponse;
import com.elrania.android.net.api.response.APIResponse;

public interface GetFeedResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(GetFeedResponse getFeedResponse);
}
