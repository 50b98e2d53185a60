/* Stand-in for the Pusher client: no server; events are published in-process with publish(), e.g. by the
 * API replacement. A channel is subscribed while its Pusher is connected; its bound listeners get the
 * events of the names they were bound to, on the main Looper. Not the real SDK. */
package com.pusher.client;

import android.os.Handler;
import android.os.Looper;

import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Pusher {
    private static final List<Pusher> instances = new ArrayList<>();

    private class SubscribedChannel implements Channel {
        final String name;
        final ChannelEventListener listener;
        final List<String> eventNames;
        boolean subscribed;

        SubscribedChannel(String name, ChannelEventListener listener, List<String> eventNames) {
            this.name = name;
            this.listener = listener;
            this.eventNames = eventNames;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isSubscribed() {
            synchronized (Pusher.class) {
                return subscribed;
            }
        }
    }

    private final Map<String, SubscribedChannel> channels = new LinkedHashMap<>();
    private boolean connected;

    public Pusher(String apiKey, PusherOptions options) {
        synchronized (Pusher.class) {
            instances.add(this);
        }
    }

    public void connect() {
        synchronized (Pusher.class) {
            connected = true;
            for (SubscribedChannel channel : channels.values()) {
                markSubscribed(channel);
            }
        }
    }

    public void disconnect() {
        synchronized (Pusher.class) {
            connected = false;
            for (SubscribedChannel channel : channels.values()) {
                channel.subscribed = false;
            }
        }
    }

    /** Subscribes to a channel (at once if connected, else on connect) and binds the listener to the event names. */
    public Channel subscribe(String channelName, ChannelEventListener listener, String... eventNames) {
        synchronized (Pusher.class) {
            if (channels.containsKey(channelName)) {
                throw new IllegalArgumentException("Already subscribed to a channel with name " + channelName);
            }
            SubscribedChannel channel = new SubscribedChannel(channelName, listener, Arrays.asList(eventNames));
            channels.put(channelName, channel);
            if (connected) {
                markSubscribed(channel);
            }
            return channel;
        }
    }

    public void unsubscribe(String channelName) {
        synchronized (Pusher.class) {
            SubscribedChannel channel = channels.remove(channelName);
            if (channel != null) {
                channel.subscribed = false;
            }
        }
    }

    public Channel getChannel(String channelName) {
        synchronized (Pusher.class) {
            return channels.get(channelName);
        }
    }

    /** Sends an event on a channel to every subscribed listener bound to that event name. */
    public static void publish(String channelName, String eventName, String data) {
        synchronized (Pusher.class) {
            for (Pusher pusher : instances) {
                final SubscribedChannel channel = pusher.channels.get(channelName);
                if (channel == null || !channel.subscribed || !channel.eventNames.contains(eventName)) {
                    continue;
                }
                final PusherEvent event = new PusherEvent(channelName, eventName, data);
                onMainLooper(channel, new Runnable() {
                    @Override
                    public void run() {
                        channel.listener.onEvent(event);
                    }
                });
            }
        }
    }

    /** Unsubscribes every channel of every Pusher and forgets them all. */
    public static void reset() {
        synchronized (Pusher.class) {
            for (Pusher pusher : instances) {
                pusher.unsubscribeAll();
            }
            instances.clear();
        }
    }

    private void unsubscribeAll() {
        for (SubscribedChannel channel : channels.values()) {
            channel.subscribed = false;
        }
        channels.clear();
    }

    private void markSubscribed(final SubscribedChannel channel) {
        if (channel.subscribed) {
            return;
        }
        channel.subscribed = true;
        onMainLooper(channel, new Runnable() {
            @Override
            public void run() {
                channel.listener.onSubscriptionSucceeded(channel.name);
            }
        });
    }

    /** Runs the callback on the main thread if the channel is still subscribed by then. */
    private static void onMainLooper(final SubscribedChannel channel, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (channel.isSubscribed()) {
                    callback.run();
                }
            }
        });
    }
}
