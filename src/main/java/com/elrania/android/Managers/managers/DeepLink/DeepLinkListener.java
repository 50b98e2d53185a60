/*
 * Callback contract through which DeepLinkManager hands parsed notification links to the app, with
 * one method per link kind. The manager calls at most one of these methods per broadcast, chosen
 * by its stored type. It calls only while a listener is registered and broadcasting is enabled.
 */
package com.elrania.android.Managers.managers.DeepLink;

import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.GenericPostDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.NewMessageDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PostKeywordNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PostNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PromotedPostNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.TxnNotificationDeepLink;

public interface DeepLinkListener {
    void openedPostNotificationPushNotification(PostNotificationDeepLink pushNotification);
    void openedNewMessagePushNotification(NewMessageDeepLink notification);
    void receivedPromotedPostNotificationDeepLink(PromotedPostNotificationDeepLink notification);
    void receivedPostKeywordNotificationDeepLink(PostKeywordNotificationDeepLink notification);

    void receivedTransactionNotification(TxnNotificationDeepLink notification);

    /**
     * Reached for URL-deep-link payloads whose url path begins with /posts.
     */
    void openedGenericPostDeepLink(GenericPostDeepLink deepLink);
}
