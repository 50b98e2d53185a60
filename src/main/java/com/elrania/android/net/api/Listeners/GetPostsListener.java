/*
 * Callback delivering a List of Post objects on success and the APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.Post;
import com.elrania.android.net.api.response.APIResponse;

import java.util.List;

public interface GetPostsListener {
    void onFailure(APIResponse response);

    void onSuccess(List<Post> posts);
}
