/* Stand-in for the Pusher client: told when a channel subscription succeeds and when a bound event arrives.
 * Not the real SDK. */
package com.pusher.client.channel;

public interface ChannelEventListener {
    void onSubscriptionSucceeded(String channelName);

    void onEvent(PusherEvent event);
}
