/* Stand-in for the Pusher client: a channel the app subscribed to. Not the real SDK. */
package com.pusher.client.channel;

public interface Channel {
    String getName();

    boolean isSubscribed();
}
