/*
 * Receives OneSignal push callbacks and passes each notification's nested "data" object to
 * DeepLinkManager, flagging whether the user opened it or it only arrived while the app was in the
 * foreground. Any failure to read the payload is logged and swallowed so the callback returns
 * normally.
 */
package com.elrania.android.util;

import android.util.Log;

import com.elrania.android.Managers.managers.DeepLink.DeepLinkManager;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * OneSignal notification handler for when a push notification is
 * opened and when one is received while the app is in the foreground
 * */
public class OneSignalNotificationReceivedHandler
        implements
        OneSignal.OSNotificationOpenedHandler,
        OneSignal.OSNotificationWillShowInForegroundHandler {
    @Override
    public void notificationOpened(OSNotificationOpenedResult osNotificationOpenedResult) {
        Log.d("OneSignal", "notificationOpened()");
        OSNotification notification = osNotificationOpenedResult.getNotification();
        Log.d("Notifications", "notification opened - " + notification);

        try {
            // A null additional-data object or a missing "data" key throws here; the catch below
            // turns both into a log line, so no deep link is attempted for such notifications.
            JSONObject props = notification.getAdditionalData();
            JSONObject data = props.getJSONObject("data");
            Log.d("Notifications", "data: " + props);
            DeepLinkManager.instance().receivedPushNotification(data, notification, true);
        } catch (Exception e)  {
            Log.d("Notifications", "error getting notification additional data from payload. exception: " + e.getMessage());
        }
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent osNotificationReceivedEvent) {
        Log.d("OneSignal", "notificationReceived()");
        try {
            OSNotification notification = osNotificationReceivedEvent.getNotification();
            JSONObject props = notification.getAdditionalData();
            JSONObject data = props.getJSONObject("data");
            Log.d("Notifications", "data: " + props);
            // Passing false tells DeepLinkManager the notification was received, not opened by the
            // user.
            DeepLinkManager.instance().receivedPushNotification(data, notification, false);
        } catch (Exception e) {
            Log.d("Notifications", "error getting notification additional data from payload. exception: " + e.getMessage());
        }

        // Sits after the try so the notification is handed back to complete every time, letting
        // OneSignal go on to display it even when its payload could not be read.
        osNotificationReceivedEvent.complete(osNotificationReceivedEvent.getNotification());
    }
}
