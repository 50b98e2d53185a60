/*
 * Changes an existing post's type by ID through PostRepository. The toWTSPost flag is passed
 * unchanged to pick the target type, and the task listeners receive success or failure.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elrania.android.repository.PostRepository;

public class SwitchPostTypeRequest {

    private final PostRepository postRepository;

    public SwitchPostTypeRequest(Context context) {
        postRepository = new PostRepository(context);
    }

    public void execute(String postId, boolean toWTSPost, OnSuccessListener onSuccessListener,
            OnFailureListener onFailureListener) {
        postRepository.switchPostType(postId, toWTSPost, onSuccessListener, onFailureListener);
    }

}
