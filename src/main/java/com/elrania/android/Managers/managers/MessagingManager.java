/*
 * Keeps the signed-in user's local conversation store in step with the server and pushes the
 * result to UI listeners through one shared instance. setupWithUid watches the conversationUpdates
 * node for that user, refreshes each flagged conversation over the API, writes it to Room, deletes
 * the flag and then rebroadcasts the locally stored list. If Room holds no conversations yet,
 * setup also starts a full API load, and a successful load deletes every pending flag. Each
 * broadcast reads back from local storage rather than passing on API results, so listeners always
 * see what Room holds. Call setupWithUid after sign-in and clear or signOut before switching
 * users.
 */
package com.elrania.android.Managers.managers;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elrania.android.model.Conversation;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.ConversationsDataRequest;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.LocalStorage.RoomManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetConversationResponseListener;
import com.elrania.android.net.api.Listeners.ShowNotificationListener;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public class MessagingManager {

    public interface GetSortedConversationsListener {
        void onComplete(ArrayList<Conversation> conversations);
    }

    public static interface UpdateUnreadConvoTabCountListener {
        void updateUnreadConvoCount(int count);
    }

    /**
     * Created lazily by instance(); the private constructor throws if a second object is ever
     * built, for example through reflection.
     */
    private static MessagingManager sSoleInstance;

    private MessagingManager(){
        if (sSoleInstance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static synchronized MessagingManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new MessagingManager();
        }

        return sSoleInstance;
    }

    /**
     * Kept so clearConversationUpdatesListener can detach exactly this listener from
     * conversationUpdatesReference.
     */
    private ChildEventListener childEventListener;
    /**
     * Stays null until setup and is reset by clear(), which lets setupWithUid register again for
     * the next user.
     */
    private String currentUserUid;



    /**
     * Receiver of every broadcast; while it is null, broadcastLocalConversations skips both the
     * unread count and the Room query.
     */
    public MessagingLoaderListener listener;
    public ShowNotificationListener showNotificationListener;
    public ConversationUpdateListener conversationUpdateListener;
    /**
     * Set to true once the first full load ends, on failure as well as on success, so it marks
     * that the attempt finished rather than that data arrived.
     */
    public Boolean hasLoadedInitialMessages = false;
    private DatabaseReference conversationUpdatesReference;
    public UpdateUnreadConvoTabCountListener updateUnreadConvoTabCountListener;


    /**
     * Uses the uid as a key under conversationUpdates, so it must be non-null and non-empty before
     * child() is called.
     */
    public void setupWithUid(String currentUserUid){
        Log.d("MessagingManager", "setupWithUid " + currentUserUid);

        // Returning early when the stored uid contains the given one stops repeated calls for the
        // same user from stacking a second child listener.
        if (this.currentUserUid != null && this.currentUserUid.contains(currentUserUid)) {
            Log.d("MessagingManager", "setupWithUid() - Cancelling setup. Already setup for that uid.");
            return;
        }

        this.currentUserUid = currentUserUid;

        // Detaches any listener left from an earlier user before the reference field is
        // overwritten; otherwise the old reference could no longer be reached to remove it.
        clearConversationUpdatesListener();


        conversationUpdatesReference = FirebaseDatabase.getInstance().getReference().child("conversationUpdates").child(currentUserUid);
        childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                Log.d("MessagingManager", "Received conversation update");
                // Each child key under the user's updates node is a conversation id, and the child
                // is deleted once handled, so the node works as a queue of pending refreshes.
                String convoId = snapshot.getKey();
                final DatabaseReference updateRef = conversationUpdatesReference.child(convoId);

                RoomManager.getConversation(convoId, new RoomManager.room_GetConversationListener() {
                    @Override
                    public void onSuccess(Conversation convo) {


                        // A known conversation is refreshed and updated in place, while an unknown
                        // id is built from the id alone, refreshed and inserted. On refresh
                        // failure nothing is deleted, so the flag stays on the server and arrives
                        // again the next time the listener is attached.
                        if(convo != null){
                            convo.refresh(new GenericResponseListener() {
                                @Override
                                public void onSuccess(APIResponse apiResponse) {
                                    // Saving and broadcasting before removeValue means the local
                                    // copy is already current when the flag goes away.
                                    updateConversation(convo, true);
                                    updateRef.removeValue();
                                    if(conversationUpdateListener != null){
                                        conversationUpdateListener.receivedUpdateForConvo(convo);
                                    }
                                    showDidReceiveNewMessageAlert(convo);
                                }

                                @Override
                                public void onFailure(APIResponse apiResponse) {
                                }
                            });
                        }
                        else{
                            Log.d("MessagingManager", "Convo didn't exist, adding a new convo.");
                            Conversation newConvo = new Conversation(convoId);

                            newConvo.refresh(new GenericResponseListener() {
                                @Override
                                public void onSuccess(APIResponse apiResponse) {
                                    // This check always passes because newConvo is assigned a new
                                    // object above.
                                    if(newConvo != null){
                                        RoomManager.insertConversation(newConvo);
                                        updateRef.removeValue();
                                        broadcastLocalConversations();
                                        showDidReceiveNewMessageAlert(newConvo);
                                    }
                                }

                                @Override
                                public void onFailure(APIResponse apiResponse) {

                                }
                            });

                        }

                    }
                });

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // A flag rewritten for the same conversation goes through the same refresh path as
                // a new one.
                onChildAdded(snapshot, previousChildName);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        conversationUpdatesReference.addChildEventListener(childEventListener);

        // An empty store is treated as a first run on this device, so the whole conversation list
        // is fetched from the API; with any stored rows, only the update flags are relied on.
        RoomManager.getConversationsCount(new RoomManager.GetConversationsCountListener() {
            @Override
            public void onSuccess(int count) {
                Log.d("MessagingManager", "getConversationsCount() - count " + count);
                if(count == 0){
                    Log.d("Messaging", "getConversationsCount() " + count);
                    loadAllMessages(new ConversationsDataRequest(DataRequest.DATA_RETRIEVAL_TYPE_API,  false));
                }
            }
        });
    }

    public void clearConversationUpdatesListener(){
        if(conversationUpdatesReference != null){
            if(childEventListener != null){
                conversationUpdatesReference.removeEventListener(childEventListener);
            }
        }
    }

    /**
     * With both listeners set, a notification appears only while some other conversation is open;
     * when nothing is being viewed, or the updated one is open, nothing is shown. With only
     * showNotificationListener set, every update is shown.
     */
    private void showDidReceiveNewMessageAlert(Conversation convo) {
        if(conversationUpdateListener != null && showNotificationListener != null){
            // Only notify while another conversation is open
            if( conversationUpdateListener.currentConversationViewing() != null &&
                    (!conversationUpdateListener.currentConversationViewing().getId().equalsIgnoreCase(convo.getId()))){
                showNotificationListener.showNotificationForNewMessage(
                        convo.getDisplayNameOfOppositeUser(),
                        convo.getLastMessage(),
                        convo.getId()
                );
            }
        }
        else if(showNotificationListener != null){
            showNotificationListener.showNotificationForNewMessage(
                    convo.getDisplayNameOfOppositeUser(),
                    convo.getLastMessage(),
                    convo.getId());
        }
    }

    /**
     * Deletes every pending flag for the user at once; called after a full load, which already
     * brought each conversation up to date.
     */
    public void clearAllConversationUpdates(){
        if(conversationUpdatesReference != null){
            conversationUpdatesReference.removeValue();
        }
    }

    /**
     * Pass false when several conversations are saved in a row and one broadcast will follow
     * afterwards.
     */
    public void updateConversation(Conversation convo, boolean broadcastChange){
        RoomManager.updateConversation(convo);

        if (broadcastChange)
            broadcastLocalConversations();
    }

    /**
     * The early return skips the Room count query when nobody would receive the result.
     */
    public void sendNotificationForUnreadCountUpdate(){
        if(updateUnreadConvoTabCountListener == null) return;
        RoomManager.getUnreadConversationsCount(new RoomManager.GetConversationsCountListener() {
            @Override
            public void onSuccess(int count) {
            updateUnreadConvoTabCountListener.updateUnreadConvoCount(count);
        }
    });
    }

    /**
     * Order on success: the conversation is inserted, then the caller's listener runs, then a
     * broadcast goes out, so the caller sees the conversation before the list refreshes.
     */
    public void downloadConversationWithUserAndSave(String userId, GetConversationResponseListener getConversationResponseListener){
        API.getConversationWithUser(userId, new GetConversationResponseListener() {
            @Override
            public void onSuccess(Conversation conversation, APIResponse response) {
                MessagingManager.instance().addConversation(conversation);
                getConversationResponseListener.onSuccess(conversation, response);
                broadcastLocalConversations();
            }

            @Override
            public void onFailure(APIResponse response) {
                getConversationResponseListener.onFailure(response);
            }
        });
    }

    /**
     * A conversation id takes precedence over the other user's uid; when both are null only a log
     * line is written and the listener is never called.
     */
    public void getConversation(String conversationId, String otherUserUid, GetConversationResponseListener listener){
        if(conversationId != null){
            DataManager.getConversationWithId(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_OR_API),
                    conversationId, listener);
        }
        else if(otherUserUid != null) {
            DataManager.getConversationWithUser(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_OR_API),
                    otherUserUid, listener);
        } else{
            Log.d("MessagingManager", "ERROR getConversation() - Cancelling bc conversationId and otherUserId is null.");
        }
    }

    private void getLocalUnhiddenConversations(API.GetConversationsResponseListener listener){
        Log.d("Messaging", "getUnhiddenConversations");

        // Reads only persisted rows and never goes to the API, which keeps broadcasts cheap enough
        // to run after every update.
        DataManager.getConversations(new ConversationsDataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED,
                        true),
                listener);
    }


    public void loadAllMessages(ConversationsDataRequest req){
        // A persisted-only request skips the network and just rebroadcasts what is stored.
        if(req.retrievalType == DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED){
            broadcastLocalConversations();
            return;
        }

        API.GetConversationsResponseListener conversationsListener = new API.GetConversationsResponseListener(){
            @Override
            public void onSuccess(ArrayList<Conversation> conversation) {

                // The returned list is ignored; the broadcast reads back from local storage
                // instead.
                onSuccessfulProcessConversations();
            }

            @Override
            public void onFailure(APIResponse response) {
                onFailedGetConversations(response);
            }
        };

        Log.d("Messaging", "loadAllMessages " + req);
        DataManager.getConversations(req,
                conversationsListener);
    }

    public void broadcastLocalConversations(){
        if(listener == null){
            Log.d("Cw", "MessagingManager - Haulting broadcast due to no listener to broadcast to. This saves resources by avoiding an uncessary get request from persistence");
            return;
        }

        sendNotificationForUnreadCountUpdate();


        // Failures while reading local storage are dropped, so the listener keeps whatever list it
        // last received.
        getLocalUnhiddenConversations(new API.GetConversationsResponseListener() {
            @Override
            public void onSuccess(ArrayList<Conversation> conversations) {
                listener.onSuccessfulGetConversations(conversations);
            }

            @Override
            public void onFailure(APIResponse response) {
            }
        });

    }

    public void onSuccessfulProcessConversations()
    {
        Log.d("Thread", "onMainThread: " + (Looper.myLooper() == Looper.getMainLooper()));
        Log.d("cw", "onSuccessfulProcessConversations");
        broadcastLocalConversations();
        hasLoadedInitialMessages = true;
        // Runs after the broadcast so that the flags written during the load are discarded only
        // after the list has been shown.
        clearAllConversationUpdates();
    }

    public void onFailedGetConversations(APIResponse response){
        if(listener != null) listener.onFailedGetConversations(response);
        hasLoadedInitialMessages = true;
    }

    /**
     * Writes only to Room; callers that want the UI refreshed must broadcast afterwards.
     */
    public void addConversation(Conversation conversation){
        RoomManager.insertConversation(conversation);
    }


    public void signOut(){
        clear();
    }

    /**
     * Leaves the UI listeners and the server-side update flags as they are; only the subscription
     * and the load state are reset.
     */
    public void clear(){
        currentUserUid = null;
        clearConversationUpdatesListener();
        hasLoadedInitialMessages = false;
    }


}
