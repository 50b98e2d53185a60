/*
 * Each method that takes a DataRequest branches on req.retrievalType: it reads Room through
 * RoomManager, calls the API, or chains the two. A retrieval type that none of its branches handle
 * returns without ever calling the listener. In the combined modes, the stored result is delivered
 * first and the API result after it, so the same listener can be called twice. Some paths write
 * API results back to Room. getTransaction also changes the caller's request to API mode before it
 * recurses.
 */
package com.elrania.android.net;

import android.util.Log;

import com.elrania.android.HopUp;
import com.elrania.android.model.Conversation;
import com.elrania.android.model.PostSearchHistoryItem;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.User;
import com.elrania.android.net.LocalStorage.Listeners.GetUserListener;
import com.elrania.android.net.LocalStorage.Room.ConversationsDataRequest;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.LocalStorage.RoomManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.EmptySuccessResponseListener;
import com.elrania.android.net.api.Listeners.GetConversationResponseListener;
import com.elrania.android.net.api.Listeners.GetPostSearchHistoryListener;
import com.elrania.android.net.api.Listeners.GetTransactionListener;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;
import com.elrania.android.net.api.Listeners.UserProfileResponseListener;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

// Routes data requests to local storage (Room), the API, or both, depending on the request's retrieval type.
public class DataManager {

