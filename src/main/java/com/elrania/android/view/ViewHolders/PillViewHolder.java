/*
 * Binds a PillItem to a small list row: getView inflates the pill layout, and setup first logs the
 * title at debug level under the "pill" tag, then shows it.
 */
package com.elrania.android.view.ViewHolders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemPillBinding;
import com.elrania.android.model.ViewModel.PillItem;

public class PillViewHolder extends RecyclerView.ViewHolder {

    public ListItemPillBinding b;

    public PillViewHolder(@NonNull ListItemPillBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(PillItem pillItem) {
        Log.d("pill", "title: " + pillItem.title);
        b.tvTitle.setText(pillItem.title);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the returned row to the parent itself.
        ListItemPillBinding binding = ListItemPillBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new PillViewHolder(binding);
    }
}
