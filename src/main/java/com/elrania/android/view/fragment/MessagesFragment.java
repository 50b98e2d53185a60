/*
 * Shows the signed-in user's conversations in a list inside a swipe-to-refresh layout, with
 * separate empty and error panels. When the view is built it installs a MessagingLoaderListener on
 * the shared MessagingManager singleton, creates the adapter and asks the manager for persisted
 * conversations. The listener's callbacks stop the spinner, toggle the panels and hand the list to
 * the adapter. Pull-to-refresh and the retry button ask for fresh API data instead. Row callbacks
 * hide or favorite a conversation locally, pass it to MessagingManager and send the change to the
 * API, while opening a row starts a details screen whose OK result triggers a reload.
 */
package com.elrania.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkManager;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkType;
import com.elrania.android.Managers.managers.MessagingLoaderListener;
import com.elrania.android.Managers.managers.MessagingManager;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentMessagesBinding;
import com.elrania.android.model.Conversation;
import com.elrania.android.net.LocalStorage.Room.ConversationsDataRequest;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.elrania.android.view.adapter.ConversationAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;

public class MessagesFragment extends BaseFragment {

    /**
     * Passed to startActivityForResult when a conversation is opened, and matched in
     * onActivityResult to know that the details screen has returned.
     */
    private static final int REQUEST_UPDATE_CONVERSATIONS = 10;

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    FragmentMessagesBinding binding;
    public ConversationAdapter conversationAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMessagesBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        initialize();
        binding.toolbar.setTitle("Messages");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d("MessagesFragment", "onStart() - isAdded: "  + isAdded());

        // The pending deep link is only re-broadcast when it is a new-message link; other link
        // types are left for other screens.
        if(DeepLinkManager.instance().deepLinkType == DeepLinkType.TYPE_NEW_MESSAGE) {
            DeepLinkManager.instance().broadcastDeepLink();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d("MessagesFragment", "onAttach() - context: "  + context);
    }

    @Override
    public void onDestroyView() {
        // Clears the manager's listener only if it is still this fragment's listener, so one
        // registered later by another instance is not removed.
        if (MessagingManager.instance().listener == registeredListener) {
            MessagingManager.instance().listener = null;
        }
        registeredListener = null;
        super.onDestroyView();
    }

    /**
     * Listener installed by initialize, kept so onDestroyView can compare it by identity with the
     * one the manager holds.
     */
    private MessagingLoaderListener registeredListener;

    /**
     * Kept so setupAdapter can remove the previous decoration before adding a new one, which stops
     * divider decorations from piling up.
     */
    private DividerItemDecoration dividerItemDecoration;

