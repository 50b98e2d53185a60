/*
 * Binds a SectionHeaderItem into the header-plus-action layout, writing its title into tvHeader;
 * getView inflates the row without attaching it to the parent and returns the holder for setup.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemHeaderPlusActionBinding;
import com.elrania.android.model.ViewModel.SectionHeaderItem;

public class HeaderPlusActionViewHolder extends RecyclerView.ViewHolder {

    public ListItemHeaderPlusActionBinding b;

    public HeaderPlusActionViewHolder(@NonNull ListItemHeaderPlusActionBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(SectionHeaderItem sectionHeaderItem) {
        // Only the title is bound here; any other views in the layout stay as inflated or as they
        // were last changed.
        b.tvHeader.setText(sectionHeaderItem.title);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemHeaderPlusActionBinding binding = ListItemHeaderPlusActionBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new HeaderPlusActionViewHolder(binding);
    }
}
