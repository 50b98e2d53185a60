/*
 * Shows the reviews left for the user passed in the intent. onCreate runs initialize, which reads
 * the user, logs an analytics event and wires the adapter, and then refreshReviews, which fetches
 * the reviews tagged with this instance's request id. A successful fetch fills the adapter and,
 * for well-rated users with rides, may open the Play in-app review prompt. onDestroy cancels any
 * request still carrying the tag.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityUserReviewsBinding;
import com.elrania.android.model.User;
import com.elrania.android.model.UserReview;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetUserReviewsResponseListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.adapter.UserReviewsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class UserReviews extends BaseActivity {

    /**
     * Random per-instance tag attached to the reviews request, so onDestroy can cancel only this
     * screen's pending requests.
     */
    public String userReviewsReqsId = UUID.randomUUID().toString();
    ActivityUserReviewsBinding b;
    UserReviewsAdapter adapter;
    User user;

    /**
     * Stores the user under "user", the same key initialize reads back; the two strings must stay
     * in step.
     */
    public static Intent newIntent(Context context, User user) {
        Intent intent = new Intent(context, UserReviews.class);
        intent.putExtra("user", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityUserReviewsBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        // Must run before refreshReviews, which uses the adapter created here. When the user extra
        // is missing, initialize returns early and leaves the adapter null, and refreshReviews
        // returns on the same null check.
        initialize();
        refreshReviews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(userReviewsReqsId);
    }

    private void initialize() {
        user = getIntent().getParcelableExtra("user");
        if (user == null) {
            showAlertDialog("Error Loading User", getString(R.string.generic_error_message), null);
            return;
        }
        // Objects.equals tolerates a null id on either side and picks the "my reviews" or "other
        // reviews" analytics event.
        if (Objects.equals(user.getId(), HopUp.getCurrentFirebaseUserId())) {
            AnalyticsUtils.viewMyReviews();
        } else {
            AnalyticsUtils.viewOtherReviews();
        }
        adapter = new UserReviewsAdapter(this);
        adapter.reviewsClickListener = reviewsClickListener;
        b.rvReviews.setLayoutManager(new LinearLayoutManager(this));
        b.rvReviews.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        b.rvReviews.setAdapter(adapter);
        adapter.helpButtonOnClickListener = helpPressedListener;
        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    private void refreshReviews() {
        // Nothing to load when the user could not be read from the intent
        if (user == null) {
            return;
        }
        // Both callbacks touch the adapter or dialogs of this activity; the request tag lets
        // onDestroy cancel the call before they fire on a destroyed screen.
        GetUserReviewsResponseListener listener = new GetUserReviewsResponseListener() {
            @Override
            public void onSuccess(ArrayList<UserReview> userReviews, int totalRides, double rating) {
                adapter.updateList(userReviews, totalRides, rating, user);
                // Both conditions must hold: 3 rides at 4.9 asks for a store review, while 0 rides
                // at 5.0 or 10 rides at 4.7 do not.
                if (totalRides >= 1 && rating >= 4.8) {
                    showRateUsIfNecessary();
                }
            }

            @Override
            public void onFailure(APIResponse resp) {
                showAlertDialog("Error Loading Reviews", getString(R.string.generic_error_message), null);
            }
        };
        API.getUserReviews(user.getId(), userReviewsReqsId, listener);
    }

    public void backPressed() {
        finish();
    }

    /**
     * Taps open the reviewer's profile only when the review carries a reviewer_uid; reviews
     * without one ignore the tap.
     */
    UserReviewsAdapter.ReviewsClickListener reviewsClickListener = new UserReviewsAdapter.ReviewsClickListener() {
        @Override
        public void clickedReview(UserReview userReview) {
            if (userReview.reviewer_uid != null) {
                navigateToUserDetails(userReview.reviewer_uid);
            }
        }
    };

    View.OnClickListener helpPressedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presentHelpArticle(Constants.HelpArticleIds.Auto5StarReveiws);
        }
    };

    /**
     * Asks the Play review manager for a ReviewInfo asynchronously; the flow starts only when that
     * request succeeds, and a failure is only logged.
     */
    private void showRateUsIfNecessary() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                Log.d("AppReview", task.isSuccessful() + "");
                if (task.isSuccessful()) {
                    launchReviewFlow(manager, task);
                } else {
                    Log.d("AppReview", task.getException().getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Callers must pass a successful task, since getResult is read without checking; the flow's
     * completion is not acted on.
     */
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        ReviewInfo reviewInfo = task.getResult();
        Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

            }
        });
    }

}
