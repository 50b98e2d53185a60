/*
 * Singleton that turns push notification payloads into typed link objects, holds the latest one
 * and delivers it to a single registered listener. receivedPushNotification parses the payload by
 * its "type" field, stores the result in the matching field and records its code in deepLinkType.
 * broadcastDeepLink then dispatches on that code and resets the pending state. Delivery waits
 * while no listener is set or broadcasting is disabled, so a link that arrives before a listener
 * exists is delivered when setDeepLinkListener is later called. URL links are opened with a view
 * intent instead of going to the listener.
 */
package com.elrania.android.Managers.managers.DeepLink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.DeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.GenericPostDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.NewMessageDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PostKeywordNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PostNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PromotedPostNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.TxnNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.URLDeepLink;
import com.elrania.android.Managers.managers.PushNotificationType;
import com.elrania.android.util.AnalyticsUtils;
import com.onesignal.OSNotification;

import org.json.JSONObject;

public class DeepLinkManager {

    private DeepLinkListener listener;
    private static DeepLinkManager sSoleInstance;
    /**
     * When false, broadcastDeepLink returns without delivering or clearing, so the latest link
     * stays pending until this is set back to true and broadcastDeepLink runs again.
     */
    public Boolean broadcastingEnabled = true;

    /**
     * Per-kind holders for the most recent parsed link; only the one matching deepLinkType is read
     * when broadcasting.
     */
    NewMessageDeepLink newMessageDeepLink;
    PostNotificationDeepLink postNotificationDeepLink;
    PromotedPostNotificationDeepLink promotedPostNotificationDeepLink;
    PostKeywordNotificationDeepLink postKeywordNotificationDeepLink;
    TxnNotificationDeepLink txnNotificationDeepLink;
    GenericPostDeepLink genericPostDeepLink;
    URLDeepLink urlDeepLink;
    /**
     * DeepLinkType code of the pending link, or -1 when nothing is pending; each parsed
     * notification overwrites it, so only the latest undelivered link is kept.
     */
    public int deepLinkType = -1;

    private DeepLinkManager() {
        // Guard against a second instance being created.
        if (sSoleInstance != null)
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
    }

    /**
     * Lazily creates the shared instance; synchronized so two threads calling first cannot both
     * construct it, which the constructor would reject with an exception.
     */
    public synchronized static DeepLinkManager instance() {
        if (sSoleInstance == null) { //if there is no instance available... create new one
            sSoleInstance = new DeepLinkManager();
        }

        return sSoleInstance;
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        this.listener = listener;
        // Delivers a link that arrived before any listener was registered; passing null leaves it
        // pending.
        broadcastDeepLink();
    }

