/*
 * Binds a SelectableItem into a list row: getView inflates the row layout without attaching it,
 * and setup writes the title and shows or hides the forward icon. Call getView first, then setup
 * each time an item is bound to the holder.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemChoosableItemBinding;
import com.elrania.android.model.ViewModel.SelectableItem;

public class ChoosableItemViewHolder extends RecyclerView.ViewHolder {

    public ListItemChoosableItemBinding b;

    public ChoosableItemViewHolder(@NonNull ListItemChoosableItemBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(SelectableItem selectableItem) {
        b.tvTitle.setText(selectableItem.title);
        // Both branches set visibility because holders are reused, so a row that showed the icon
        // must hide it again; GONE also takes the icon out of layout, unlike INVISIBLE.
        if (selectableItem.showsMore) {
            b.ivForward.setVisibility(View.VISIBLE);
        } else {
            b.ivForward.setVisibility(View.GONE);
        }
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemChoosableItemBinding binding = ListItemChoosableItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ChoosableItemViewHolder(binding);
    }
}
