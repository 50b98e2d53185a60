/*
 * Binds each User in the list to a row built from the ListItemUserBinding layout: the display name
 * goes to the text view, and the profile photo is loaded by user id. The click listener is held in
 * the adapter and looked up at tap time, so it can be set before or after rows are bound.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.R;
import com.elrania.android.databinding.ListItemUserBinding;
import com.elrania.android.model.User;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;

/** Rows of users (photo and display name), e.g. user search results; a tap reports the user. */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<User> users;
    /**
     * May stay null. Taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public UserAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemUserBinding b = ListItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(b);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below captures this row's user. A recycled holder gets a new
        // handler on every bind, so it never reports the user it showed before.
        final User user = users.get(position);
        holder.b.tvName.setText(user.getDisplayName());
        // The photo is looked up by user id, with the small dark placeholder passed in.
        StorageUtil.loadProfileImage(user.getId(), holder.b.circlePhoto, R.drawable.profile_placeholder_dark_small, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check runs at click time, not at bind time.
                if (onItemClickListener != null) onItemClickListener.onItemClicked(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's generated binding. Views are reached through it instead of findViewById.
         */
        public ListItemUserBinding b;

        public ViewHolder(ListItemUserBinding b) {
            super(b.getRoot());
            this.b = b;
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(User user);
    }
}
