/*
 * Shows a QuestionAnswerItem as a list row of two text views: getView inflates the layout detached
 * from the parent, then setup copies the item's q into tvQ and its a into tvA.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemQuestionAnswerBinding;
import com.elrania.android.model.ViewModel.QuestionAnswerItem;

public class QuestionAnswerViewHolder extends RecyclerView.ViewHolder {

    public ListItemQuestionAnswerBinding b;

    public QuestionAnswerViewHolder(ListItemQuestionAnswerBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        // RecyclerView attaches the row itself, so the inflated root is left detached here.
        ListItemQuestionAnswerBinding binding = ListItemQuestionAnswerBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new QuestionAnswerViewHolder(binding);
    }

    public void setup(QuestionAnswerItem q) {
        b.tvQ.setText(q.q);
        b.tvA.setText(q.a);
    }
}
