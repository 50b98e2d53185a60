/*
 * Lets callers create a post and obtain a post ID through a PostRepository built from the given
 * context.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elrania.android.model.Post;
import com.elrania.android.repository.PostRepository;

public class CreatePostRequest {

    private final transient PostRepository postRepository;

    public CreatePostRequest(Context context) {
        postRepository = new PostRepository(context);
    }

    /**
     * Success and failure reach the caller through the Play services task listeners, which are
     * passed straight to the repository.
     */
    public void execute(Post post, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        postRepository.createPost(post, onSuccessListener, onFailureListener);
    }

    public String generatePostId() {
        return postRepository.generatePostId();
    }

}
