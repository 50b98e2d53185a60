/*
 * Promoted post link holding the integer promotion_id from the payload.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import org.json.JSONObject;

public class PromotedPostNotificationDeepLink extends DeepLink {

    public Integer promotionId;

    public PromotedPostNotificationDeepLink() {
        super();
    }

    public static PromotedPostNotificationDeepLink getPromoPostDeepLink(JSONObject data) {
        if (data == null)
            return null;

        PromotedPostNotificationDeepLink dl = new PromotedPostNotificationDeepLink();
        try {
            // getInt accepts numbers or numeric strings; a missing or non-numeric value yields
            // null instead of a link.
            dl.promotionId = data.getInt("promotion_id");
        } catch (Exception e) {
            return null;
        }

        return dl;
    }

}
