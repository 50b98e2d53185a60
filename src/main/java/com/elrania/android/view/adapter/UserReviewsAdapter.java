/*
 * Lists a user's reviews under a summary header showing average rating, review count, name and
 * photo. updateList builds the rows with the header always at position 0 followed by the reviews
 * in the given order, getItemViewType and onCreateViewHolder pick the header or review layout, and
 * onBindHeader and onBindReview fill them through view bindings. Reviews from the system rather
 * than a person show the app name, launcher icon and a help icon wired to
 * helpButtonOnClickListener. Taps on a review's user area go to reviewsClickListener when one is
 * set.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemUserReviewBinding;
import com.elrania.android.databinding.ListItemUserReviewsHeaderBinding;
import com.elrania.android.model.User;
import com.elrania.android.model.UserReview;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class UserReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ReviewsClickListener reviewsClickListener;

    public static interface ReviewsClickListener {
        void clickedReview(UserReview review);
    }

    private RecyclerView mRecyclerView;
    private static int VIEW_TYPE_HEADER = 0;
    private static int VIEW_TYPE_REVIEW = 1;

    public Context context;
    private List<ContentItem> data = new ArrayList<>();

    public UserReviewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public View.OnClickListener helpButtonOnClickListener;

    /**
     * total and avg are shown as given, not computed from reviews, so the header count can differ
     * from the number of rows; avg is narrowed to float for the rating bar.
     */
    public void updateList(List<UserReview> reviews, int total, double avg, User user) {

        List<ContentItem> objects = new ArrayList<>();

        HeaderItem item = new HeaderItem();
        item.averageRating = (float) avg;
        item.reviewsCount = total;
        item.user = user;
        objects.add(item);
        objects.addAll(reviews);

        data = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that isn't the header gets the review layout.
        ContentItem item = data.get(position);
        if (item instanceof HeaderItem) {
            return VIEW_TYPE_HEADER;
        }
        else if (item instanceof UserReview) {

            return VIEW_TYPE_REVIEW;
        }
        else return VIEW_TYPE_REVIEW;
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_HEADER) {
            return UserReviewsHeaderViewHolder.getView(parent);
        }
        else {
            return UserReviewViewHolder.getView(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Items that are neither header nor review get no binding.
        ContentItem item = data.get(position);
        if (item instanceof HeaderItem) {
            onBindHeader((UserReviewsHeaderViewHolder) holder, position);
        }
        else if (item instanceof UserReview) {
            onBindReview((UserReviewViewHolder) holder, position);
        }
    }

    public void onBindHeader(UserReviewsHeaderViewHolder vh, int position) {

        HeaderItem item = (HeaderItem) data.get(position);

        vh.b.rbRatingBar.setRating(item.averageRating);
        // Singular only for exactly one: 1 gives "1 Review", while 0 or 2 give "0 Reviews" or "2
        // Reviews". item.user must be non-null.
        vh.b.tvReviewHeader.setText(item.reviewsCount == 1 ?
                item.reviewsCount + " Review" : item.reviewsCount + " Reviews");
        vh.b.tvName.setText(item.user.getDisplayName());

        vh.loadAndRenderUserPhoto(item.user.getId(), context);

    }

    public void onBindReview(final UserReviewViewHolder vh, int position) {

        final UserReview item = (UserReview) data.get(position);

        // reviewsClickListener is read at tap time, so one set after binding still receives taps.
        vh.b.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reviewsClickListener != null) {
                    reviewsClickListener.clickedReview(item);
                }
            }
        });

        // System reviews show the help icon, the app's name and the launcher icon; others show the
        // reviewer's name (empty when null) and photo.
        vh.b.ivHelpAuto.setVisibility(item.source == UserReview.SOURCE_FROM_SYSTEM ? View.VISIBLE : View.GONE);
        if (item.source == UserReview.SOURCE_FROM_SYSTEM) {
            vh.b.tvName.setText(HopUp.getContext().getResources().getString(R.string.user_facing_app_name));
        }
        else {
            String name = item.displayName != null ? item.displayName : "";
            vh.b.tvName.setText(name);
        }

        if (item.source == UserReview.SOURCE_FROM_SYSTEM) {
            vh.b.circlePhoto.setImageResource(R.mipmap.ic_launcher);
        } else {
            vh.loadAndRenderUserPhoto(item.reviewer_uid, context);
        }

        // A rating of -1 or lower hides the bar; a rating of 0 still shows it.
        if (item.rating > -1) {
            vh.b.rbRatingBar.setRating((float) item.rating);
            vh.b.rbRatingBar.setVisibility(View.VISIBLE);
        }
        else {
            vh.b.rbRatingBar.setVisibility(View.GONE);
        }

        vh.b.tvReviewText.setText(item.text_review);

        // Without a date the text is set to null, clearing any date left from a recycled row.
        String dateText = item.getDate() != null ? DateUtils.getShortMonthDayAndYear(item.getDate()) : null;
        vh.b.tvReviewDate.setText(dateText);

        // Attached only when set, and it matters only for system reviews since the icon is hidden
        // otherwise.
        if (helpButtonOnClickListener != null) {
            vh.b.ivHelpAuto.setOnClickListener(helpButtonOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Summary row placed before the reviews; built only by updateList.
     */
    public static class HeaderItem extends ContentItem {
        public float averageRating;
        public int reviewsCount;
        public User user;
    }

    public static class UserReviewsHeaderViewHolder extends RecyclerView.ViewHolder {

        public ListItemUserReviewsHeaderBinding b;

        public UserReviewsHeaderViewHolder(@NonNull ListItemUserReviewsHeaderBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemUserReviewsHeaderBinding b = ListItemUserReviewsHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new UserReviewsHeaderViewHolder(b);
        }

        /**
         * Ignores context and always delegates to StorageUtil with the dark placeholder.
         */
        private void loadAndRenderUserPhoto(String userId, Context context) {
            StorageUtil.loadProfileImage(userId, b.circlePhoto,R.drawable.profile_placeholder_dark_small, false);
        }
    }

    public static class UserReviewViewHolder extends RecyclerView.ViewHolder {

        public ListItemUserReviewBinding b;

        public UserReviewViewHolder(@NonNull ListItemUserReviewBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemUserReviewBinding b = ListItemUserReviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new UserReviewViewHolder(b);
        }

        /**
         * A null reviewer id shows the placeholder directly instead of calling StorageUtil.
         */
        private void loadAndRenderUserPhoto(String userId, Context context) {
            if (userId == null) {
                b.circlePhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_placeholder_dark_small));
                return;
            }
            StorageUtil.loadProfileImage(userId, b.circlePhoto,R.drawable.profile_placeholder_dark_small, false);
        }
    }

}
