/*
 * Callback delivering a list of post id strings and a list of Post objects on success, APIResponse
 * on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.Post;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public interface GetFavoritePostsListener {
    void onFailure(APIResponse response);

    void onSuccess(ArrayList<String> postIds, ArrayList<Post> posts);
}
