/* Stand-in for OneSignal: told when this device's push subscription changes. Not the real SDK. */
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
