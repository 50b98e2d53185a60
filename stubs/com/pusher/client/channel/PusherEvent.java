/* Stand-in for the Pusher client: an event received on a channel. Not the real SDK. */
package com.pusher.client.channel;

public class PusherEvent {
    private final String channelName;
    private final String eventName;
    private final String data;

    public PusherEvent(String channelName, String eventName, String data) {
        this.channelName = channelName;
        this.eventName = eventName;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PusherEvent{channel=" + channelName + ", event=" + eventName + ", data=" + data + "}";
    }
}
