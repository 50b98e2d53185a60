/*
 * Shows a post's title, price and thumbnail and prompts the user to add a debit card for payouts.
 * Tapping bAddCard opens AddDebitCardActivity with request code 113. When that screen returns
 * RESULT_OK, this one passes RESULT_OK to its own caller and closes, so the caller sees success
 * only once a card was saved.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityAddPayoutMethodBinding;
import com.elrania.android.model.Post;
import com.elrania.android.util.StorageUtil;

public class AddPayoutMethodActivity extends BaseActivity {

    // binding
    ActivityAddPayoutMethodBinding binding;

    /**
     * Read from the "post" extra in initialize and dereferenced at once, so the extra must be
     * present.
     */
    private Post post;

    private View.OnClickListener learnMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The description text links to the cancellation-fees help article.
            presentHelpArticle(Constants.HelpArticleIds.CancellationFees);
        }
    };
    private View.OnClickListener addCardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivityForResult(AddDebitCardActivity.newIntent(HopUp.getContext()), 113);
        }
    };

    /**
     * Stores the Post as a parcelable extra under "post", the key initialize reads back.
     */
    public static Intent newIntent(Post post){
        Intent intent = new Intent(HopUp.getContext(), AddPayoutMethodActivity.class);
        intent.putExtra("post", post);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivityAddPayoutMethodBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is left to super.onActivityResult, which also runs
        // after finish.
        if(requestCode == 113 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initialize(){
        this.post = getIntent().getParcelableExtra("post");

        this.binding.tvPostTitle.setText(this.post.getTitle());
        this.binding.tvPrice.setText(this.post.getDisplayPrice());

        setPostImage();

        this.binding.bAddCard.setOnClickListener(addCardListener);
        this.binding.tvDescription.setOnClickListener(learnMoreClickListener);
        this.binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setPostImage(){
        // The thumbnail is loaded into ivPost from the post's thumbnail URI.
        StorageUtil.loadThumbnailForPost(this.post.getURIForThumbnail(), binding.ivPost);
    }
}
