/* Stand-in for OneSignal: keeps the handlers and subscription observers the app registers (a test hands
 * a push to them through the getters); no notification is shown here, so disablePush has nothing to stop. Once both the
 * context and the app id are set, the device "registers": it gets a generated player id and the
 * observers are told, on the main Looper. Not the real SDK. */
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    private static Context context;
    private static String appId;
    private static String userId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    public static synchronized void initWithContext(Context appContext) {
        context = appContext.getApplicationContext();
        registerIfReady();
    }

    public static synchronized void setAppId(String oneSignalAppId) {
        appId = oneSignalAppId;
        registerIfReady();
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static synchronized void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        notificationWillShowInForegroundHandler = handler;
    }

    public static synchronized void disablePush(boolean disable) {
    }

    public static synchronized void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static synchronized void removeSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.remove(observer);
    }

    public static synchronized OSNotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    public static synchronized OSNotificationWillShowInForegroundHandler getNotificationWillShowInForegroundHandler() {
        return notificationWillShowInForegroundHandler;
    }

    public static synchronized List<OSSubscriptionObserver> getSubscriptionObservers() {
        return new ArrayList<>(subscriptionObservers);
    }

    /** This device's player id; null until registered. */
    public static synchronized String getUserId() {
        return userId;
    }

    /** Forgets the registration and the observers; keeps the handlers set at start-up. */
    public static synchronized void reset() {
        userId = null;
        subscriptionObservers.clear();
        registerIfReady();
    }

    private static void registerIfReady() {
        if (context == null || appId == null || userId != null) {
            return;
        }
        userId = UUID.randomUUID().toString();
        final OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(new OSSubscriptionState(userId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OSSubscriptionObserver observer : getSubscriptionObservers()) {
                    observer.onOSSubscriptionChanged(changes);
                }
            }
        });
    }
}
