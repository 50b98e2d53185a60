/*
 * Turns an API response's array of keyed JSON sections into rows for a sell-onboarding screen: a
 * hero header, a call-to-action button, an FAQ header followed by its question/answer items, and a
 * contact row. updateList parses and replaces data, the inherited getItemViewType(ContentItem)
 * overload picks each row's view type, and onBindViewHolder casts the holder to match the item and
 * wires taps. Both buttons report through actionClickListener, which must be set before a tap.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.model.ViewModel.ActionButtonItem;
import com.elrania.android.model.ViewModel.ContactUsItem;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.model.ViewModel.HeroHeaderItem;
import com.elrania.android.model.ViewModel.QuestionAnswerItem;
import com.elrania.android.model.ViewModel.SectionHeaderItem;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.ViewHolders.ActionButtonViewHolder;
import com.elrania.android.view.ViewHolders.ContactUsViewHolder;
import com.elrania.android.view.ViewHolders.HeroHeaderViewHolder;
import com.elrania.android.view.ViewHolders.QuestionAnswerViewHolder;
import com.elrania.android.view.ViewHolders.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartSellingAdapter extends BaseAdapter {

    public StartSellingAdapter(Context c) {
        context = c;
    }

    public static interface ActionClickListener {
        void actionClicked(String key);
    }

    public ActionClickListener actionClickListener;

    /**
     * Shared tap handlers reporting the fixed keys "sell" and "contact_us" to actionClickListener.
     */
    View.OnClickListener actionButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionClickListener.actionClicked("sell");
        }
    };

    View.OnClickListener contactUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            actionClickListener.actionClicked("contact_us");
        }
    };

    /**
     * Last contact row parsed by updateList; null until a "contact_us_for_help" section arrives.
     */
    public ContactUsItem contactUsItem;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * A response with no array keeps the current rows. Each entry is parsed in its own try, so a
     * malformed entry is logged and skipped while the rest still load; unrecognized keys add
     * nothing and keys compare case-insensitively. Example: hero, faqs with 3 items and
     * contact_us_for_help give 6 rows: hero, section header, 3 answers, contact.
     */
    public void updateList(APIResponse res) {
        ArrayList<ContentItem> objects = new ArrayList<>();

        if (res.dataArrayOfObjects == null) return;

        for (int i=0; i<res.dataArrayOfObjects.length(); ++i) {
            try {
                JSONObject json = res.dataArrayOfObjects.getJSONObject(i);
                String key = json.getString("key");

                if (key.equalsIgnoreCase("hero")) {
                    objects.add(HeroHeaderItem.getItem(json));

                } else if (key.equalsIgnoreCase("call_to_action")) {
                    objects.add(ActionButtonItem.getItem(json));
                } else if (key.equalsIgnoreCase("faqs")) {
                    // The section header is added before "items" is read, so if that array is
                    // missing the header stays without answers.
                    objects.add(SectionHeaderItem.getItem(json));
                    JSONArray faqsJson = json.getJSONArray("items");
                    objects.addAll(Arrays.asList(QuestionAnswerItem.getItems(faqsJson)));
                } else if (key.equalsIgnoreCase("contact_us_for_help")) {

                    contactUsItem = ContactUsItem.getItem(json);
                    objects.add(contactUsItem);
                }
            } catch (JSONException e) {
                Log.d("JSONException", "Exception: " + e.getLocalizedMessage());
            }
        }

        data = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ContentItem item = data.get(position);
        return getItemViewType(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ContentItem item = data.get(position);

        // The holder's class must match the item's, as decided by getItemViewType; each branch
        // returns after binding.
        if (item instanceof HeroHeaderItem) {
            HeroHeaderItem headerItem = (HeroHeaderItem) data.get(position);
            HeroHeaderViewHolder vh = (HeroHeaderViewHolder) holder;
            vh.setup(headerItem);
            return;
        }
        else if (item instanceof ActionButtonItem) {
            ActionButtonViewHolder vh = (ActionButtonViewHolder) holder;
            vh.setup((ActionButtonItem) item);
            vh.b.bDone.setOnClickListener(actionButtonClickListener);
            ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
            // The button row is forced to a height of 300 pixels on every bind.
            lp.height = 300;
            vh.itemView.setLayoutParams(lp);
            return;
        }
        else if (item instanceof SectionHeaderItem) {
            SectionHeaderViewHolder vh = (SectionHeaderViewHolder) holder;
            vh.setup((SectionHeaderItem) item);
            return;
        } else if (item instanceof QuestionAnswerItem) {
            QuestionAnswerViewHolder vh = (QuestionAnswerViewHolder) holder;
            vh.setup((QuestionAnswerItem) item);
            return;
        } else if (item instanceof ContactUsItem) {
            ContactUsViewHolder vh = (ContactUsViewHolder) holder;
            vh.setup((ContactUsItem) item);
            vh.b.rlContainer.setOnClickListener(contactUsClickListener);
            return;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
