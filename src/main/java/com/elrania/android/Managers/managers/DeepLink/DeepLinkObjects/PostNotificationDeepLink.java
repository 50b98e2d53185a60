/*
 * Post link carrying the uid and post_id from a push payload.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import org.json.JSONObject;

public class PostNotificationDeepLink extends DeepLink {

    public String userId;
    public String postId;

    public PostNotificationDeepLink() {
        super();
    }

    public static PostNotificationDeepLink getDeepLink(JSONObject data) {
        if (data == null)
            return null;
        PostNotificationDeepLink dl = new PostNotificationDeepLink();
        // Both keys are required; if either read throws, the whole link is discarded as null
        // rather than returned half filled.
        try {
            dl.userId = data.getString("uid");
            dl.postId = data.getString("post_id");
        } catch (Exception e) {
            return null;
        }
        return dl;
    }


}
