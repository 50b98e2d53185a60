/*
 * Wraps each Room database call in a static method that runs the DAO query on a worker thread
 * through AsyncTask.execute, so callers never block on storage. Read methods capture the result,
 * then post a Runnable to a Handler on the main looper so the listener's onSuccess runs on the UI
 * thread; getUser can skip that hop. Write methods either fire and forget or report completion the
 * same way through an optional listener. Each call fetches the database from
 * AppRoomDatabase.getDatabase() and picks the DAO for its entity.
 */
package com.elrania.android.net.LocalStorage;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elrania.android.model.Conversation;
import com.elrania.android.model.PostSearchHistoryItem;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.User;
import com.elrania.android.net.LocalStorage.Listeners.GetUserListener;
import com.elrania.android.net.LocalStorage.Room.AppRoomDatabase;
import com.elrania.android.net.LocalStorage.Room.ConversationDao;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.EmptySuccessResponseListener;
import com.elrania.android.net.api.Listeners.GetPostSearchHistoryListener;
import com.elrania.android.net.api.Listeners.GetTransactionListener;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;

import java.util.ArrayList;
import java.util.List;

public class RoomManager {
    /*********************************************************************************************
     *  Transaction Operations
     *********************************************************************************************/
    // Get
    public static void getTransaction(final String transactionId, final String uid, final GetTransactionListener listener) {
        // The query runs on a worker thread from AsyncTask's default executor, keeping database
        // I/O off the calling thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The DAO result is passed on unchanged and without a null check, so the listener
                // sees exactly what the query produced.
                final Transaction txn = AppRoomDatabase.getDatabase().transactionDao().getTransaction(transactionId, uid);
                // Posting to a Handler on the main looper moves the callback onto the UI thread,
                // so the listener may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is called without a null check, so callers must supply one.
                        listener.onSuccess(txn);
                    }
                });
            }
        });
    }

    public static void getTransactions(final String uid, final GetTransactionsListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The whole list is read on the worker thread, so the main-thread callback below
                // only hands it over.
                final List<Transaction> transactions = AppRoomDatabase.getDatabase().transactionDao().getAllTransactions(uid);
                // The size is logged for debugging; this line needs the DAO to return a list
                // rather than null.
                Log.d("Transactions", "Retrieved " + transactions.size() + " from persistence");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapping in a new ArrayList gives the listener its own list, so changes
                        // it makes do not reach the list object the DAO returned.
                        listener.onSuccess(new ArrayList<Transaction>(transactions));
                    }
                });
            }
        });
    }

    // Insert
    public static void insertTransaction(final Transaction txn) {
        // Fire and forget: no listener is taken, so callers get no signal when the insert finishes
        // and any failure stays on the worker thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().transactionDao().insert(txn);
            }
        });
    }

    // Delete
    public static void deleteAllTransactions(final EmptySuccessResponseListener listener) {
        // Unlike the inserts, this delete reports completion, which lets a caller wait until the
        // table is emptied before acting on it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().transactionDao().deleteAllTransactions();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is optional here; passing null only skips the notification
                        // while the delete still runs.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /*********************************************************************************************
     *  PostSearchHistoryItem operations
     *********************************************************************************************/
    // Get
    public static void getPostSearchHistory(final String uid, final GetPostSearchHistoryListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Rows come back in whatever order the DAO query returns them.
                final List<PostSearchHistoryItem> items = AppRoomDatabase.getDatabase().postSearchHistoryItemDao().getSearchHistoryForUser(uid);
                Log.d("Search History", "Retrieved " + items.size() + " from persistence");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh ArrayList copy is delivered on the main thread, as in
                        // getTransactions.
                        listener.onSuccess(new ArrayList<PostSearchHistoryItem>(items));
                    }
                });
            }
        });
    }

    // Insert
    public static void insertPostSearchHistoryItem(final PostSearchHistoryItem item) {
        // Runs the insert in the background with no completion callback.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().postSearchHistoryItemDao().insert(item);
            }
        });
    }

    // Update
    public static void updatePostSearchHistoryItem(final PostSearchHistoryItem item) {
        // Updates a stored item in the background; the DAO decides which row is matched, and no
        // result is reported.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().postSearchHistoryItemDao().updateItem(item);
            }
        });
    }

    /*********************************************************************************************
     *  Conversation Operations
     *********************************************************************************************/
    // Update
    public static void updateConversation(final Conversation convo) {
        // Same fire-and-forget pattern as updatePostSearchHistoryItem, for one conversation.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().conversationDao().updateConversation(convo);
            }
        });
    }

    // Get
    public interface GetConversationsCountListener {
        /**
         * Receives a plain count on the main thread; shared by getConversationsCount and
         * getUnreadConversationsCount.
         */
        void onSuccess(int count);
    }
    public static void getConversationsCount(final GetConversationsCountListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The int is held in a final local so the posted Runnable can read it after the
                // worker finishes.
                final int conversationsCount = AppRoomDatabase.getDatabase().conversationDao().getConversationsCount();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(conversationsCount);
                    }
                });
            }
        });
    }

    /**
     * Same flow as getConversationsCount, but the DAO's getUnreadCount supplies the number, so the
     * two methods differ only in which query runs.
     */
    public static void getUnreadConversationsCount(final GetConversationsCountListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final int conversationsCount = AppRoomDatabase.getDatabase().conversationDao().getUnreadCount();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(conversationsCount);
                    }
                });
            }
        });
    }

    // Listener
    public interface room_GetConversationListener {
        /**
         * Callback for a single conversation, used by the lookup by conversation id and by the
         * lookup by user id.
         */
        void onSuccess(Conversation convo);
    }

    /**
     * Looks up one conversation by id and passes the DAO result straight to the listener on the
     * main thread, with no null check.
     */
    public static void getConversation(final String convoId, final room_GetConversationListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Conversation convo = AppRoomDatabase.getDatabase().conversationDao().getConversation(convoId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(convo);
                    }
                });
            }
        });
    }

    /**
     * Finds the conversation by uid instead of by conversation id; otherwise the flow matches
     * getConversation.
     */
    public static void getConversationWithUser(final String uid, final room_GetConversationListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Conversation convo = AppRoomDatabase.getDatabase().conversationDao().getConversationWithUser(uid);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(convo);
                    }
                });
            }
        });
    }

    public static void getConversations(final boolean orderedByDateAndUnhiddenOnly, final API.GetConversationsResponseListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ConversationDao conversationDao = AppRoomDatabase.getDatabase().conversationDao();
                // The flag picks the query: false returns every conversation in the DAO's order,
                // true returns only unhidden ones newest first, so getConversations(true, l) never
                // delivers a hidden conversation.
                final List<Conversation> conversations = ((!orderedByDateAndUnhiddenOnly) ? conversationDao.getAllConversations() : conversationDao.getAllUnhiddenConversationsSortedByDateDesc());
                Log.d("Messaging", "Retrieved " + conversations.size() + " from persistence");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A copy of the chosen list is delivered on the main thread.
                        listener.onSuccess(new ArrayList<Conversation>(conversations));
                    }
                });
            }
        });
    }

    /**
     * Fire-and-forget insert; callers get no completion signal.
     */
    public static void insertConversation(final Conversation convo) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().conversationDao().insert(convo);
            }
        });
    }

    /**
     * Clears the conversations table, then notifies the optional listener on the main thread, as
     * deleteAllTransactions does.
     */
    public static void deleteAllConversations(final EmptySuccessResponseListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().conversationDao().deleteAllConversations();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /*********************************************************************************************
     *  User Operations
     *********************************************************************************************/
    // Get
    public static void getUser(final String uid, final boolean responseOnMainThread, final GetUserListener listener) {
        // Runs the lookup on a worker thread; responseOnMainThread decides which thread the
        // listener runs on.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final User user = AppRoomDatabase.getDatabase().userDao().getUser(uid);
                // String concatenation prints a missing user as null rather than throwing.
                Log.d("RoomManager", "getUser() - uid: " + uid + " retrieved: " + user);
                // When true, the result moves to the main thread through a Handler, as in the
                // other getters.
                if (responseOnMainThread) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RoomManager", "getUser() - uid: " + uid + " running on main thread");
                            listener.onSuccess(user);
                        }
                    });
                } else {
                    // When false, the listener runs on the worker thread itself, so it must not
                    // touch views but may do further blocking work directly.
                    listener.onSuccess(user);
                }
            }
        });
    }

    /**
     * Synchronous overload: the query runs on the caller's thread and blocks it until the DAO
     * returns, so it suits code that is already off the main thread.
     */
    public static User getUser(String uid) {
        return AppRoomDatabase.getDatabase().userDao().getUser(uid);
    }

    // Insert
    public interface rm_InsertUserResponseListener {
        /**
         * Completion callback for insertUser, with no payload.
         */
        void onSuccess();
    }
    public static void insertUser(final User user, final rm_InsertUserResponseListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The insert completes before the log line and the posted callback, so onSuccess
                // means the row has been written.
                AppRoomDatabase.getDatabase().userDao().insert(user);
                Log.d("RoomManager", "insertUser() - user: " + user);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed and only skips the callback.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        });
    }

    // Delete
    public static void deleteAllUsers() {
        // Clears the users table in the background; no caller is notified.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().userDao().deleteAllUsers();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    // Update
    public static void updateUser(final User user) {
        // Background update with no callback; the DAO decides which stored row the user replaces.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppRoomDatabase.getDatabase().userDao().updateUser(user);
            }
        });
    }
}
