/*
 * Post keyword link holding only the payload's post_id.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import org.json.JSONObject;

public class PostKeywordNotificationDeepLink extends DeepLink {

    public String postId;

    public PostKeywordNotificationDeepLink() {
        super();
    }


    /**
     * Returns null when data is null or post_id is absent; the manager sets userOpened afterwards.
     */
    public static PostKeywordNotificationDeepLink getDeepLink(JSONObject data) {
        if (data == null)
            return null;
        PostKeywordNotificationDeepLink dl = new PostKeywordNotificationDeepLink();
        try {
            dl.postId = data.getString("post_id");
        } catch (Exception e) {
            return null;
        }

        return dl;
    }
}
