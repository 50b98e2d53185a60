/*
 * Keeps one shared Pusher client, built by initPusher with a fixed cluster string and the key
 * passed in. initPusher must run before connect or disconnect, because both call methods on the
 * pusher field, which stays null until then.
 */
package com.elrania.android.Managers.managers;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;

public class PusherManager {

    private static PusherManager sSoleInstance;

    private PusherManager(){
        if (sSoleInstance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static synchronized PusherManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new PusherManager();
        }

        return sSoleInstance;
    }

    public Pusher pusher;

    public void initPusher(String soketiApiKey) {
        PusherOptions options = new PusherOptions();
        options.setCluster("us2");

        // Calling initPusher again replaces the client held in the field; the earlier client is
        // not disconnected here.
        pusher = new Pusher(soketiApiKey, options);

    }
    public void connect()
    {
        pusher.connect();
    }
    public void disconnect()
    {
        pusher.disconnect();
    }
}
