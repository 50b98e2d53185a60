/*
 * Hosts ConversationDetailsFragment. One intent form carries an existing conversation id. The
 * other carries the other user plus optional post details for opening a conversation from a post.
 * onCreate checks that at least one identifier is present and adds the fragment only on first
 * creation, because the framework restores it after recreation. The fragment reports back through
 * the Container callbacks: an update marks the result RESULT_OK, and a load error shows a toast
 * and closes the screen.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityConversationDetailsBinding;
import com.elrania.android.view.fragment.ConversationDetailsFragment;

public class ConversationDetailsActivity extends BaseActivity implements ConversationDetailsFragment.Container {
    public static final String KEY_CONVERSATION_ID = "CONVERSATION_ID";

    private static final String KEY_OTHER_USER_ID = "OTHER_USER_ID";
    private static final String KEY_OTHER_USER_NAME = "OTHER_USER_NAME";
    private static final String KEY_POST_ID = "POST_ID";
    private static final String KEY_POST_TITLE = "POST_TITLE";
    private static final String KEY_POST_THUMBNAIL_URL = "POST_THUMBNAIL_URL";

    ActivityConversationDetailsBinding binding;

    private String otherUserId;
    private String otherUserName;
    private String postId;
    private String postTitle;
    private String postThumbnailUrl;

    /**
     * Only otherUserId is checked later; the name and post fields may be null and are passed
     * through to the fragment as they are.
     */
    public static Intent newIntent(Context context, String otherUserId, String otherUserName, String postId, String postTitle, String postThumbnailUrl) {
        Intent intent = new Intent(context, ConversationDetailsActivity.class);
        intent.putExtra(KEY_OTHER_USER_ID, otherUserId);
        intent.putExtra(KEY_OTHER_USER_NAME, otherUserName);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_POST_TITLE, postTitle);
        intent.putExtra(KEY_POST_THUMBNAIL_URL, postThumbnailUrl);
        return intent;
    }

    public static Intent newIntent(Context context, String conversationId) {
        Intent intent = new Intent(context, ConversationDetailsActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConversationDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent() == null) {
            onLoadError();
            return;
        }

        otherUserId = getIntent().getStringExtra(KEY_OTHER_USER_ID);
        otherUserName = getIntent().getStringExtra(KEY_OTHER_USER_NAME);
        postId = getIntent().getStringExtra(KEY_POST_ID);
        postTitle = getIntent().getStringExtra(KEY_POST_TITLE);
        postThumbnailUrl = getIntent().getStringExtra(KEY_POST_THUMBNAIL_URL);
        String conversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);

        // Needs either a conversation id or another user's id; if both are present, both go to the
        // fragment.
        if (otherUserId == null && conversationId == null) {
            onLoadError();
            return;
        }

        // On recreation the restored fragment is reused; adding another would stack a duplicate in
        // the container.
        if (savedInstanceState == null) {
            initializeWithOtherUserId(conversationId, otherUserId, otherUserName, postId, postTitle, postThumbnailUrl);
        }
    }

    private void initializeWithOtherUserId(String conversationId, String otherUserId, String otherUserName, String postId, String postTitle, String postThumbnailUrl) {
        addFragment(R.id.container, ConversationDetailsFragment.newInstance(conversationId, otherUserId, otherUserName, postId, postTitle, postThumbnailUrl));
    }

    @Override
    public void onConversationUpdated() {
        // Sets the result without finishing; the caller sees RESULT_OK when this activity later
        // closes, and repeated calls change nothing.
        setResult(RESULT_OK);
    }

    @Override
    public void onLoadError() {
        showToast(R.string.something_went_wrong_loading_conversation_try_again);
        finish();
    }
}
