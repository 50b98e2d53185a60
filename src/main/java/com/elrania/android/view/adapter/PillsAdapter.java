/*
 * Shows a row of pills, one for each collection, built through PillItem.getObjects. A tap reports
 * the pill's id through genericActionListener. invalidateData replaces the list and refreshes,
 * deferring the refresh while layout is computing. Every position uses the single pill view type.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.model.Collection;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.model.ViewModel.PillItem;
import com.elrania.android.view.ViewHolders.PillViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_PILL = 0;

    /**
     * Must be assigned by the owner before invalidateData, which reads it. Nothing in this class
     * sets it.
     */
    public RecyclerView mRecyclerView;
    public Context context;
    public List<ContentItem> data = new ArrayList<>();
    public GenericActionListener genericActionListener;

    public void invalidateData( ArrayList<Collection> data ) {

        ArrayList<ContentItem> items = new ArrayList<>();

        items.addAll( PillItem.getObjects(data) );

        // The old list object is emptied before the field moves to the new one.
        this.data.clear();
        this.data = items;

        // RecyclerView throws if notified while it computes layout, so the refresh is posted until
        // the pass ends.
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(this::notifyDataSetChanged);
            return;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_PILL:
                return PillViewHolder.getView(parent);
            default:
                return PillViewHolder.getView(parent);
        }
    }

    /**
     * Binds one pill. The listener receives the pill's id rather than its position, so the
     * reported pill does not depend on where it sits in the list.
     */
    public static void onBindPill(final PillViewHolder holder, final PillItem data, final GenericActionListener actionListener) {
        holder.setup(data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction(data.id);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContentItem item = data.get(position);

        // Items that are not a PillItem are left unbound.
        if ( item instanceof PillItem ) {
            onBindPill( (PillViewHolder) holder, (PillItem) item, genericActionListener);
        }
    }

    @Override
    public int getItemCount() { return data.size(); }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_PILL;
    }

}
