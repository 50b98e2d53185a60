/*
 * Maps content-item classes to five view types and creates the matching view holder for each type.
 * The static getItemViewType(ContentItem) handles the class-to-type step, and onCreateViewHolder
 * handles the type-to-holder step using the same constants. Unrecognised items fall back to the
 * hero header type.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.model.ViewModel.ActionButtonItem;
import com.elrania.android.model.ViewModel.ContactUsItem;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.model.ViewModel.HeroHeaderItem;
import com.elrania.android.model.ViewModel.QuestionAnswerItem;
import com.elrania.android.model.ViewModel.SectionHeaderItem;
import com.elrania.android.view.ViewHolders.ActionButtonViewHolder;
import com.elrania.android.view.ViewHolders.ContactUsViewHolder;
import com.elrania.android.view.ViewHolders.HeroHeaderViewHolder;
import com.elrania.android.view.ViewHolders.QuestionAnswerViewHolder;
import com.elrania.android.view.ViewHolders.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public RecyclerView mRecyclerView;
    /**
     * Being static and taking a ContentItem, this does not override RecyclerView's
     * getItemViewType(int); callers must invoke it directly. For example, a QuestionAnswerItem
     * maps to 3, and any unlisted class maps to 0.
     */
    public static int getItemViewType(ContentItem data) {
        if (data instanceof HeroHeaderItem) {
            return VIEW_TYPE_HEADER;
        }
        else if (data instanceof ActionButtonItem) {
            return VIEW_TYPE_ACTION_BTN;
        }
        else if (data instanceof SectionHeaderItem) {
            return VIEW_TYPE_SECTION_HEADER;
        }
        else if (data instanceof QuestionAnswerItem) {
            return VIEW_TYPE_QUESTION_ANSWER;
        }
        else if (data instanceof ContactUsItem) {
            return VIEW_TYPE_CONTACT_US;
        }
        else {
            return VIEW_TYPE_HEADER;
        }
    }
    public List<ContentItem> data = new ArrayList<>();
    /**
     * These values, 0 through 4, are the ones onCreateViewHolder compares against, so changing one
     * here changes both mappings.
     */
    private static int VIEW_TYPE_HEADER = 0;
    private static int VIEW_TYPE_ACTION_BTN = 1;
    private static int VIEW_TYPE_SECTION_HEADER = 2;
    private static int VIEW_TYPE_QUESTION_ANSWER = 3;
    private static int VIEW_TYPE_CONTACT_US = 4;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_HEADER) {
            return HeroHeaderViewHolder.getView(parent);
        }
        else if (viewType == VIEW_TYPE_ACTION_BTN) {
            return ActionButtonViewHolder.getView(parent);
        }
        else if (viewType == VIEW_TYPE_SECTION_HEADER) {
            return SectionHeaderViewHolder.getView(parent);
        }
        else if (viewType == VIEW_TYPE_QUESTION_ANSWER) {
            return QuestionAnswerViewHolder.getView(parent);
        }
        else if (viewType == VIEW_TYPE_CONTACT_US) {
            return ContactUsViewHolder.getView(parent);
        }
        else {
            // Any view type outside 0 to 4 ends up in this branch.
            return new HeroHeaderViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
