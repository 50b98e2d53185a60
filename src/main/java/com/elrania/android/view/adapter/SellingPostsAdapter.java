/*
 * Shows one of three seller tabs in a RecyclerView, chosen by index: listings for sale, sold items
 * (transactions plus sold posts), or pending listings. invalidate stores the latest
 * SellingPostsActivityModel, rebuilds a flat ContentItem list for the current tab and tells the
 * owner through ItemsClickedListener whether to show an empty state. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder borrows holders from PostAdapter and
 * ProfileAdapter, and onBindViewHolder fills them. index and clickedListener must be set before
 * invalidate runs, and data is filled only by invalidate, so model is always set whenever a row
 * binds.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.model.LoadingContentItem;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostContentItem;
import com.elrania.android.model.SellingPostsActivityModel;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.TxnContentItem;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SellingPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_TXN = 2;
    public static final int TYPE_LOADING = 3;
    /**
     * Last model passed to invalidate; onBindViewHolder reads isPendingReviewListings from it.
     */
    public SellingPostsActivityModel model;

    /**
     * Rebuilds rows for the tab given by index (0 selling, 1 sold, 2 pending); any other value
     * leaves the list empty. While a relevant load flag is set, the tab shows a single
     * LoadingContentItem row instead of content. clickedListener is called without a null check,
     * so it must be set beforehand.
     */
    public void invalidate(SellingPostsActivityModel model) {

        this.model = model;

        List<ContentItem> objects = new ArrayList<>();

        if (index == 0) { // selling is clicked
            // Selling waits on both the selling and the transaction loads, so a finished selling
            // list still shows the spinner until transactions arrive.
            if (! model.loadingSelling && !model.loadingTxns) {
                if (model.selling.size() == 0) {
                    clickedListener.toggleEmptyStateForSelling(true);
                } else {
                    clickedListener.toggleEmptyStateForSelling(false);
                    objects.addAll(PostContentItem.getObjectsFromPosts(model.selling));
                }
            }
            else {
                objects.add(new LoadingContentItem());
            }
        } else if (index == 1) {
            // sold is clicked
            if (! model.loadingSold && ! model.loadingTxns) {

                // Transactions are filtered through Transaction.getTxns with the current user's id
                // before being wrapped as rows.
                ArrayList<TxnContentItem> txns = TxnContentItem.getObjectsFromTxns(
                        Transaction.getTxns(model.txns, false, HopUp.getCurrentFirebaseUserId()));

                // The empty state appears only when both sources are empty; otherwise transactions
                // come first, then sold posts. Example: 2 transactions and 3 sold posts give 5
                // rows, positions 0–1 bound as transactions and 2–4 as posts.
                if (txns.size() == 0 && model.sold.size() == 0) {
                    clickedListener.toggleEmptyStateForSold(true);
                } else {
                    clickedListener.toggleEmptyStateForSold(false);
                    objects.addAll(txns);
                    objects.addAll(PostContentItem.getObjectsFromPosts(model.sold));
                }
            }
            else {
                objects.add(new LoadingContentItem());
            }
        } else if (index == 2) {
            // Pending has no empty-state view of its own, so both other empty states are hidden
            // before its rows are built.
            clickedListener.toggleEmptyStateForSelling(false);
            clickedListener.toggleEmptyStateForSold(false);
            // pending is clicked
            if (model.loadingPending) {
                objects.add(new LoadingContentItem());
            }
            else {
                objects.addAll(PostContentItem.getObjectsFromPosts(model.pending));
            }
        }

        // The previous list is emptied, then replaced, and notifyDataSetChanged rebinds every
        // visible row.
        data.clear();
        data = objects;
        notifyDataSetChanged();

    }

    public interface ItemsClickedListener {
        void onPostClicked(Post post);
        void onTxnClicked(Transaction txn);

        void toggleEmptyStateForSelling(Boolean empty);

        void toggleEmptyStateForSold(Boolean empty);
    }

    public interface OnItemClickListener {
        void onItemClicked(Post post, int position);
    }

    /**
     * Receives post and transaction taps and the empty-state toggles.
     */
    public ItemsClickedListener clickedListener;
    public List<ContentItem> data;

    public void setOnItemClickListener(ItemsClickedListener listener) {
        clickedListener = listener;
    }

    public SellingPostsAdapter() {
        super();
        context = HopUp.getContext();
        data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Matched by class: post, loading and transaction rows; any other ContentItem falls back
        // to TYPE_POST.
        ContentItem item = data.get(position);
        if (item instanceof PostContentItem) {
            return TYPE_POST;
        } else if (item instanceof LoadingContentItem) {
            return TYPE_LOADING;
        } else if (item instanceof TxnContentItem) {
            return TYPE_TXN;
        } else return TYPE_POST;
    }

    /**
     * Selected tab read by invalidate; changing it shows nothing new until invalidate is called
     * again.
     */
    public int index = 0;

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            return PostAdapter.PostViewHolder.getView(parent);
        }
        else if (viewType == TYPE_TXN) {
            return ProfileAdapter.TransactionViewHolder.getView(parent);
        }
        else if (viewType == TYPE_LOADING) {
            return ProfileAdapter.LoadingViewHolder.getView(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Loading holders match neither branch and get no binding. Pending-review models use
        // PostAdapter's early-access binding; both variants forward a post tap to
        // clickedListener.onPostClicked.
        if (holder instanceof PostAdapter.PostViewHolder) {

            if (model.isPendingReviewListings) {
                PostAdapter.onBindPostViewHolderForEarlyAccess(holder, ((PostContentItem) data.get(position)).post, position, context, false, new PostAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClicked(Post post, int position) {
                        clickedListener.onPostClicked(post);
                    }
                });
            }
            else {
                PostAdapter.onBindPostViewHolder(holder, ((PostContentItem) data.get(position)).post, position, context, false, new PostAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClicked(Post post, int position) {
                        clickedListener.onPostClicked(post);
                    }
                });
            }
        }
        else if (holder instanceof ProfileAdapter.TransactionViewHolder) {
            onBindTxnViewHolder((ProfileAdapter.TransactionViewHolder) holder, position);
        }

    }

    public void onBindTxnViewHolder(ProfileAdapter.TransactionViewHolder vh, int position) {

        TxnContentItem item = (TxnContentItem) data.get(position);
        final Transaction txn = item.transaction;
        vh.b.tvPostTitle.setText(txn.productTitle);

        // The prefix is "Purchased " when the current user id appears in purchaserUid, "Sold "
        // when it appears in sellerUid, and empty otherwise; with no date the text view is left as
        // it was.
        if (txn.getDate() != null) {
            String dateText = "";
            if (txn.purchaserUid.contains(HopUp.getCurrentFirebaseUserId())) {
                dateText = "Purchased ";

            } else if (txn.sellerUid.contains(HopUp.getCurrentFirebaseUserId())) {
                dateText = "Sold ";
            }
            vh.b.tvPurchaseDate.setText(dateText + DateUtils.getShortMonthDayAndYearWithTime(txn.getDate()));
        }
        vh.b.tvPrice.setVisibility(View.GONE);

        // Same containment test as the date prefix; it picks buyer or seller wording below.
        final Boolean isPurchaser = txn.purchaserUid.contains(HopUp.getCurrentFirebaseUserId()) ? true : false;

        // Status 2 shows the shipping stage: 3 is orange (buyer "Not shipped", seller "Time to
        // ship"), 2 is blue "Shipped", 1 is delivered; any other shipping value hides the pill.
        if (txn.status == Transaction.STATUS_PENDING) {
            vh.b.llStatusContainer.setVisibility(View.VISIBLE);
            if (txn.shippingStatus == 3) {
                vh.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                vh.b.tvStatus.setText(isPurchaser ? "Not shipped" : "Time to ship");
            }
            else if (txn.shippingStatus == 2) {
                vh.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_blue));
                vh.b.tvStatus.setText("Shipped");
            }
            else if (txn.shippingStatus == 1) {

                // purchaser without a review yet: orange "Action required"
                // otherwise the delivered + green state is shown
                if (isPurchaser && txn.reviewFromBuyerId == null) {
                    vh.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                    vh.b.tvStatus.setText("Action required");
                }
                else {
                    vh.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_green));
                    vh.b.tvStatus.setText("Delivered");
                }
            }
            else {
                vh.b.llStatusContainer.setVisibility(View.GONE);
            }
        }
        else {
            // sellers having not left a review on the txn show as "Action required"
            if (! isPurchaser && txn.status == Transaction.STATUS_COMPLETED) {
                if (txn.reviewFromSellerId == null) {
                    vh.b.llStatusContainer.setVisibility(View.VISIBLE);
                    vh.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                    vh.b.tvStatus.setText("Action required");
                }
                else {
                    vh.b.llStatusContainer.setVisibility(View.GONE);
                }
            }
            else {
                vh.b.llStatusContainer.setVisibility(View.GONE);
            }
        }

        // A path that Util.toUri turns into a URI is loaded as-is through
        // StorageUtil.loadPublicImage; otherwise it is appended to the storage base URL and loaded
        // by Glide. Both scale centerInside. A null path clears the image view.
        if (txn.productThumbnailPath != null) {
            if (Util.toUri(txn.productThumbnailPath) != null) {
                // full urls
                RequestOptions options = new RequestOptions()
                        .centerInside();
                StorageUtil.loadPublicImage(options, Util.toUri(txn.productThumbnailPath), vh.b.ivThumbnail);
            }
            else {
                RequestOptions options = new RequestOptions()
                        .centerInside();
                Glide.with(context)
                        .load(StorageUtil.getStorageBaseUrl() + txn.productThumbnailPath)
                        .apply(options)
                        .into(vh.b.ivThumbnail);
            }
        }
        else {
            Glide.with(context).clear(vh.b.ivThumbnail);
            vh.b.ivThumbnail.setImageDrawable(null);
        }

        // Reassigned on every bind so a recycled holder reports the transaction it currently
        // shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedListener.onTxnClicked(item.transaction);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