    /**
     * Entry point for push payloads; userOpened records whether the user tapped the notification
     * and also gates the analytics events.
     */
    public void receivedPushNotification(JSONObject data, OSNotification notification, Boolean userOpened) {
        Bugsnag.leaveBreadcrumb("receivedPushNotification data: " + data + " - userOpened: " + userOpened);
        Log.d("cw", "receivedPushNotification data: " + data + " - userOpened: " + userOpened);


        DeepLink deepLinkObject = getDeepLinkObject(data);

        // Unknown type codes, missing fields and any parsing exception all end here with nothing
        // stored.
        if (deepLinkObject == null) {
            Log.d("DeepLinkManager", "receivedPushNotification() - FAILED to create Deep Link object");
            return;
        }

        // Post keyword, new message, post, URL and generic post links are only stored in their
        // branches; they reach the listener on a later broadcastDeepLink call, such as from
        // setDeepLinkListener.
        if (deepLinkObject instanceof PostKeywordNotificationDeepLink) {
            postKeywordNotificationDeepLink = (PostKeywordNotificationDeepLink) deepLinkObject;
            postKeywordNotificationDeepLink.userOpened = userOpened;
            deepLinkType = DeepLinkType.TYPE_POST_KEYWORD_NOTIFICATION;
            if (userOpened == true)
                AnalyticsUtils.deepLinkOpenedPostKeywordNotif();
        }
        else if (deepLinkObject instanceof NewMessageDeepLink) {
            Log.d("DeepLink", "receivedPushNotification() - NewMessageDeepLink");
            newMessageDeepLink = (NewMessageDeepLink) deepLinkObject;
            newMessageDeepLink.userOpened = userOpened;
            deepLinkType = DeepLinkType.TYPE_NEW_MESSAGE;
            if (userOpened == true)
                AnalyticsUtils.deepLinkOpenedNewMessage();
        }
        else if (deepLinkObject instanceof PostNotificationDeepLink) {
            postNotificationDeepLink = (PostNotificationDeepLink) deepLinkObject;
            postNotificationDeepLink.userOpened = userOpened;
            deepLinkType = DeepLinkType.TYPE_POST_NOTIFICATION;
            if (userOpened == true)
                AnalyticsUtils.deepLinkOpenedPostNotif();
        }
        else if (deepLinkObject instanceof PromotedPostNotificationDeepLink) {
            Log.d("DeepLink", "receivedPushNotification() - PromotedPostNotificationDeepLink");
            if (userOpened == true)
                AnalyticsUtils.deepLinkOpenedPromotedPost();
            deepLinkObject.userOpened = userOpened;
            // Title and body are copied from the notification, so notification must be non-null
            // for promoted post and transaction payloads.
            deepLinkObject.title = notification.getTitle();
            deepLinkObject.subtitle = notification.getBody();
            deepLinkType = DeepLinkType.TYPE_PROMOTED_POST;
            // The typed field must be set before broadcastDeepLink, which reads it and then clears
            // it; broadcasting first would hand the listener whatever was stored before.
            promotedPostNotificationDeepLink = (PromotedPostNotificationDeepLink)deepLinkObject;
            broadcastDeepLink();
        }
        else if (deepLinkObject instanceof TxnNotificationDeepLink) {
            Log.d("DeepLink", "receivedPushNotification() - TxnNotificationDeepLink");
            deepLinkObject.userOpened = userOpened;
            deepLinkObject.title = notification.getTitle();
            deepLinkObject.subtitle = notification.getBody();
            deepLinkType = DeepLinkType.TYPE_TRANSACTION;
            txnNotificationDeepLink = (TxnNotificationDeepLink)deepLinkObject;
            // Broadcast runs before the analytics call; because clear() may null
            // txnNotificationDeepLink, any later code here should use deepLinkObject.
            broadcastDeepLink();
            if (userOpened == true)
                AnalyticsUtils.openTxnNotif();
        }
        else if (deepLinkObject instanceof URLDeepLink) {
            deepLinkType = DeepLinkType.TYPE_URL;
            urlDeepLink = (URLDeepLink)deepLinkObject;
        }
        else if (deepLinkObject instanceof GenericPostDeepLink) {
            deepLinkType = DeepLinkType.TYPE_GENERIC_POST_NOTIFICATION;
            genericPostDeepLink = (GenericPostDeepLink)deepLinkObject;
        }

    }

