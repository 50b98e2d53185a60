package com.elrania.android.repository;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.elrania.android.HopUp;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.entity.PostEntity;
import com.elrania.android.net.entity.mapper.PostMapper;
import com.elrania.android.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * PostRepository is used to access the {@link Post}s of the current User and other Users
 * persisted in the remote Hopup server.
 */

public class PostRepository {

    private DatabaseReference postsReference;
    private DatabaseReference soldPostsReference;
    private PostMapper postMapper;

    /**
     * Parses the "value" field of each entry in the given array into a {@link Post},
     * keeping only valid posts.
     */
    public static ArrayList<Post> getPostsFromJson(JSONArray jsonArray) {
        ArrayList<Post> posts = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Post post = gson.fromJson(jsonArray.getJSONObject(i).getString("value"), Post.class);
                if (post != null && post.isDataValid()) {
                    posts.add(post);
                }
            } catch (JSONException e) {
                Log.d("getPostsFromJson", "error: " + e.toString());
            }
        }
        return posts;
    }

    public PostRepository(Context context) {
        postsReference = FirebaseDatabase.getInstance().getReference().child("posts");
        soldPostsReference = FirebaseDatabase.getInstance().getReference().child("soldPosts");
        postMapper = new PostMapper();
    }

    public interface GetPostsListener {
        void onSuccessfulGetPosts(List<Post> posts);

        void onFailedGetPosts(Throwable error);
    }

    public static class GetFirebasePostsListener implements ValueEventListener {
        private final GetPostsListener listener;
        private final PostMapper postMapper;

        public GetFirebasePostsListener(GetPostsListener listener) {
            this.listener = listener;
            postMapper = new PostMapper();
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            final ArrayList<com.elrania.android.model.Post> posts = new ArrayList<>();
            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                PostEntity postEntity;
                try {
                    postEntity = postSnapshot.getValue(PostEntity.class);
                    if (postEntity == null) {
                        continue;
                    }
                } catch (Exception e) {
                    // Skip entries whose data cannot be parsed.
                    e.printStackTrace();
                    continue;
                }
                postEntity.setId(postSnapshot.getKey());
                Post post = postMapper.mapToDomainModel(postEntity);
                if (post != null && post.isDataValid()) {
                    posts.add(0, post);
                }

            }
            listener.onSuccessfulGetPosts(posts);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            if (databaseError != null && databaseError.toException() != null) {
                listener.onFailedGetPosts(databaseError.toException());
            } else {
                listener.onFailedGetPosts(new Exception("Error while loading posts"));
            }
        }
    }

    public void loadPostsWantToBuy(GetPostsListener listener) {
        Query wantToBuyPostsQuery = postsReference.orderByChild("isWTSPost").equalTo(false);
        wantToBuyPostsQuery.addListenerForSingleValueEvent(new GetFirebasePostsListener(listener));
    }

    public void loadPostsWantToSell(String keyOfPreviousLastPost, ValueEventListener valueEventListener) {
        Query wantToSellPostsQuery = postsReference.orderByKey();
        if (keyOfPreviousLastPost != null) {
            wantToSellPostsQuery = wantToSellPostsQuery.endAt(keyOfPreviousLastPost);
        }

        wantToSellPostsQuery.limitToLast(65).addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Loads the {@link Post} at the given id.
     *
     * @param postId
     * @param valueEventListener
     */
    public void loadPost(String postId, ValueEventListener valueEventListener) {
        DatabaseReference postReference = postsReference.child(postId);
        postReference.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Loads the posts of the {@link User} at the given userId.
     *
     * @param userId
     * @param reqId
     */
    public static void loadUserPosts(final String userId, String reqId, boolean soldOnly, final com.elrania.android.net.api.Listeners.GetPostsListener listener) {
        if (soldOnly) {
            API.getUsersSoldPosts(userId, reqId, listener);
        } else {
            API.getUsersPosts(userId, reqId, listener);
        }
    }

    /**
     * Generates a new key in the posts reference, used as the postId of a post
     * to be submitted to remote database.
     *
     * @return postId
     */
    public String generatePostId() {
        String postId = postsReference.push().getKey();
        return postId;
    }

    /**
     * Creates a {@link Post} for the current {@link User} in the remote database.
     *
     * @param post
     * @param successListener
     * @param failureListener
     */
    public void createPost(Post post, OnSuccessListener successListener, OnFailureListener failureListener) {
        String postId = post.getId();
        PostEntity postEntity = postMapper.mapToDataEntity(post);
        postsReference.child(postId).setValue(postEntity).addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }

    /**
     * Edits a {@link Post} for the current {@link User} in the remote server.
     *
     * @param post
     * @param listener
     */
    public static void editPost(Post post, final GenericResponseListener listener) {

        API.updatePost(post.getId(), post.getData(), listener);
    }

    public void switchPostType(final String postId, final boolean toWTSPost, final OnSuccessListener successListener, final OnFailureListener failureListener) {

        postsReference.child(postId).child("isWTSPost").setValue(toWTSPost).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                postsReference.child(postId).child("postType").setValue(toWTSPost ? 0 : 1).addOnSuccessListener(successListener).addOnFailureListener(failureListener);
            }
        }).addOnFailureListener(failureListener);
    }

    /**
     * Marks the given post as sold.
     *
     * @param post
     * @param listener
     */
    public static void markPostAsSold(final Post post, final GenericResponseListener listener) {
        post.setSold(true); // Update this post as marked.

        API.markPostAsSold(post.getId(), new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                AnalyticsUtils.markedListingAsSold(HopUp.getContext());
                listener.onSuccess(resp);
            }

            @Override
            public void onFailure(APIResponse response) {
                post.setSold(false);
                listener.onFailure(response);
            }
        });
    }
}
