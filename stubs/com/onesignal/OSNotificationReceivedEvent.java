/* Stand-in for OneSignal: a push notification arrived while the app is in the foreground. complete()
 * with a notification shows it (recorded in OneSignal's shown list), with null drops it. Not the real SDK. */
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
        if (notificationToShow != null) {
            OneSignal.show(notificationToShow);
        }
    }
}
