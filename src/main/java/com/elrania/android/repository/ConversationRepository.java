/*
 * Loads a user's conversations from the Firebase Realtime Database in two stages, and fetches a
 * conversation's messages through the app's API, handing all results to listener interfaces.
 * loadConversationsForUser reads the user's index of conversation ids under conversationsByUserId,
 * then fetches each id from conversations through loadConversation. loadConversation maps each
 * entity to a Conversation and counts down a shared AtomicInteger, and the fetch that reaches zero
 * posts the collected list to the main thread. Index iteration, parsing and list building run on
 * one lazily created single-thread executor shared by all loads, so changes to the shared
 * ArrayList happen one at a time. loadMessagesForConversation is static and uses its own
 * short-lived executor instead.
 */
package com.elrania.android.repository;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrania.android.model.Conversation;
import com.elrania.android.model.Message;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetMessagesForConversationListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.entity.ConversationEntity;
import com.elrania.android.net.entity.mapper.ConversationMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ConversationRepository is used to access the {@link Conversation}s of the current {@link HopUpUser}
 * persisted in the remote database.
 */

public class ConversationRepository {

    private final DatabaseReference conversationsRef;
    private final DatabaseReference conversationsByUserIdRef;
    private final DatabaseReference messagesRef;
    private final ConversationMapper conversationMapper;
    /**
     * Set true when a load starts, and false when it ends through an empty index, the final
     * countdown or a cancellation.
     */
    private Boolean isDownloadingConversations = false;
    /**
     * Stays null until the first loadConversationsForUser call creates it and is never replaced
     * afterwards, so every later load and every per-conversation parse queues on the same thread.
     */
    private ExecutorService es;

    public ConversationRepository() {
        conversationsRef = FirebaseDatabase.getInstance().getReference().child("conversations");
        conversationsByUserIdRef = FirebaseDatabase.getInstance().getReference().child("conversationsByUserId");
        messagesRef = FirebaseDatabase.getInstance().getReference().child("messages");
        conversationMapper = new ConversationMapper();
    }

