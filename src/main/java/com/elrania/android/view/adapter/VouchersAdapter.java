/*
 * Feeds a RecyclerView with a list that may start with one header row, which shows the voucher
 * count and a vouch button, followed by one row per user voucher. All rows live in one data list
 * of ContentItem subclasses. getItemViewType maps each row to a view type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it in and sends clicks to the
 * registered OnItemClickListener. addVouchItem puts the header at position 0, and addData replaces
 * every voucher row while keeping that header if it is already first. addData reads mRecyclerView,
 * so the adapter must be attached to a RecyclerView before it is called.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.R;
import com.elrania.android.databinding.ListItemUserBinding;
import com.elrania.android.databinding.ListItemVouchersHeaderBinding;
import com.elrania.android.model.User;
import com.elrania.android.model.UserVoucher;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VouchersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder treats any type other than the
     * user-voucher type as the header.
     */
    private static int VIEW_TYPE_VOUCH_HEADER = 1;
    private static int VIEW_TYPE_USER_VOUCHER = 0;
    /**
     * Number of vouchers from the last addData call; it stays -1 until the first call, and the
     * header shows a loading message while it is -1.
     */
    public int voucherCount = -1;

    private final Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Set in onAttachedToRecyclerView and read by addData to check whether a layout pass is
     * running.
     */
    private RecyclerView mRecyclerView;

    /**
     * Row models in display order; position 0 holds the VouchActionItem when one has been added.
     */
    private List<ContentItem> data = new ArrayList<>();

    public VouchersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Replaces all voucher rows with the given list while keeping an existing header. Example: a
     * header plus 3 old vouchers (size 4) and 5 new ones; the header is kept and rebound, rows 1
     * to 3 are reported removed, five UserItems are appended and positions 1 to 5 are reported
     * inserted, leaving size 6. voucherCount is updated first so that the rebound header shows the
     * new count.
     */
    public void addData(List<UserVoucher> vouchers) {
        voucherCount = vouchers.size();
        Log.d("cw", "addData - vouchers.size() " + vouchers.size());

        VouchActionItem vouchActionItem = null;
        // Only the first slot is checked for the header, since addVouchItem inserts it at index 0.
        if (data.size() > 0 && data.get(0) instanceof  VouchActionItem) {
            vouchActionItem = (VouchActionItem) data.get(0);
        }

        int oldSize = data.size();
        data.clear();
        if (vouchActionItem != null) {
            data.add(0, vouchActionItem);
            notifyItemChanged(0);
        }

        // The removed range starts after a kept header, so removedStart plus the count covers
        // exactly the old voucher rows.
        int removedStart = vouchActionItem != null ? 1 : 0;
        notifyItemRangeRemoved(removedStart, oldSize - removedStart);

        data.addAll(UserItem.getObjectsFromPosts(vouchers));

        // Change notifications are not allowed while the RecyclerView is computing its layout, so
        // the insertion notice is skipped in that case.
        if (!mRecyclerView.isComputingLayout()) {
            notifyItemRangeInserted(1, vouchers.size());
        }
    }

    /**
     * Puts the header at the top; each call adds another header row, and every header binds from
     * the same voucherCount.
     */
    public void addVouchItem(VouchActionItem vouchActionItem) {
        data.add(0, vouchActionItem);
        notifyItemInserted(0);
    }

    /**
     * Items that are neither kind fall back to the user-voucher type.
     */
    @Override
    public int getItemViewType(int position) {
        ContentItem obj = data.get(position);

        if (obj instanceof VouchActionItem) {
            return VIEW_TYPE_VOUCH_HEADER;
        } else if (obj instanceof UserItem) {
            return VIEW_TYPE_USER_VOUCHER;
        }
        return VIEW_TYPE_USER_VOUCHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_USER_VOUCHER) {
            ListItemUserBinding b = ListItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(b);
        } else {
            return VouchHeaderViewHolder.getView(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The casts below rely on getItemViewType and onCreateViewHolder having paired this
        // position's item with the matching holder type.
        ContentItem item = data.get(position);

        if (item instanceof UserItem) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            UserItem userItem = (UserItem) item;
            User user = userItem.voucher.user;
            holder.b.tvName.setText(user.getDisplayName());

            holder.loadAndRenderUserPhoto(user.getId(), context);
            // The listener is set again on every bind, so a recycled row reports the user it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) onItemClickListener.onItemClicked(user);
                }
            });
        } else if (item instanceof VouchActionItem) {
            VouchActionItem vouchActionItem = (VouchActionItem) item;
            final VouchHeaderViewHolder holder = (VouchHeaderViewHolder) viewHolder;
            Log.d("vouchers", "vouchers - " + holder.b);
            // Title wording: -1 shows the loading text, exactly 1 uses the singular "voucher", and
            // any other count, including 0, uses "vouchers". isCurrentUser chooses "You have" over
            // the wording that names the other user.
            if (voucherCount == -1) {
                holder.b.tvTitle.setText("Loading Vouchers...");
            } else if (voucherCount == 1) {
                if (vouchActionItem.isCurrentUser) {
                    holder.b.tvTitle.setText("You have " + voucherCount + " voucher.");
                } else {
                    holder.b.tvTitle.setText("Showing you " + voucherCount + " voucher for " + vouchActionItem.user.getDisplayName() + ".");
                }
            } else {
                if (vouchActionItem.isCurrentUser) {
                    holder.b.tvTitle.setText("You have " + voucherCount + " vouchers.");
                } else {
                    holder.b.tvTitle.setText("Showing you " + voucherCount + " vouchers for " + vouchActionItem.user.getDisplayName() + ".");
                }
            }

            // A null hasVouchedForUser leaves the button label as the layout or the previous bind
            // set it.
            if (vouchActionItem.hasVouchedForUser != null) {
                if (vouchActionItem.hasVouchedForUser) {
                    holder.b.bVouch.setText("- Remove your voucher");
                } else if (!vouchActionItem.hasVouchedForUser) {
                    holder.b.bVouch.setText("+ Vouch for this person");
                }
            }

            // The vouch button is hidden on the current user's own list and shown otherwise.
            if (vouchActionItem.isCurrentUser) {
                holder.b.bVouch.setVisibility(View.GONE);
            } else {
                holder.b.bVouch.setVisibility(View.VISIBLE);
            }
            // The enabled state comes from the header item, which defaults to true.
            holder.b.bVouch.setEnabled(vouchActionItem.vouchButtonEnabled);

            holder.b.bVouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVouchButtonClicked();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ListItemUserBinding b;

        public ViewHolder(ListItemUserBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        /**
         * Inflates the user row binding without attaching it to parent, the same way
         * onCreateViewHolder builds user rows.
         */
        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemUserBinding b = ListItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(b);
        }

        /**
         * Loads the profile image for the user id into circlePhoto through StorageUtil, using the
         * small dark placeholder drawable.
         */
        private void loadAndRenderUserPhoto(String userId, Context c) {
            StorageUtil.loadProfileImage(userId, this.b.circlePhoto, R.drawable.profile_placeholder_dark_small, false);
        }
    }

    public static class VouchHeaderViewHolder extends RecyclerView.ViewHolder {

        public ListItemVouchersHeaderBinding b;

        public VouchHeaderViewHolder(ListItemVouchersHeaderBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemVouchersHeaderBinding b = ListItemVouchersHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VouchHeaderViewHolder(b);
        }
    }

    /**
     * Marker base type for rows; the adapter tells rows apart with instanceof checks.
     */
    public static class ContentItem { }

    public static class UserItem extends ContentItem {

        public Date date;
        public UserVoucher voucher;

        public UserItem(UserVoucher voucher) {
            this.voucher = voucher;
            // date is copied from the voucher when the item is built and is not refreshed if
            // voucher.date changes later.
            this.date = voucher.date;
        }

        /**
         * Wraps each voucher in a UserItem in input order; an empty list gives an empty list.
         */
        public static List<UserItem> getObjectsFromPosts(List<UserVoucher> vouchers) {
            List<UserItem> items = new ArrayList<>();
            for (int i = 0; i < vouchers.size(); i++) {
                items.add(new UserItem(vouchers.get(i)));
            }
            return items;
        }
    }

    /**
     * Header row state. When hasVouchedForUser is null the button label is left alone, and user
     * supplies the display name in the title when isCurrentUser is false.
     */
    public static class VouchActionItem extends ContentItem {

        public Boolean hasVouchedForUser;
        Boolean isCurrentUser;
        User user;
        public Boolean vouchButtonEnabled = true;

        public VouchActionItem(Boolean hasVouchedForUser, User user, Boolean isCurrentUser) {
            this.hasVouchedForUser = hasVouchedForUser;
            this.user = user;
            this.isCurrentUser = isCurrentUser;
        }
    }

    /**
     * Callbacks set through setOnItemClickListener; while none is set, clicks do nothing.
     */
    public interface OnItemClickListener {
        public void onVouchButtonClicked();
        public void onItemClicked(User user);
    }
}
