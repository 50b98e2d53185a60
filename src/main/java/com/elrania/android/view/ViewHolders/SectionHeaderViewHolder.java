/*
 * Binds a SectionHeaderItem to a list row that shows only its title; getView inflates the header
 * layout and returns the holder, and setup writes the title into tvTitle.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemSectionHeaderBinding;
import com.elrania.android.model.ViewModel.SectionHeaderItem;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public ListItemSectionHeaderBinding b;

    public SectionHeaderViewHolder(@NonNull ListItemSectionHeaderBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(SectionHeaderItem sectionHeaderItem) {
        // setup touches nothing else in the row, so rebinding a reused holder just replaces this
        // text.
        b.tvTitle.setText(sectionHeaderItem.title);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemSectionHeaderBinding binding = ListItemSectionHeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new SectionHeaderViewHolder(binding);
    }
}
