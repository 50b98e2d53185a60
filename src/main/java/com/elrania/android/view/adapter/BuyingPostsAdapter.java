/*
 * Fills a RecyclerView with the transactions from Transaction.getTxns for the current user, with
 * status badges and thumbnails. invalidate() rebuilds the list from a BuyingPostsActivityModel.
 * While transactions are loading the list holds one loading row; otherwise it holds one
 * TxnContentItem per transaction, and the listener is told whether the empty state should show.
 * getItemViewType maps each ContentItem class to a view type, and onCreateViewHolder inflates
 * holders that belong to PostAdapter and ProfileAdapter. onBindViewHolder fills only transaction
 * rows and sends row taps to the ItemsClickedListener, so setOnItemClickListener has to be called
 * before invalidate gets a model that is not loading.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.model.BuyingPostsActivityModel;
import com.elrania.android.model.LoadingContentItem;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostContentItem;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.TxnContentItem;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BuyingPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. getItemViewType returns one of these and onCreateViewHolder branches on it.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_POST = 1;
    public final static int TYPE_TXN = 2;
    public final static int TYPE_LOADING = 3;

    public interface OnItemClickListener {
        void onItemClicked(Post item, int editType);
    }

    /**
     * Taken from the application when the adapter is created; used to look up badge drawables and
     * as the Glide context for thumbnails.
     */
    public Context context = HopUp.getContext();
    public ItemsClickedListener clickedListener;

    /**
     * The rows in display order. invalidate replaces the whole list, and the view-type and bind
     * methods index into it by adapter position.
     */
    public List<ContentItem> data = new ArrayList<ContentItem>();

    public BuyingPostsActivityModel model;
    public int index = 0;

    /**
     * Receives a tapped row's transaction, and a flag saying whether the screen should show its
     * empty state.
     */
    public interface ItemsClickedListener {
        void onTxnClicked(Transaction txn);
        void toggleEmptyStateForBuying(Boolean showEmptyState);
    }

    /**
     * Builds a fresh list and only then assigns it to data and calls notifyDataSetChanged, so the
     * RecyclerView never reads a list that is half built.
     */
    public void invalidate(BuyingPostsActivityModel model) {
        this.model = model;
        List<ContentItem> newData = new ArrayList<ContentItem>();

        // While loading, the list is one loading row and the empty-state callback is not called,
        // so the previous empty state stays on screen.
        if (model.loadingTxns) {
            newData.add(new LoadingContentItem());
        } else {
            // For example, three matching transactions give toggleEmptyStateForBuying(false) and
            // three rows; none gives true and an empty list. clickedListener must already be set
            // here.
            ArrayList<TxnContentItem> txns = TxnContentItem.getObjectsFromTxns(Transaction.getTxns(model.txns,
                true, HopUp.getCurrentFirebaseUserId()));
            if(txns.size() == 0) {
                clickedListener.toggleEmptyStateForBuying(true);
            }   else{
                clickedListener.toggleEmptyStateForBuying(false);
                newData.addAll(txns);
            }

        }

        data = newData;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the instanceof checks decides the type; any ContentItem of another class
        // also maps to TYPE_POST.
        ContentItem item = data.get(position);
        if (item instanceof PostContentItem) {
            return TYPE_POST;
        } else if (item instanceof LoadingContentItem) {
            return TYPE_LOADING;
        } else if (item instanceof TxnContentItem) {
            return TYPE_TXN;
        } else {
            return TYPE_POST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            return PostAdapter.PostViewHolder.getView(parent);
        } else if (viewType == TYPE_TXN) {
            return ProfileAdapter.TransactionViewHolder.getView(parent);
        } else if (viewType == TYPE_LOADING) {
            return ProfileAdapter.LoadingViewHolder.getView(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only transaction holders are bound; post and loading holders are shown as they were
        // inflated.
        if (viewHolder instanceof ProfileAdapter.TransactionViewHolder) {
            onBindTxnViewHolder((ProfileAdapter.TransactionViewHolder) viewHolder, position);
        }

    }

    public void onBindTxnViewHolder(ProfileAdapter.TransactionViewHolder viewHolder, int position) {
        // A TransactionViewHolder is only created for TYPE_TXN, which only TxnContentItem
        // produces, so this cast matches the row.
        final TxnContentItem item = (TxnContentItem) data.get(position);

        viewHolder.b.tvPostTitle.setText(item.transaction.productTitle);

        // With no date the purchase-date text is left as it is. The label prefix is "Purchased "
        // when the current uid is found in purchaserUid, otherwise "Sold " when it is found in
        // sellerUid, otherwise empty.
        if (item.transaction.getDate() != null) {
            String txnStatusLabel = "";
            if(item.transaction.purchaserUid.contains(HopUp.getCurrentFirebaseUserId())){
                txnStatusLabel = "Purchased ";
            }else if(item.transaction.sellerUid.contains(HopUp.getCurrentFirebaseUserId())){
                txnStatusLabel = "Sold ";
            }
            viewHolder.b.tvPurchaseDate.setText(txnStatusLabel + DateUtils.getShortMonthDayAndYearWithTime(item.transaction.getDate()));
        }

        // Price is always hidden in this list.
        viewHolder.b.tvPrice.setVisibility(View.GONE);
        // The purchaser test uses String.contains on the uid, the same test as the date label, and
        // it decides the wording of the badges below.
        Boolean currentUserIsPurchaser = item.transaction.purchaserUid.contains(HopUp.getCurrentFirebaseUserId());
        // For status 2 the badge depends on shippingStatus: 3 gives orange with "Not shipped" for
        // the purchaser or "Time to ship" for anyone else; 2 gives blue "Shipped"; 1 gives green
        // "Delivered", or orange "Action required" when the purchaser has no reviewFromBuyerId
        // yet; any other value hides the badge.
        if (item.transaction.status == Transaction.STATUS_PENDING) {
            viewHolder.b.llStatusContainer.setVisibility(View.VISIBLE);
            if (item.transaction.shippingStatus == 3) {
                viewHolder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                viewHolder.b.tvStatus.setText(currentUserIsPurchaser ? "Not shipped" : "Time to ship");
            } else if (item.transaction.shippingStatus == 2) {
                viewHolder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_blue));
                viewHolder.b.tvStatus.setText("Shipped");
            } else if (item.transaction.shippingStatus == 1) {
                if(currentUserIsPurchaser && item.transaction.reviewFromBuyerId == null){
                    viewHolder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                    viewHolder.b.tvStatus.setText("Action required");
                }else{
                    viewHolder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_green));
                    viewHolder.b.tvStatus.setText("Delivered");
                }
            } else {
                viewHolder.b.llStatusContainer.setVisibility(View.GONE);
            }
        } else if (!currentUserIsPurchaser
            && item.transaction.status == Transaction.STATUS_COMPLETED
                && item.transaction.reviewFromSellerId == null) {
            //user is not the purchaser and has not left a review yet
            viewHolder.b.llStatusContainer.setVisibility(View.VISIBLE);
            // This branch is reached only when status is not 2, so it is the status 1 case for a
            // non-purchaser with no reviewFromSellerId.
            viewHolder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
            viewHolder.b.tvStatus.setText("Action required");
        } else {
            viewHolder.b.llStatusContainer.setVisibility(View.GONE);
        }

        // An absolute URI is handed to StorageUtil.loadPublicImage; a path that Util.toUri cannot
        // turn into a URI goes through Glide directly. With no path the image view is cleared.
        if (item.transaction.productThumbnailPath != null) {
            if (Util.toUri(item.transaction.productThumbnailPath) != null) {
                RequestOptions options = new RequestOptions()
                    .centerInside();
                StorageUtil.loadPublicImage(options, Util.toUri(item.transaction.productThumbnailPath), viewHolder.b.ivThumbnail);
            } else {
                // relative storage path, prefixed with the storage base url
                RequestOptions options = new RequestOptions()
                    .centerInside();
                Glide.with(context)
                    .load(StorageUtil.getStorageBaseUrl() + item.transaction.productThumbnailPath)
                    .apply(options)
                    .into(viewHolder.b.ivThumbnail);
            }
        } else {
            Glide.with(context).clear(viewHolder.b.ivThumbnail);
            viewHolder.b.ivThumbnail.setImageDrawable(null);
        }

        // The listener is set again on every bind, so a recycled view always reports the
        // transaction it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedListener.onTxnClicked(item.transaction);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Also used by invalidate to report the empty state, so call this first.
     */
    public void setOnItemClickListener(ItemsClickedListener listener) {
        clickedListener = listener;
    }

}
