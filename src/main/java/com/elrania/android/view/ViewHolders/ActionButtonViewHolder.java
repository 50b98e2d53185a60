/*
 * Row holder that shows an action button: getView inflates the button layout and wraps it in a
 * holder, then setup puts an ActionButtonItem's title on the button.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemActionButtonBinding;
import com.elrania.android.model.ViewModel.ActionButtonItem;

public class ActionButtonViewHolder extends RecyclerView.ViewHolder {

    public ListItemActionButtonBinding b;

    public ActionButtonViewHolder(@NonNull ListItemActionButtonBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(ActionButtonItem actionButtonItem) {
        b.bDone.setText(actionButtonItem.title);
    }

    /**
     * Passing parent with attachToRoot false lets the row take the parent's layout params while
     * RecyclerView adds the row to the list itself.
     */
    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemActionButtonBinding binding = ListItemActionButtonBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ActionButtonViewHolder(binding);
    }
}