    ConversationAdapter.OnItemClickListener onConversationClickListener = new ConversationAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Conversation conversation) {
            navigateToConversationDetails(conversation);
        }

        @Override
        public void onDeleteClicked(int position) {

            Log.d("cw", "onDeleteClicked() at pos: " + position);

            // Adapter positions run one ahead of list indices, so position 3 maps to conversations
            // index 2; onFavoriteClicked applies the same offset in the other direction.
            int offsetAdjustedIndex = position - 1;

            Conversation thisConversation = conversationAdapter.conversations.get(offsetAdjustedIndex);
            // The flag is set before the API call, so the value sent is always true.
            thisConversation.isHidden = true;

            // The row is removed below without waiting for this call; a failure only shows the
            // response message and the row is not put back.
            API.setIsConversationHidden(HopUp.getCurrentHopUpUser().getId(), thisConversation.isHidden, thisConversation.getId(), new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse apiResponse) {

                }

                @Override
                public void onFailure(APIResponse apiResponse) {
                    showAPIResponseMessage(apiResponse);
                }
            });

            conversationAdapter.conversations.remove(offsetAdjustedIndex);
            conversationAdapter.notifyItemRemoved(position);

            // Hands the now-hidden conversation to MessagingManager so the shared copy also
            // carries the flag.
            MessagingManager.instance().updateConversation(thisConversation, false);
        }

        @Override
        public void onFavoriteClicked(Conversation conversation) {

            // indexOf gives the list index, and the +1 below turns it into the adapter position;
            // for example, index 0 refreshes adapter row 1.
            int entryIndex = conversationAdapter.conversations.indexOf(conversation);

            // Toggles the favorite flag. The new value is used for the row refresh, the manager
            // update, the API call and analytics.
            Boolean isFavorited = !conversation.isFavorited;
            conversation.isFavorited = isFavorited;

            conversationAdapter.notifyItemChanged(entryIndex+1);

            MessagingManager.instance().updateConversation(conversation, false);

            // A null listener is passed, so the API result is not observed here.
            API.setIsConversationFavorited(HopUp.getContext(), HopUp.getCurrentFirebaseUserId(), isFavorited, conversation.getId(), null);
            AnalyticsUtils.updatedFavoriteStatusOnConversation(getContext(), isFavorited);

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the details screen reloads, and the reload reads persisted data
        // rather than calling the API. Other results go to the base class.
        if (requestCode == REQUEST_UPDATE_CONVERSATIONS && resultCode == Activity.RESULT_OK) {

            refreshConversations(false);

        } else {

            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Order matters: the listener is registered and the adapter is created before
     * refreshConversations, so the load's callback finds both in place.
     */
    private void initialize() {

        showEmptyView(false);
        showErrorView(false);

        MessagingLoaderListener messagingListener = new MessagingLoaderListener() {
            @Override
            public void onSuccessfulGetConversations(ArrayList<Conversation> conversations) {

                hideLoadingView();
                showErrorView(false);

                // The empty panel appears only for an empty list. The adapter still receives that
                // list, so old rows are replaced.
                if(conversations.isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }

                conversationAdapter.receivedUpdatedConversationList(conversations);
            }

            @Override
            public void onFailedGetConversations(APIResponse response) {

                hideLoadingView();

                // If the fragment is no longer attached, the error panel is not shown, although
                // the spinner was already asked to stop.
                if(getContext() == null) { return; }

                showErrorView(true);
            }
        };

        initializeSwipeToRefresh();

        // Only one listener is held by the manager, so registering here replaces any earlier one.
        MessagingManager.instance().listener = messagingListener;
        registeredListener = messagingListener;
        setupAdapter();
        refreshConversations(false);

        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryLoadingClicked();
            }
        });
    }

    private void didPullToRefresh() {
        refreshConversations(true);
    }

    private void initializeSwipeToRefresh() {

        binding.srlConversations.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                didPullToRefresh();
            }
        });

        binding.srlConversations.setColorSchemeResources(R.color.colorPrimary, R.color.white);
    }


    /**
     * true loads from the API, false loads from persisted storage; both paths show the spinner and
     * hide the empty panel first.
     */
    private void refreshConversations(boolean wantsNewData) {

        showEmptyView(false);
        showLoadingView();

        int method = wantsNewData ? DataRequest.DATA_RETRIEVAL_TYPE_API : DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED;
        MessagingManager.instance().loadAllMessages(new ConversationsDataRequest(method, true));
    }

    private void showLoadingView() {
        // setRefreshing is posted to the layout's message queue, so it runs after any pending
        // layout work on the view.
        binding.srlConversations.post(new Runnable() {
            @Override
            public void run() {
                binding.srlConversations.setRefreshing(true);
            }
        });
    }

    private void hideLoadingView() {

        // Returns early when no spinner is showing, so nothing is posted in that case.
        if(!binding.srlConversations.isRefreshing()) { return; }

        binding.srlConversations.post(new Runnable() {
            @Override
            public void run() {
                binding.srlConversations.setRefreshing(false);
            }
        });
    }

    private void showEmptyView(boolean shouldShow) {
        binding.containerEmpty.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void showErrorView(boolean shouldShow) {
        binding.containerError.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void setupAdapter() {

        conversationAdapter = new ConversationAdapter();
        // The adapter is given the context and the refresh layout directly, so it must be rebuilt
        // whenever the view is recreated.
        conversationAdapter.context = this.getContext();
        conversationAdapter.swipeRefreshLayout = binding.srlConversations;

        conversationAdapter.setOnItemClickListener(onConversationClickListener);

        binding.rvConversations.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        binding.rvConversations.setAdapter(conversationAdapter);

        binding.rvConversations.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        binding.rvConversations.addItemDecoration(dividerItemDecoration);
    }

    void onRetryLoadingClicked() {
        refreshConversations(true);
    }

    private void navigateToConversationDetails(Conversation conversation) {

        Log.d("Notifications", "context: " + getContext());
        // The intent is built with HopUp.getContext() rather than the fragment's own context. The
        // result comes back to this fragment under REQUEST_UPDATE_CONVERSATIONS.
        startActivityForResult(ConversationDetailsActivity.newIntent(HopUp.getContext(), conversation.getId()),
                REQUEST_UPDATE_CONVERSATIONS);
    }
}
