/*
 * Shows an auction's comment thread in a RecyclerView, using one row layout for every entry. Each
 * row shows the author's name and photo, a verified badge and a seller tag, a relative timestamp,
 * and one of three bodies chosen by the entry's type: a plain comment, a bid or a result. The list
 * passed to the constructor is replaced by update, which redraws every row. Tapping a row opens a
 * popup menu only once a listener has been set through setOnItemClickListener, and the menu's view
 * item passes that row's user to the listener.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemAuctionCommentBinding;
import com.elrania.android.model.AuctionComment;
import com.elrania.android.model.User;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class AuctionCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared case-insensitively with each comment author's id to decide whether the seller tag
     * shows; while it is null, equalsIgnoreCase returns false, so no row gets the tag.
     */
    public String auctionSellerUid;
    private List<AuctionComment> data;

    /**
     * Swaps in the caller's list by reference rather than copying it, then rebinds every visible
     * row.
     */
    public void update(ArrayList<AuctionComment> comments) {
        data = comments;
        this.notifyDataSetChanged();
    }

    public AuctionCommentsAdapter(List<AuctionComment> data) {
        this.data = data;
    }

    public static class AuctionCommentViewHolder extends RecyclerView.ViewHolder {
        public ListItemAuctionCommentBinding b;

        public AuctionCommentViewHolder(ListItemAuctionCommentBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static AuctionCommentViewHolder getView(ViewGroup parent) {
            ListItemAuctionCommentBinding b = ListItemAuctionCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AuctionCommentViewHolder(b);
        }

        private void loadAndRenderUserPhoto(String uid, Context context) {
            StorageUtil.loadProfileImage(uid, b.img, R.drawable.profile_placeholder_dark_small, false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AuctionCommentViewHolder.getView(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        onBindCommentViewHolder((AuctionCommentViewHolder) holder, position);
    }

    public void onBindCommentViewHolder(final AuctionCommentViewHolder holder, final int position) {
        AuctionComment comment = data.get(position);

        // Rows are recycled, so the else branch must clear the name, restore the placeholder image
        // and hide the badge; otherwise the previous author's values would stay on a row with no
        // user.
        if (comment.user != null) {
            holder.b.tvName.setText(comment.user.getDisplayName());

            // load profile photo
            holder.loadAndRenderUserPhoto(comment.user.getId(), HopUp.getContext());

            // set verified if customer support
            if (comment.user.getId().equalsIgnoreCase(HopUp.getContext().getResources().getString(R.string.customer_support_uid)))
                holder.b.ivVerified.setVisibility(View.VISIBLE);
            else
                holder.b.ivVerified.setVisibility(View.GONE);

        }
        else {
            holder.b.tvName.setText("");
            holder.b.img.setImageResource(R.drawable.profile_placeholder_dark_small);
            holder.b.ivVerified.setVisibility(View.GONE);
        }

        // The same relative timestamp is shown again in tvDateResult for result entries.
        holder.b.tvDate.setText(DateUtils.getTimestampWithAgo(DateUtils.convertToDate(comment.createdAt)));
        // The visibility rules need comment.type to be non-null. A bid shows only tvBid and a
        // result shows only rlResult. Any other type, comment included, shows only tvComment. For
        // example, a "result" entry sets tvBid GONE, tvComment GONE and rlResult VISIBLE.
        holder.b.tvBid.setVisibility(comment.type.equalsIgnoreCase(AuctionComment.TYPE_BID) ? View.VISIBLE : View.GONE);
        holder.b.tvComment.setVisibility(comment.type.equalsIgnoreCase(AuctionComment.TYPE_BID) || comment.type.equalsIgnoreCase(AuctionComment.TYPE_RESULT) ? View.GONE : View.VISIBLE);
        holder.b.rlResult.setVisibility(comment.type.equalsIgnoreCase(AuctionComment.TYPE_RESULT) ? View.VISIBLE : View.GONE);

        // Routes the text into whichever body view was made visible above.
        if (comment.type.equalsIgnoreCase(AuctionComment.TYPE_COMMENT)) {
            holder.b.tvComment.setText(comment.comment);
        }
        else if (comment.type.equalsIgnoreCase(AuctionComment.TYPE_BID)) {
            holder.b.tvBid.setText(comment.comment);
        }
        else if (comment.type.equalsIgnoreCase(AuctionComment.TYPE_RESULT)) {
            holder.b.tvResult.setText(comment.comment);
            holder.b.tvDateResult.setText(DateUtils.getTimestampWithAgo(DateUtils.convertToDate(comment.createdAt)));
        }

        // set seller tag if user is seller
        if (comment.user != null && comment.user.getId().equalsIgnoreCase(auctionSellerUid))
            holder.b.tvSellerTag.setVisibility(View.VISIBLE);
        else
            holder.b.tvSellerTag.setVisibility(View.GONE);

        // The position is captured at bind time, and the listener is checked at click time, so a
        // listener set after binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    showPopupMenu(v, position);
                }
            }
        });
    }

    /**
     * The menu is inflated fresh on each tap. Only action_view is handled and consumed by
     * returning true; every other item returns false. The user passed on may be null when the
     * comment has no author.
     */
    private void showPopupMenu(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_auction_comment);

        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_view) {
                if (actionListener != null) {
                    actionListener.onUserClicked("view", data.get(position).user);
                }
                return true;
            }
            else {
                return false;
            }
        });

        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private OnUserClickListener actionListener;
    public void setOnItemClickListener(OnUserClickListener onItemClickListener) {
        this.actionListener = onItemClickListener;
    }
    /**
     * Receives an action string (the popup sends "view") together with the tapped comment's
     * author.
     */
    public interface OnUserClickListener {
        void onUserClicked(String action, User data);
    }

    public interface OnItemClickListener {
        void onItemClicked(User data);
    }

    /**
     * Every row uses the same layout, so one constant view type is enough.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
