/*
 * Shows a ContactUsItem as a list row with a title and a subtitle; getView inflates the layout
 * detached from the parent and returns the holder, and setup fills both text views from the item.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemContactUsBinding;
import com.elrania.android.model.ViewModel.ContactUsItem;

public class ContactUsViewHolder extends RecyclerView.ViewHolder {

    public ListItemContactUsBinding b;

    public ContactUsViewHolder(@NonNull ListItemContactUsBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(ContactUsItem contactUsItem) {
        // Both text views are overwritten on every bind, so a reused holder keeps no text from an
        // earlier item.
        b.tvTitle.setText(contactUsItem.title);
        b.tvSubtitle.setText(contactUsItem.subtitle);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemContactUsBinding binding = ListItemContactUsBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ContactUsViewHolder(binding);
    }
}
