/*
 * Link carrying a raw url that the manager opens with a view intent instead of passing it to its
 * listener.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import org.json.JSONObject;

public class URLDeepLink extends DeepLink {
    public String url;

    public static URLDeepLink getDeepLink(JSONObject data) {
        if (data == null)
            return null;
        URLDeepLink dl = new URLDeepLink();
        // A missing url yields null.
        try {
            dl.url = data.getString("url");
        } catch (Exception e) {
            return null;
        }
        return dl;
    }

}
