/*
 * Shows SelectableItem rows and reports the id of a tapped row through
 * GenericActionListener.onAction. Callers fill data and set clickListener directly and then notify
 * the adapter themselves. Every row uses a single view type, inflated as a ChoosableItemViewHolder
 * and filled by its setup().
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.model.ViewModel.SelectableItem;
import com.elrania.android.view.ViewHolders.ChoosableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int VIEW_TYPE_ITEM = 0;
    public List<ContentItem> data = new ArrayList<>();
    public Context context = HopUp.getContext();
    public RecyclerView mRecyclerView;
    public GenericActionListener clickListener;

    /**
     * A static helper, not an override. The adapter's position-based getItemViewType keeps
     * RecyclerView's default of 0, which equals VIEW_TYPE_ITEM, so onCreateViewHolder always takes
     * its first branch.
     */
    public static int getItemViewType(ContentItem item) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            return ChoosableItemViewHolder.getView(parent);
        }

        return new ChoosableItemViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChoosableItemViewHolder) {
            // Every entry in data must be a SelectableItem, or this cast throws.
            final SelectableItem item = (SelectableItem) data.get(position);
            ChoosableItemViewHolder vh = (ChoosableItemViewHolder) viewHolder;

            vh.setup(item);
            // The listener is set again on every bind, so a recycled row reports the id of the
            // item it shows now. clickListener must be set before the first tap.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onAction(item.id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
