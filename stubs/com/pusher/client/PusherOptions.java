/* Stand-in for the Pusher client: connection options (the cluster). The in-process stand-in connects to
 * nothing, so they change nothing. Not the real SDK. */
package com.pusher.client;

public class PusherOptions {
    private String cluster;

    public PusherOptions setCluster(String cluster) {
        this.cluster = cluster;
        return this;
    }
}
