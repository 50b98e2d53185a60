/* Stand-in for OneSignal: this device's push subscription (its player id once registered). Not the real SDK. */
package com.onesignal;

public class OSSubscriptionState {
    private final String userId;

    OSSubscriptionState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
