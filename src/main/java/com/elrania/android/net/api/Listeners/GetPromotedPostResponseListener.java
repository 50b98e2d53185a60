/*
 * Callback delivering a PromotedPostRequest on success, or the APIResponse describing why the
 * request failed.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.net.api.response.APIResponse;

public interface GetPromotedPostResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(PromotedPostRequest promotedPostRequest);
}