    // get the deep link object that we care about
    private DeepLink getDeepLinkObject(JSONObject data) {
        // Dispatches on the payload's integer type field; a missing or non-integer type throws and
        // is caught below, giving null.
        try {
            int type = data.getInt("type");
            Log.d("deeplink", "type: " + type);
            if (type == (PushNotificationType.TYPE_POST_KEYWORD_NOTIFICATION)) {
                return PostKeywordNotificationDeepLink.getDeepLink(data);
            }

            else if (type == (PushNotificationType.TYPE_NEW_MESSAGE)) {
                return NewMessageDeepLink.getDeepLink(data);
            }

            else if (type == (PushNotificationType.TYPE_POST_NOTIFICATION)) {
                return PostNotificationDeepLink.getDeepLink(data);
            }

            else if (type == (PushNotificationType.TYPE_PROMOTED_POST)) {
                return PromotedPostNotificationDeepLink.getPromoPostDeepLink(data);
            }

            else if (type == (PushNotificationType.TYPE_TRANSACTION)) {
                return TxnNotificationDeepLink.getDeepLink(data);
            }
            else if (type == (PushNotificationType.TYPE_URL)) {
                return URLDeepLink.getDeepLink(data);
            }
            else if (type == (PushNotificationType.TYPE_URL_DEEP_LINK)) {
                // data is expected to carry a "url" whose path starts with /posts
                String urlString = data.getString("url");
                // Only URLs whose path starts with /posts become generic post links; for example a
                // url with path /posts/123 yields postId 123, while any other path falls through
                // to the final null return.
                if (urlString != null) {
                    Uri uri = Uri.parse(urlString);
                    if (uri != null) {
                        String path = uri.getPath();
                        if (path.startsWith("/posts"))
                            return new GenericPostDeepLink(uri);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including null data or a missing url, is logged and turned into null
            // rather than propagated.
            Log.d("Deeplink", "getDeepLinkObject() - " + e.getLocalizedMessage());
            return null;
        }
        return null;
    }

    // check if a listener is attached and we're allowed to broadcast
    private Boolean okToBroadcast() {
        // Both a listener and the enabled flag are required even for URL links, which do not use
        // the listener.
        if (listener != null && broadcastingEnabled) {
            Log.d("DeepLinkManager", "broadcasting");
            return true;
        }
        Log.d("DeepLinkManager", "Not broadcasting");
        return false;
    }

    /**
     * Resets the pending type to -1 and nulls the stored links below so the same link is not
     * delivered twice.
     */
    private void clear() {
        deepLinkType = -1;
        newMessageDeepLink = null;
        postNotificationDeepLink = null;
        promotedPostNotificationDeepLink = null;
        txnNotificationDeepLink = null;
        genericPostDeepLink = null;
    }

    public void broadcastDeepLink()
    {
        // Returns early, keeping the pending link, when delivery is not allowed or nothing is
        // pending.
        if (!okToBroadcast() || deepLinkType <= -1)
            return;

        String logMsg = "broadcastDeepLink() - type: " + deepLinkType;
        Bugsnag.leaveBreadcrumb(logMsg);

        // Each case forwards the field matching deepLinkType to one listener method; a code not
        // listed here is still cleared afterwards.
        switch(deepLinkType) {
            case DeepLinkType.TYPE_NEW_MESSAGE:
                broadcastNewMessage(newMessageDeepLink);
                break;

            case DeepLinkType.TYPE_POST_NOTIFICATION:
                broadcastPostNotification();
                break;

            case DeepLinkType.TYPE_PROMOTED_POST:
                broadcastPromotedPostNotification();
                break;

            case DeepLinkType.TYPE_POST_KEYWORD_NOTIFICATION:
                broadcastPostKeywordNotification();
                break;

            case DeepLinkType.TYPE_TRANSACTION:
                broadcastTransactionNotification();
                break;

            case DeepLinkType.TYPE_URL:
                broadcastUrlDeepLink();
                break;

            case DeepLinkType.TYPE_GENERIC_POST_NOTIFICATION:
                broadcastGenericPostDeepLink();
                break;

            default:
                break;
        }

        clear();
    }

    private void broadcastPostKeywordNotification() {
        listener.receivedPostKeywordNotificationDeepLink(postKeywordNotificationDeepLink);
    }

    /**
     * Public and parameterised, so callers can push a message link straight to the listener
     * without setting deepLinkType; it needs a non-null listener.
     */
    public void broadcastNewMessage(NewMessageDeepLink newMessageDeepLink) {
        listener.openedNewMessagePushNotification(newMessageDeepLink);
    }

    private void broadcastPostNotification() {
        listener.openedPostNotificationPushNotification(postNotificationDeepLink);
    }

    private void broadcastPromotedPostNotification() {
        listener.receivedPromotedPostNotificationDeepLink(promotedPostNotificationDeepLink);
    }

    private void broadcastTransactionNotification() {
        listener.receivedTransactionNotification(txnNotificationDeepLink);
    }

    /**
     * Opens the stored url with a view intent from the application context instead of calling the
     * listener.
     */
    private void broadcastUrlDeepLink() {
        Uri uri = Uri.parse(urlDeepLink.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android requires the new task flag when an activity is started from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HopUp.getContext().startActivity(intent);
    }

    private void broadcastGenericPostDeepLink() {
        listener.openedGenericPostDeepLink(genericPostDeepLink);
    }

}