    /**
     * In combined mode, Room is read first and a stored transaction is passed to the listener.
     * Then req switches to API mode and the method calls itself, so a caller can get the stored
     * transaction and then the fresh one. A Room failure is not reported; it goes straight on to
     * the API.
     */
    public static void getTransaction(DataRequest req, String transactionId, String uid, GetTransactionListener listener) {
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API) {
            RoomManager.getTransaction(transactionId, uid, new GetTransactionListener() {
                @Override
                public void onSuccess(Transaction transaction) {
                    listener.onSuccess(transaction);
                    // Changing the mode before recursing is what stops the recursive call from
                    // reading Room again. The caller's req stays in API mode after this.
                    req.retrievalType = DataRequest.DATA_RETRIEVAL_TYPE_API;
                    getTransaction(req, transactionId, uid,listener);
                }
                @Override
                public void onFailure(APIResponse response) {
                    req.retrievalType = DataRequest.DATA_RETRIEVAL_TYPE_API;
                    getTransaction(req, transactionId, uid, listener);
                }
            });
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_API) {
            API.getTransaction(transactionId, new GetTransactionListener() {
                @Override
                public void onSuccess(Transaction transaction) {
                    // Each API result is written to Room before the listener is told about it.
                    RoomManager.insertTransaction(transaction);
                    listener.onSuccess(transaction);
                }

                @Override
                public void onFailure(APIResponse response) {
                    listener.onFailure(response);
                }
            });
        }
    }

    /**
     * The API branches look transactions up by req.reqId, while the Room branches use uid.
     */
    public static void getUsersTransactions(DataRequest req, String uid, GetTransactionsListener listener) {
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED) {
            RoomManager.getTransactions(uid, listener);
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_API) {
            API.getUsersTransactions(req.reqId, listener);
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API) {
            // In combined mode, a Room failure ends the request with onFailure and the API is
            // never called. On success, the listener gets the stored list and then, through the
            // same listener, whatever the API call returns.
            RoomManager.getTransactions(uid, new GetTransactionsListener() {
                @Override
                public void onSuccess(ArrayList<Transaction> transactions) {
                    listener.onSuccess(transactions);
                    API.getUsersTransactions(req.reqId, listener);
                }

                @Override
                public void onFailure(APIResponse response) {
                    listener.onFailure(response);
                }
            });
        }
    }

    /**
     * Only persisted mode is handled; any other retrieval type gets no callback. The wrapper
     * passes both outcomes on unchanged.
     */
    public static void getPostSearchHistory(DataRequest req, String uid, GetPostSearchHistoryListener listener) {
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED) {
           RoomManager.getPostSearchHistory(uid, new GetPostSearchHistoryListener() {
               @Override
               public void onSuccess(ArrayList<PostSearchHistoryItem> items) {
                   listener.onSuccess(items);
               }
               @Override
               public void onFailure(APIResponse response) {
                   listener.onFailure(response);
               }
           });
        }
    }

    /**
     * These write methods go straight to Room and take no listener, so the caller gets no signal
     * when a write ends.
     */
    public static void insertPostSearchHistoryItem(PostSearchHistoryItem item) {
        RoomManager.insertPostSearchHistoryItem(item);
    }

    public static void updatePostSearchHistoryItem(PostSearchHistoryItem item) {
        RoomManager.updatePostSearchHistoryItem(item);
    }

    /**
     * In persisted mode, req.orderedByDateAndUnhiddenOnly is passed to RoomManager and Room's
     * result is forwarded unchanged. In API mode, every stored conversation is deleted first, and
     * the fetch happens only after that delete reports success.
     */
    public static void getConversations(ConversationsDataRequest req, API.GetConversationsResponseListener listener) {
        Log.d("Messaging", "DataManager - getConversations() - retrieval type: " + req.retrievalType);
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED) {
            RoomManager.getConversations(
                    req.orderedByDateAndUnhiddenOnly,
                    new API.GetConversationsResponseListener() {
                        @Override
                        public void onSuccess(ArrayList<Conversation> conversations) {
                            listener.onSuccess(conversations);
                        }

                        @Override
                        public void onFailure(APIResponse response) {
                            listener.onFailure(response);
                        }
                    }
            );
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_API) {

            // The fetch sits inside the delete's onSuccess, so the listener hears nothing unless
            // the delete succeeds. This method passes the fetched list on without storing it.
            RoomManager.deleteAllConversations(new EmptySuccessResponseListener() {
                @Override
                public void onSuccess() {
                    API.getConversations(new API.GetConversationsResponseListener() {
                        @Override
                        public void onSuccess(ArrayList<Conversation> conversations) {
                            listener.onSuccess(conversations);
                        }

                        @Override
                        public void onFailure(APIResponse response) {
                            listener.onFailure(response);
                        }
                    });
                }
            });
        }
    }

    /**
     * The Boolean is true on the first callback of a request. It is false only on the follow-up
     * that combined mode sends after trying to refresh a user already in Room.
     */
    public interface dm_GetUserProfileListener {
        void onSuccess(User user, Boolean isPersistedUser);
        void onFailure(APIResponse response);
    }

    /**
     * In combined mode, a stored user is reported at once; the API profile is then fetched, merged
     * into it and saved. A user not in Room is fetched, inserted and reported once, or the request
     * fails. reqId is used only for the API call.
     */
    public static void getUserProfile(DataRequest req, String userId, String reqId, dm_GetUserProfileListener listener) {
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API) {
            RoomManager.getUser(userId, true, new GetUserListener() {
                @Override
                public void onSuccess(User existingUser) {
                    if (existingUser != null) {
                        listener.onSuccess(existingUser, true);
                        API.getUserProfile(userId, reqId, new UserProfileResponseListener() {
                            @Override
                            public void onSuccess(User user) {
                                // The merged existingUser is what gets saved and, for the
                                // signed-in user, made current. The listener, however, receives
                                // the plain API user.
                                existingUser.mergeFromPublicProfile(user);
                                RoomManager.updateUser(existingUser);
                                // A case-insensitive match against the Firebase user id decides
                                // whether the app-wide current user is replaced.
                                if (userId.equalsIgnoreCase(HopUp.getCurrentFirebaseUserId())) {
                                    HopUp.setCurrentHopUpUser(existingUser);
                                }
                                listener.onSuccess(user, false);
                            }

                            @Override
                            public void onFailure(APIResponse response) {
                                // If the refresh fails, the stored user is sent again with false,
                                // so the caller gets a second success instead of onFailure.
                                listener.onSuccess(existingUser, false);
                            }
                        });
                    } else {
                        API.getUserProfile(userId, reqId, new UserProfileResponseListener() {
                            @Override
                            public void onSuccess(User user) {
                                RoomManager.insertUser(user, null);
                                listener.onSuccess(user, true);
                            }

                            @Override
                            public void onFailure(APIResponse response) {
                                listener.onFailure(response);
                            }
                        });
                    }
                }
            });
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED) {
            // Persisted mode reports whatever Room returns, which can be null as the combined
            // branch shows. It never calls onFailure.
            RoomManager.getUser(userId, true, new GetUserListener() {
                @Override
                public void onSuccess(User user) {
                    listener.onSuccess(user, true);
                }
            });
        }
    }

    public static void updateUser(User user) {
        RoomManager.updateUser(user);
    }

    /**
     * PERSISTED_OR_API asks Room first. Only when Room yields null does it recurse with a new
     * API-mode request, so unlike getTransaction the caller's req is left unchanged.
     */
    public static void getConversationWithId(DataRequest req, String conversationId, GetConversationResponseListener listener) {
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_OR_API) {
            RoomManager.getConversation(conversationId, new RoomManager.room_GetConversationListener() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        listener.onSuccess(conversation, null);
                    } else {
                        DataManager.getConversationWithId(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_API), conversationId, listener);
                    }
                }
            });
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_API) {
            // The caller's listener goes straight to the API, so this method does not store the
            // result in Room.
            API.api_getConversation(conversationId, listener);
        }
    }

    /**
     * Same Room-first fallback as getConversationWithId, but the conversation is looked up by
     * otherUserId.
     */
    public static void getConversationWithUser(DataRequest req, String otherUserId, GetConversationResponseListener listener) {
        if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_OR_API) {
            RoomManager.getConversationWithUser(otherUserId, new RoomManager.room_GetConversationListener() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        listener.onSuccess(conversation, null);
                    } else {
                        DataManager.getConversationWithUser(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_API), otherUserId, listener);
                    }
                }
            });
        } else if (req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_API) {
            API.getConversationWithUser(otherUserId, listener);
        }
    }
}
