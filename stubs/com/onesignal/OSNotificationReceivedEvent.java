/* Stand-in for OneSignal: a push notification arrived while the app is in the foreground. complete()
 * takes the app's choice; no notification is shown here. Not the real SDK. */
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notificationToShow) {
    }
}
