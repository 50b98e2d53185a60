/*
 * Callback delivering one Post on success; failures arrive through onError, not onFailure, with an
 * APIResponse.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.Post;
import com.elrania.android.net.api.response.APIResponse;

public interface GetPostResponseListener {
    void onError(APIResponse response);

    void onSuccess(Post post);
}
