/*
 * Shows an InfoRequest as an editable form in a RecyclerView. addData flattens it into data as a
 * header, one text-input row per request item and a trailing footer with a done button.
 * getItemViewType maps each entry's class to a view type, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder dispatches on the holder's class to fill it. Text typed into an
 * input row is written straight back into that row's InfoRequestItem, so getMapOfEnteredValues and
 * validateValuesEntered read the current input from data without touching any view.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemActionButtonBinding;
import com.elrania.android.databinding.ListItemHeavyTitleSubtitleBinding;
import com.elrania.android.databinding.ListItemInfoRequestItemBinding;
import com.elrania.android.model.InfoRequest.InfoRequest;
import com.elrania.android.model.InfoRequest.InfoRequestItem;
import com.elrania.android.model.ListItem;
import com.elrania.android.model.ViewModel.HeaderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step.
     */
    private static final int VIEW_TYPE_REQUEST_ITEM = 0;
    private static final int VIEW_TYPE_HEADER= 1;
    private static final int VIEW_TYPE_FOOTER= 2;

    /**
     * Marker entry with no fields; only its class matters, so getItemViewType can place the done
     * button as the last row.
     */
    public class FooterItem extends ListItem {}

    /**
     * Called when the footer's done button is tapped; it must be assigned before that tap.
     */
    public InfoRequestOnClickListener onClickListener;
    public ArrayList<ListItem> data = new ArrayList<>();
    private final Context context;

    /**
     * Set only in onAttachedToRecyclerView, so addData must not be called before the adapter is
     * attached.
     */
    private RecyclerView mRecyclerView;

    public InfoRequestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list, so calling it twice shows only the second request rather than
     * appending. For three request items the list becomes header, three inputs, footer: five rows.
     */
    public void addData(@NonNull InfoRequest infoRequest) {
        ArrayList<ListItem> newData = new ArrayList<>();
        newData.add(new HeaderItem(infoRequest.title, infoRequest.subtitle));
        newData.addAll(infoRequest.requestItems);
        newData.add(new FooterItem());
        // Clearing first also empties the old list for any caller still holding a reference to it.
        data.clear();
        data = newData;
        // RecyclerView rejects change notifications while it is computing layout, so in that case
        // the refresh is posted to run afterwards.
        if (!mRecyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            mRecyclerView.post(this::notifyDataSetChanged);
        }
    }

    /**
     * Keys each entry by its key field; if two items share a key, the later one's value replaces
     * the earlier one's. Header and footer are skipped.
     */
    public HashMap<String, Object>getMapOfEnteredValues() {
        HashMap<String, Object> map = new HashMap<>();
        for (int i=0; i < data.size(); i++) {
            ListItem listItem = data.get(i);
            if (listItem instanceof InfoRequestItem) {
                InfoRequestItem irItem = (InfoRequestItem) listItem;
                map.put(irItem.key, irItem.value);
            }
        }
        return map;
    }

    /**
     * False if any input is null or empty; true when every input has text, or when there are no
     * input rows at all.
     */
    public Boolean validateValuesEntered() {
        Boolean result = true;
        for (int i=0; i < data.size(); i++) {
            ListItem listItem = data.get(i);
            if (listItem instanceof InfoRequestItem) {
                InfoRequestItem irItem = (InfoRequestItem) listItem;
                if (irItem.value == null || irItem.value.isEmpty()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_REQUEST_ITEM:
                return InfoRequestItemViewHolder.getView(viewGroup);
            case VIEW_TYPE_HEADER:
                return HeaderItemViewHolder.getView(viewGroup);
            case VIEW_TYPE_FOOTER:
                return FooterViewHolder.getView(viewGroup);
        }
        // Not reached for the three ids that getItemViewType produces.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoRequestItemViewHolder) {
            onBindInfoRequestItem((InfoRequestItemViewHolder)holder, position);
        } else if (holder instanceof HeaderItemViewHolder) {
            onBindHeader((HeaderItemViewHolder)holder, position);
        } else if (holder instanceof FooterViewHolder) {
            onBindFooter((FooterViewHolder)holder, position);
        }
    }

    private void onBindInfoRequestItem(@NonNull final InfoRequestItemViewHolder holder, int position) {
        final InfoRequestItem item = (InfoRequestItem)data.get(position);

        // A recycled holder still has the watcher from its previous item; removing it first stops
        // the setText below from overwriting that item's value and stops later typing from
        // reaching it.
        if (holder.textWatcher != null) {
            holder.b.etInput.removeTextChangedListener(holder.textWatcher);
        }
        // Called before the new watcher is added, so filling in the stored value does not trigger
        // a write-back.
        holder.b.etInput.setText(item.value);
        holder.b.etInput.setHint(item.fieldHint);
        // Copies the text into the bound item on every edit, which keeps data current even after
        // the row scrolls off screen.
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                item.value = s.toString();
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        holder.b.etInput.addTextChangedListener(tw);
        holder.textWatcher = tw;
     }

    private void onBindHeader(HeaderItemViewHolder holder, int position) {
        HeaderItem headerItem = (HeaderItem) data.get(position);
        holder.b.tvTitle.setText(headerItem.title);
        holder.b.tvSubtitle.setText(headerItem.subtitle);
    }

    /**
     * Builds a new click listener on every bind; it reads onClickListener at click time, so
     * assigning the field after binding still works.
     */
    private void onBindFooter(final FooterViewHolder holder, int position) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickDone();
            }
        };
        holder.b.bDone.setOnClickListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = data.get(position);
        if (item instanceof InfoRequestItem) {
            return VIEW_TYPE_REQUEST_ITEM;
        } else if (item instanceof HeaderItem) {
            return VIEW_TYPE_HEADER;
        } else if (item instanceof FooterItem) {
            return VIEW_TYPE_FOOTER;
        }
        // Entries of any other class fall back to the input-row type.
        return VIEW_TYPE_REQUEST_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the watcher it last registered so the next bind can detach it.
     */
    public static class InfoRequestItemViewHolder extends RecyclerView.ViewHolder {
        public ListItemInfoRequestItemBinding b;
        TextWatcher textWatcher;
        public InfoRequestItemViewHolder(ListItemInfoRequestItemBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup viewGroup) {
            ListItemInfoRequestItemBinding binding =
                    ListItemInfoRequestItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new InfoRequestItemViewHolder(binding);
        }
    }

    public static class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        public ListItemHeavyTitleSubtitleBinding b;
        public HeaderItemViewHolder(ListItemHeavyTitleSubtitleBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup viewGroup) {
            ListItemHeavyTitleSubtitleBinding binding =
                    ListItemHeavyTitleSubtitleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new HeaderItemViewHolder(binding);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ListItemActionButtonBinding b;
        public FooterViewHolder(ListItemActionButtonBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup viewGroup) {
            ListItemActionButtonBinding binding =
                    ListItemActionButtonBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new FooterViewHolder(binding);
        }
    }

    /**
     * Implemented by the screen hosting the form to react to the done button.
     */
    public interface InfoRequestOnClickListener {
        void onClickDone();
    }
}
