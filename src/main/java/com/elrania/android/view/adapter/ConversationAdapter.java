/*
 * Runs the inbox list. Position 0 is a search header holding a SearchView and a filter button, and
 * every later position n shows conversations.get(n - 1). The header's callbacks write a search
 * term or filter type into the shared inboxQuery and ask MessagingManager to reload persisted
 * conversations. New lists arrive through receivedUpdatedConversationList, which stores the list
 * and narrows it with getConversationsFromQuery before notifying. Binding the header stores its
 * holder, and setFilterButton and onPressFilter depend on that holder, so the header must have
 * been bound before they run. Row taps, favourite taps and the context-menu Delete are passed out
 * through OnItemClickListener.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.MessagingManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemConversationBinding;
import com.elrania.android.databinding.ListItemSearchConversationsBinding;
import com.elrania.android.model.Conversation;
import com.elrania.android.model.ViewModel.InboxQuery;
import com.elrania.android.net.LocalStorage.Room.ConversationsDataRequest;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Search term and filter type. The object outlives every reload, so each new list is narrowed
     * again by the same query.
     */
    public InboxQuery inboxQuery;
    /**
     * The rows shown after the header. It holds the narrowed result, not the full list last
     * received.
     */
    public ArrayList<Conversation> conversations = new ArrayList<Conversation>();

    private OnItemClickListener onItemClickListener;

    /**
     * Both are null until the owner sets them. onPressFilter builds its dialog from context, and
     * the search focus and query callbacks call swipeRefreshLayout, so both must be set before the
     * user touches the header.
     */
    public Context context = null;
    public SwipeRefreshLayout swipeRefreshLayout = null;
    public SearchConversationsViewHolder searchConvosViewHolder = null;
    /**
     * True while the search field has focus. It decides whether clearing the query may turn
     * pull-to-refresh back on.
     */
    public Boolean keyboardInFocus = false;

    public final static int VIEW_TYPE_HEADER = 0;
    public final static int VIEW_TYPE_CONVO = 1;

    public ConversationAdapter(){
        inboxQuery = new InboxQuery();
    }

    /**
     * Registers itself as the row's context-menu creator, so a long press offers a single Delete
     * entry.
     */
    public static class ConvoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public ListItemConversationBinding b;
        OnItemClickListener listener;

        public ConvoViewHolder(ListItemConversationBinding b, OnItemClickListener listener) {
            super(b.getRoot());
            this.b = b;
            this.listener = listener;
            itemView.setOnCreateContextMenuListener(this);
        }

        public static RecyclerView.ViewHolder getView(ViewGroup viewGroup, OnItemClickListener listener) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            ListItemConversationBinding b = ListItemConversationBinding.inflate(layoutInflater, viewGroup, false);
            return new ConvoViewHolder(b, listener);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // The menu item's id is the adapter position, header included, so the listener gets a
            // raw position: a Delete on row 3 passes 3, which is conversations.get(2).
            MenuItem Edit = contextMenu.add(0, getAdapterPosition(), 0, "Delete");

            Edit.setOnMenuItemClickListener(onEditMenu);
        }

        /**
         * Created with the holder, so it uses the listener the holder was built with. Returning
         * true marks the click as handled.
         */
        private final MenuItem.OnMenuItemClickListener onEditMenu = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onDeleteClicked(item.getItemId());
                return true;
            }
        };
    }

    public static class SearchConversationsViewHolder extends RecyclerView.ViewHolder {
        public ListItemSearchConversationsBinding b;

        public SearchConversationsViewHolder(ListItemSearchConversationsBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup viewGroup) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            ListItemSearchConversationsBinding b = ListItemSearchConversationsBinding.inflate(layoutInflater, viewGroup, false);
            return new SearchConversationsViewHolder(b);
        }

    }

    /**
     * While a search term is typed, the filter button is dimmed to 30% opacity and disabled, so a
     * search and a filter are never picked together. searchConvosViewHolder must already be set.
     */
    public void setFilterButton(Boolean on){
        if(!on) {
            searchConvosViewHolder.b.ibFilter.setAlpha(0.3f);
            searchConvosViewHolder.b.ibFilter.setEnabled(false);
        }else{
            searchConvosViewHolder.b.ibFilter.setAlpha(1.0f);
            searchConvosViewHolder.b.ibFilter.setEnabled(true);
        }
    }

    /**
     * Stores the new list and filters it again by the current query. Notices start at position 1
     * to skip the header.
     */
    public void receivedUpdatedConversationList(ArrayList<Conversation> conversations){
        int shownCount = this.conversations.size();
        this.conversations = conversations;
        notifyRowsReplaced(shownCount);

        refreshSearchConversations();
    }

    /**
     * Applies inboxQuery to the stored list and replaces it. For example, 10 conversations with 4
     * unread under the Unread filter leave 4 conversations: positions 1 to 4 are notified as
     * changed and positions 5 to 10 as removed.
     */
    private void refreshSearchConversations(){

        Log.d("cw","onSearch() " + inboxQuery.searchTerm + " "+ inboxQuery.filterType);

        //update current conversations
        ArrayList<Conversation> updatedConvos =
            getConversationsFromQuery(inboxQuery, conversations);

        int shownCount = conversations.size();
        conversations = updatedConvos;
        notifyRowsReplaced(shownCount);
    }

    /** Rows shared by the old and new list are changed, the rest removed or inserted. */
    private void notifyRowsReplaced(int shownCount){
        int sharedCount = Math.min(shownCount, conversations.size());
        notifyItemRangeChanged(1, sharedCount);
        notifyItemRangeRemoved(1 + sharedCount, shownCount - sharedCount);
        notifyItemRangeInserted(1 + sharedCount, conversations.size() - sharedCount);
    }

    /**
     * Only one rule applies, checked in this order: a non-null search term, then the Unread
     * filter, then the Favorites filter. The search test reads q, while the filter tests read the
     * adapter's own inboxQuery field. With neither set, the input list itself is returned, not a
     * copy.
     */
    public ArrayList<Conversation> getConversationsFromQuery(InboxQuery q, ArrayList<Conversation> convos){
        // put conditionals in order of priority here

        ArrayList<Conversation> filtered = new ArrayList<Conversation>();
        Iterator<Conversation> iterator = convos.iterator();

        if(q.searchTerm != null) {
            Log.d("messaging","getConversationsFromQuery() searchTerm");

            // Analytics events fire every time this branch runs, which includes each list refresh
            // while a term is set.
            AnalyticsUtils.searchedConversations();

            // search through display names:
            while (iterator.hasNext()) {
                Conversation c = iterator.next();
                String display_name = c.getDisplayNameOfOppositeUser();
                // Case-insensitive substring match on the other user's display name: "ann" matches
                // "Joanna". Conversations with no display name are dropped.
                if (c != null && display_name != null &&
                    display_name.toLowerCase().contains(q.searchTerm.toLowerCase())) {
                    filtered.add(c);
                }
            }
        } else if(inboxQuery.filterType != null && inboxQuery.filterType.intValue() == InboxQuery.TYPE_UNREAD) {
            Log.d("messaging","getConversationsFromQuery() TYPE UNREAD");

            AnalyticsUtils.filteredConversations(inboxQuery);

            while (iterator.hasNext()) {
                Conversation c = iterator.next();
                // A conversation counts as unread when isRead is false.
                Boolean unreadConvo = !c.isRead;
                if(c != null && unreadConvo != null && unreadConvo == true ) {
                    filtered.add(c);
                }
            }
        } else if(inboxQuery.filterType != null && inboxQuery.filterType.intValue() == InboxQuery.TYPE_FAVORITES) {

            Log.d("messaging","getConversationsFromQuery() TYPE FAVORITES");

            AnalyticsUtils.filteredConversations(inboxQuery);

            while (iterator.hasNext()) {
                Conversation c = iterator.next();

                Boolean favorited = c.isFavorited;
                if(c != null && favorited != null && favorited == true ) {
                    filtered.add(c);
                }
            }
        }else{
            // Search and filter are both unset, so no analytics event fires and the list is
            // returned as it is.
            return convos;
        }

        return filtered;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return SearchConversationsViewHolder.getView(viewGroup);
        } else if (viewType == VIEW_TYPE_CONVO) {
            // The listener is copied into the holder here, so setOnItemClickListener must run
            // before rows are inflated for Delete to reach it.
            return ConvoViewHolder.getView(viewGroup, onItemClickListener);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ConvoViewHolder) {
            onBindConvoViewHolder((ConvoViewHolder) viewHolder, position);
        } else if (viewHolder instanceof SearchConversationsViewHolder){
            onBindSearchConversationsViewHolder((SearchConversationsViewHolder) viewHolder, position);
        }
    }

    public void onBindConvoViewHolder(final ConvoViewHolder vh, int position) {

        // Offsets the header row: adapter position 1 is conversations.get(0).
        final Conversation conversation = conversations.get(position - 1);

        vh.b.tvName.setText(conversation.getDisplayNameOfOppositeUser());
        vh.b.tvLastMessage.setText(conversation.getLastMessage());
        // Unread rows get bold name and message and a visible indicator. Both branches set every
        // style, because holders are reused across rows.
        if(conversation.isRead){
            vh.b.tvLastMessage.setTypeface(null, Typeface.NORMAL);
            vh.b.ivUnreadIndicator.setVisibility(View.INVISIBLE);
            vh.b.tvName.setTypeface(null, Typeface.NORMAL);
        }else{
            vh.b.tvLastMessage.setTypeface(null, Typeface.BOLD);
            vh.b.ivUnreadIndicator.setVisibility(View.VISIBLE);
            vh.b.tvName.setTypeface(null, Typeface.BOLD);
        }

        // Hidden first and shown only when recipientUid equals the customer_support_uid string
        // resource, ignoring case, so a reused holder never keeps a stale badge.
        vh.b.ivVerified.setVisibility(View.GONE);
        if(conversation.recipientUid != null && conversation.recipientUid.equalsIgnoreCase(HopUp.getContext().getResources().getString(R.string.customer_support_uid))) {
            vh.b.ivVerified.setVisibility(View.VISIBLE);
        }

        // A tap restyles the row as read at once, before the listener runs; conversation.isRead
        // itself is not changed here.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vh.b.tvLastMessage.setTypeface(null, Typeface.NORMAL);
                vh.b.ivUnreadIndicator.setVisibility(View.INVISIBLE);
                vh.b.tvName.setTypeface(null, Typeface.NORMAL);

                if(onItemClickListener != null){ onItemClickListener.onItemClicked(conversation);};
            }
        });

        // With no date, the date view is set to null and so shows nothing.
        String date = null;
        if (conversation.getDate() != null){
            date = DateUtils.getFormatForConversations(conversation.getDate());
        }

        vh.b.tvDate.setText(date);

        //display the favorites icon
        if(conversation.isFavorited) {
            vh.b.ibFavorite.setImageResource(R.drawable.favorite_on);
        }else{
            vh.b.ibFavorite.setImageResource(R.drawable.favorite_off);
        }
        // The tap is only passed to the listener; the icon changes after the conversation is
        // rebound with its new isFavorited value.
        vh.b.ibFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){ onItemClickListener.onFavoriteClicked(conversation);};
            }
        });
    }

    public void onBindSearchConversationsViewHolder(final SearchConversationsViewHolder vh, int position) {

        //store our vh for update of views
        searchConvosViewHolder = vh;

        // On losing focus with no search term, pull-to-refresh is turned back on.
        vh.b.search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                keyboardInFocus = hasFocus;
                if(!keyboardInFocus){
                    //reset pull to refresh when there is no search term
                    if(inboxQuery.searchTerm == null) {
                        swipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        });
        // Closing clears the term and reloads, so the list returns to any active filter or the
        // full list. Returning false lets SearchView close as usual.
        vh.b.search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("cw","onClose search");
                inboxQuery.searchTerm = null;

                MessagingManager.instance().loadAllMessages(new ConversationsDataRequest(
                    DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED, true));

                return false;
            }
        });

        // Submitting only clears focus; the filtering already happened as the text changed.
        vh.b.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("Search", "onQueryTextSubmit");

                vh.b.search.clearFocus();

                return false;
            }
            // reload the list on every change of the query, including clearing it
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query enables the filter button and, if the field is not focused,
                // pull-to-refresh; any text disables the filter button.
                if(newText.isEmpty()){
                    //query was cleared
                    if(!keyboardInFocus){
                        swipeRefreshLayout.setEnabled(true);
                    }

                    setFilterButton(true);

                } else {
                    setFilterButton(false);
                }

                // a null search term makes getConversationsFromQuery() skip the search
                inboxQuery.searchTerm = newText.isEmpty() ? null : newText;
                // Each keystroke reloads persisted conversations, and the narrowing is applied
                // when the new list arrives.
                MessagingManager.instance().loadAllMessages(new ConversationsDataRequest(
                    DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED, true));

                return false;
            }
        });


        //this is fired on initial tap of the search icon, not the input field
        vh.b.search.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("cw","onSearchClick");
                // Clears focus as the search icon is tapped, so the field does not take focus at
                // once.
                vh.b.search.clearFocus();
            }
        });


        vh.b.ibFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressFilter();
            }
        });
    }

    /**
     * Shows a three-option dialog. Option index 0 clears the filter, 1 selects TYPE_UNREAD and 2
     * selects TYPE_FAVORITES, and each reloads persisted conversations. context and
     * searchConvosViewHolder must be set.
     */
    public void onPressFilter(){
        searchConvosViewHolder.b.search.clearFocus();

        final String[] options = new String[]{"All", "Unread", "Favorites"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Filter Conversations");
        builder.setItems(options,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int index) {
                    switch(index){
                        case 0:
                            inboxQuery.filterType = null;
                            MessagingManager.instance().loadAllMessages(
                                new ConversationsDataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED,
                                    true));
                            break;
                        case 1:
                            inboxQuery.filterType = InboxQuery.TYPE_UNREAD;
                            MessagingManager.instance().loadAllMessages(
                                new ConversationsDataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED,
                                    true));
                            break;

                        case 2:
                            inboxQuery.filterType = InboxQuery.TYPE_FAVORITES;
                            MessagingManager.instance().loadAllMessages(
                                new ConversationsDataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED,
                                    true));
                            break;

                        default:
                            break;
                    }
                }
            });
        builder.show();
    }

    @Override
    public int getItemCount() {
        //1 extra to show the header
        return this.conversations.size() + 1;
    }

    /**
     * Call this before the list is first laid out: row holders copy the listener when they are
     * created.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a conversation row.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_CONVO;
        }
    }

    /**
     * onDeleteClicked receives the adapter position including the header, so subtract 1 to index
     * into conversations.
     */
    public interface OnItemClickListener {
        public void onItemClicked(Conversation c);
        public void onDeleteClicked(int position);
        public void onFavoriteClicked(Conversation c);
    }
}
