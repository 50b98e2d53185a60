/*
 * Lets the user rate another user from one to five stars and write a one-line review tied to a
 * transaction. The transaction id, user id and display name come from intent extras. onSubmit
 * checks the rating and the text, then posts the review. On success it sets RESULT_OK, plays the
 * button's done animation and finishes 1.5 seconds later; on failure it restores the button and
 * shows the API message.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;

import com.elrania.android.Constants;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityWriteReviewBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.StorageUtil;

public class WriteReviewActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent and initialize.
     */
    private static final String KEY_TXN_ID = "key_txn_id";
    private static final String KEY_USER_ID = "key_uid";
    private static final String KEY_NAME = "key_name";

    ActivityWriteReviewBinding b;
    String uid;
    String displayName;
    String transactionId;

    public static Intent newIntent(Context context, String transactionId, String uid, String name) {
        Intent intent = new Intent(context, WriteReviewActivity.class);
        intent.putExtra(KEY_TXN_ID, transactionId);
        intent.putExtra(KEY_USER_ID, uid);
        intent.putExtra(KEY_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityWriteReviewBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        initialize();
    }

    private void initialize() {
        uid = getIntent().getStringExtra(KEY_USER_ID);
        displayName = getIntent().getStringExtra(KEY_NAME);
        transactionId = getIntent().getStringExtra(KEY_TXN_ID);
        // If any extra is missing, an alert whose button finishes the activity is shown, and the
        // method returns before any listener is wired.
        if (uid == null || displayName == null || transactionId == null) {
            showAlertDialog("Error Loading User", getString(R.string.generic_error_message), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }
        loadAndRenderUserPhoto(uid, this);
        b.tvName.setText("How would you rate your experience with " + displayName + "?");

        // Starts at 0 so onSubmit can tell that no star was chosen yet; whole-star steps give
        // ratings of 1 to 5.
        b.rbRatingBar.setNumStars(5);
        b.rbRatingBar.setStepSize(1);
        b.rbRatingBar.setRating(0);
        b.rbRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Once the user touches the bar, the rating is clamped to at least 1; dragging to
                // 0 becomes 1, so 0 is only seen before any interaction.
                if (v < 1) {
                    ratingBar.setRating(1);
                }
            }
        });

        b.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString() != null) {
                    if (editable.toString().contains("\n")) {
                        String s = editable.toString().replace("\n", "");
                        b.etInput.setText(s);
                        b.etInput.setSelection(s.length());
                    }
                }
            }
        });

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        b.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

    }

    public void onSubmit() {
        // A rating of 0 means the bar was never touched.
        if (b.rbRatingBar.getRating() == 0) {
            showAlertDialog ("Select 1-5 stars to continue.", null, null);
            return;
        }
        String input = b.etInput.getText().toString();
        // Text must be non-empty and no longer than MAX_REVIEW_INPUT_LENGTH; a text exactly at the
        // limit is accepted.
        if (!(input != null && !input.isEmpty() && input.length() <= Constants.Limits.MAX_REVIEW_INPUT_LENGTH)) {
            showAlertDialog("Review Input Required", "Please describe your transaction with this person in " + Constants.Limits.MAX_REVIEW_INPUT_LENGTH + " characters or less.",
                    null);
            return;
        }
        // The float rating is widened for the API, for example 4.0f becomes 4.0.
        Double rating = Double.valueOf(b.rbRatingBar.getRating());
        GenericResponseListener r = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                AnalyticsUtils.submittedReview();
                setResult(RESULT_OK, null);
                b.bSave.doneLoadingAnimation(getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(getResources(), R.drawable.white_check));
                // The 1500 ms delay leaves the check-mark animation visible before the screen
                // closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
            @Override
            public void onFailure(APIResponse response) {
                // Reverting the button animation lets the user edit and submit again.
                toggleLoading(false);
                showAPIResponseMessage(response, "Error Saving Review");
            }
        };
        // The loading animation starts before the request, so the button shows progress until one
        // of the callbacks runs.
        toggleLoading(true);
        API.createUserReview(uid, input, rating, transactionId, r);
    }
    public void backPressed() {
        finish();
    }
    private void toggleLoading(boolean state) {
        if (state == true) {
            b.bSave.startAnimation();
        } else {
            b.bSave.revertAnimation();
        }
    }

    /**
     * Loads the profile image stored under the user id into the circular view, with a dark
     * placeholder.
     */
    private void loadAndRenderUserPhoto(String uPhotoId, Context context) {
        StorageUtil.loadProfileImage(uPhotoId, b.circlePhoto, R.drawable.profile_placeholder_dark_small, false);
    }
}
