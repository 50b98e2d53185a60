/*
 * Loads want-to-buy posts through a PostRepository built from the given context, delivering
 * results to the repository's listener type.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.elrania.android.repository.PostRepository;

public class GetPostsWantToBuyRequest {

    private final transient PostRepository postRepository;

    public GetPostsWantToBuyRequest(Context context) {
        postRepository = new PostRepository(context);
    }

    public void execute(PostRepository.GetPostsListener listener) {
        postRepository.loadPostsWantToBuy(listener);
    }

}
