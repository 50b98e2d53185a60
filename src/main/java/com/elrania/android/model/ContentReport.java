/*
 * Bundles a user's report about a piece of content and turns it into a request map with snake_case
 * keys.
 */
package com.elrania.android.model;

import java.util.HashMap;
import java.util.Map;

public class ContentReport {

    public String contentId;
    public String reason;
    public String contentType;

    /**
     * The content type string used for posts.
     */
    public static String CONTENT_TYPE_POST = "listing";

    public ContentReport(String reason, String contentId, String contentType) {

        this.reason = reason;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    /**
     * The reason is sent under the key "detail", not "reason".
     */
    public Map<String, Object> getRaw() {
        Map params = new HashMap();
        params.put("detail", this.reason);
        params.put("content_type", this.contentType);
        params.put("content_id", this.contentId);

        return params;

    }

}
