/*
 * Shares one instance that relays named events with a data map to every registered listener, plus
 * a separate signal for changes to the current user's posts. Each of the two lists skips a
 * listener that is already registered, judged by equals, and calls listeners in the order they
 * were added on the posting thread. Neither list is synchronized, so registration and posting
 * should happen on one thread.
 */
package com.elrania.android.Managers.managers;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationManager {


    public interface NotificationListener{
        void onEvent(String eventName, HashMap<String, Object> data);
    }
    public interface CurrentUsersPostsUpdatedListener{
        void currentUsersPostsUpdated();
    }

    /**
     * Listeners must not add or remove themselves from inside onEvent, since the for-each loop in
     * postNotification would then throw ConcurrentModificationException.
     */
    private ArrayList<NotificationListener> listeners = new ArrayList<>();
    private ArrayList<CurrentUsersPostsUpdatedListener> currentUsersPostsUpdatedListeners = new ArrayList<>();

    private static NotificationManager sSoleInstance;

    private NotificationManager(){
        if (sSoleInstance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static synchronized NotificationManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new NotificationManager();
        }

        return sSoleInstance;
    }

    /**
     * Every listener receives every event name and filters for itself; with no listeners the call
     * only writes a log line.
     */
    public void postNotification(String notificationName, HashMap<String, Object> data){
        Log.d("NotificationManager", "postNotification() " + notificationName + " - data: " + data);

        for(NotificationListener n :listeners){
            n.onEvent(notificationName, data);
        }
    }

    /**
     * The contains check makes repeated registration harmless, so a screen that registers again on
     * each resume still gets one callback per event.
     */
    public void addListener(NotificationListener listener){
        if(!listeners.contains(listener)){


            listeners.add(listener);
        }
    }

    public void removeListener(NotificationListener listener){
        listeners.remove(listener);
    }

    /**
     * Carries no payload, so listeners have to reload whatever post data they show.
     */
    public void currentUsersPostsUpdated(){
        for(CurrentUsersPostsUpdatedListener n :currentUsersPostsUpdatedListeners){
            n.currentUsersPostsUpdated();
        }
    }
    public void addCurrentUsersPostsUpdatedLisener(CurrentUsersPostsUpdatedListener listener){
        if(currentUsersPostsUpdatedListeners.contains(listener)){
            Log.d("NotificationManager", "addCurrentUsersPostsUpdatedLisener() - already added this listener, ignoring");
        }
        else{
            Log.d("NotificationManager", "addCurrentUsersPostsUpdatedLisener() - added listener");
            currentUsersPostsUpdatedListeners.add(listener);
        }
    }

    public void removeCurrentUsersPostsUpdatedLisener(CurrentUsersPostsUpdatedListener listener){
        currentUsersPostsUpdatedListeners.remove(listener);
    }
}
