package com.elrania.android.repository;

import com.elrania.android.HopUp;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetFavoritePostsListener;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

/**
 * FavoritePostsRepository is used to access the favorited Posts belonging to the current User
 * persisted in the remote Hopup server.
 */

public class FavoritePostsRepository {

    public static void loadFavoritePosts(final Boolean idsOnly, final GetFavoritePostsListener listener) {
        // Get the posts from hopup api
        API.getFavoritePosts(idsOnly, new GetFavoritePostsListener() {
            @Override
            public void onSuccess(ArrayList<String> postIds, ArrayList<Post> posts) {
                if (idsOnly) {
                    HopUp.getCurrentUserRepository().setFavoritePosts(postIds);
                }
                listener.onSuccess(postIds, posts);
            }

            @Override
            public void onFailure(APIResponse response) {
                listener.onFailure(response);
            }
        });
    }

    public static void favoritePost(final String postId, final GenericResponseListener listener) {
        // Favorite the post through the hopup api
        API.favoritePost(postId, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                // Add the post to the user repo
                HopUp.getCurrentUserRepository().addPostToFavorites(postId);
                listener.onSuccess(resp);
            }

            @Override
            public void onFailure(APIResponse response) {
                listener.onFailure(response);
            }
        });
    }

    public static void unfavoritePost(final String postId, final GenericResponseListener listener) {
        // Unfavorite the post through the hopup api
        API.unfavoritePost(postId, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                // remove the post from the user repo
                HopUp.getCurrentUserRepository().removePostFromFavorites(postId);
                listener.onSuccess(resp);
            }

            @Override
            public void onFailure(APIResponse response) {
                listener.onFailure(response);
            }
        });
    }
}
