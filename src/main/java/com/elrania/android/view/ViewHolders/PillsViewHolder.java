/*
 * Hosts a horizontal nested RecyclerView of pills inside one row of an outer list. The constructor
 * builds the layout manager and a PillsAdapter once per holder and links the adapter to the inner
 * list; setup then only passes a new list of Collection objects to the adapter's invalidateData,
 * so rebinding reuses the same adapter.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ListItemPillsBinding;
import com.elrania.android.model.Collection;
import com.elrania.android.view.adapter.PillsAdapter;

import java.util.ArrayList;

public class PillsViewHolder extends RecyclerView.ViewHolder {

    public ListItemPillsBinding b;
    public PillsAdapter adapter;

    public PillsViewHolder(@NonNull ListItemPillsBinding b) {
        super(b.getRoot());
        this.b = b;

        // Horizontal and not reversed, so the first pill sits at the start of a single scrolling
        // line.
        LinearLayoutManager llm = new LinearLayoutManager(HopUp.getContext(), LinearLayoutManager.HORIZONTAL, false);
        b.rvPills.setLayoutManager(llm);
        adapter = new PillsAdapter();
        adapter.mRecyclerView = b.rvPills;
        b.rvPills.setAdapter(adapter);

    }

    public void setup(ArrayList<Collection> categories) {
        adapter.invalidateData(categories);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemPillsBinding binding = ListItemPillsBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new PillsViewHolder(binding);
    }
}
