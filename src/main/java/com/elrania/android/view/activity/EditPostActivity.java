/*
 * Opens an editor for the Post passed in the intent by hosting EditPostFragment in R.id.container
 * and copying the post's type onto the fragment. Without a post extra it shows an error toast and
 * finishes instead.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityEditPostBinding;
import com.elrania.android.model.Post;
import com.elrania.android.view.fragment.EditPostFragment;

public class EditPostActivity extends BaseActivity {

    private static final String KEY_POST = "POST";

    public static Intent newIntent(Context context, Post post){
        Intent intent = new Intent(context, EditPostActivity.class);
        intent.putExtra(KEY_POST, post);
        return intent;
    }

    ActivityEditPostBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each check guards the next: the intent, then its extras bundle, then the parcelable
        // stored under "POST".
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getParcelableExtra(KEY_POST) != null){
            Post post = getIntent().getParcelableExtra(KEY_POST);
            EditPostFragment fragment = EditPostFragment.newInstance(post);
            // postType is set on the fragment after newInstance and before the fragment is added.
            fragment.postType = post.getPostType();
            addFragment(R.id.container, fragment);
        }
        else {
            showToast(R.string.error_editing_post_try_again);
            finish();
        }
    }
}