    public void loadConversationsForUser(final String userId, final GetConversationsListener listener) {
        isDownloadingConversations = true;
        // Create a fixed thread pool size of 1 once and reuse it. Any leftover from last download will still complete.
        if (es == null) {
            es = Executors.newSingleThreadExecutor();
        }
        es.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Conversation> conversations = new ArrayList<>();
                // The index node holds one child per conversation id, and only the keys are used;
                // ordering by "date" sets the order in which the fetches are started.
                conversationsByUserIdRef.child(userId)
                        .orderByChild("date")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(final DataSnapshot dataSnapshot) {
                                // The snapshot is passed back to the executor, so iterating the
                                // children and starting the fetches happen off the Firebase
                                // callback thread.
                                es.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        int numberOfConversations = (int) dataSnapshot.getChildrenCount();
                                        int numDownloaded = 0;
                                        // With no ids there is nothing to count down, so the empty
                                        // result must be posted here or the listener would never
                                        // get a reply.
                                        if (numberOfConversations == 0) {
                                            isDownloadingConversations = false;
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onSuccessfulGetConversations(Collections.<Conversation>emptyList());
                                                }
                                            });
                                            return;
                                        }
                                        // One count per id, and each successful fetch decrements
                                        // it once; for example, with 3 ids the count goes 3, 2, 1,
                                        // 0, and only the completion that reaches 0 posts the
                                        // list.
                                        final AtomicInteger remaining = new AtomicInteger(numberOfConversations);
                                        for (DataSnapshot convoIdSnapshot : dataSnapshot.getChildren()) {
                                            numDownloaded++;
                                            String conversationId = convoIdSnapshot.getKey();
                                            // All fetches share this one list and counter; the
                                            // list fills in the order the fetch callbacks run,
                                            // which need not match the date order of the index.
                                            loadConversation(conversationId, conversations, remaining, listener);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // Unlike the success paths, the failure is reported directly on
                                // the Firebase callback thread rather than posted through a
                                // Handler; when the error carries no exception, a generic one
                                // naming the user id is built.
                                isDownloadingConversations = false;
                                if (databaseError != null && databaseError.toException() != null) {
                                    listener.onFailedGetConversations(databaseError.toException());
                                } else {
                                    listener.onFailedGetConversations(new Exception("Unable to get conversations for user: " + userId));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Wraps a single fetch in its own counter: true gives 1, so this fetch's completion posts the
     * list, while false gives 2, so the count drops only to 1 and nothing is posted.
     */
    public void loadConversation(final String conversationId, final ArrayList<Conversation> conversations, final boolean isLastInList, final GetConversationsListener listener) {
        loadConversation(conversationId, conversations, new AtomicInteger(isLastInList ? 1 : 2), listener);
    }

    private void loadConversation(final String conversationId, final ArrayList<Conversation> conversations, final AtomicInteger remaining, final GetConversationsListener listener) {
        conversationsRef.child(conversationId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // If no loadConversationsForUser call has created the executor yet, the result is
                // dropped and the listener gets no callback.
                if (es == null) {
                    // No download has been started.
                    return;
                }
                es.execute(new Runnable() {
                    @Override
                    public void run() {
                        ConversationEntity conversationEntity = dataSnapshot.getValue(ConversationEntity.class);
                        // An entity that deserializes to null, or a mapped conversation that fails
                        // sufficientDataExists(), is left out of the list, but it still counts
                        // down below so the batch can finish.
                        if (conversationEntity != null) {
                            // The stored value does not carry its own id, so the requested key is
                            // set on the entity before mapping.
                            conversationEntity.setId(conversationId);
                            Conversation conversation = conversationMapper.mapToDomainModel(conversationEntity);
                            if (conversation.sufficientDataExists()) {
                                conversations.add(conversation);
                            }
                        }
                        if (remaining.decrementAndGet() == 0) {
                            isDownloadingConversations = false;
                            // Deliver the result on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccessfulGetConversations(conversations);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                isDownloadingConversations = false;
                // A cancelled fetch reports failure without decrementing remaining, so that batch
                // never posts its success callback; each failing fetch in a batch reports its own
                // failure.
                if (databaseError != null && databaseError.toException() != null) {
                    listener.onFailedGetConversations(databaseError.toException());
                } else {
                    listener.onFailedGetConversations(new Exception("Unable to get conversation with id: " + conversationId));
                }
            }
        });
    }

    public static void loadMessagesForConversation(final String convoId, final String messagesId, String reqId, final GetMessagesListener listener) {
        // A fresh single-thread executor for each call; calling shutdown() after submitting lets
        // the queued parse task run to completion before the thread ends.
        final ExecutorService es = Executors.newSingleThreadExecutor();
        API.getMessages(convoId, messagesId, reqId, new GetMessagesForConversationListener() {
            @Override
            public void onSuccess(JSONArray messages) {
                // Do this on another thread.
                es.execute(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<Message> messagesList = new ArrayList<>();
                        // Entries that are not JSON objects throw JSONException and are skipped,
                        // as are entries that Message.getMessage maps to null; the rest keep their
                        // array order.
                        for (int i = 0; i < messages.length(); i++) {
                            try {
                                Message message = Message.getMessage(messages.getJSONObject(i));
                                if (message != null) {
                                    messagesList.add(message);
                                }
                            } catch (JSONException e) {
                                // do nothing
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccessfulGetMessages(messagesList);
                            }
                        });
                    }
                });
                es.shutdown();
            }

            @Override
            public void onFailure(APIResponse resp) {
                // The failure response is forwarded unchanged on whichever thread the API calls
                // back on.
                listener.onFailedGetMessages(resp);
            }
        });
    }

    /**
     * A successful load is posted on the main thread, and an empty index produces an empty list
     * rather than a failure.
     */
    public interface GetConversationsListener {
        void onSuccessfulGetConversations(List<Conversation> conversations);

        void onFailedGetConversations(Throwable error);
    }

    public interface GetMessagesListener {
        void onSuccessfulGetMessages(List<Message> messages);

        void onFailedGetMessages(APIResponse resp);
    }
}
