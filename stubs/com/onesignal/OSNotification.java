/* Stand-in for OneSignal: a push notification as handed to the app's handlers. Not the real SDK. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    public OSNotification(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        return "OSNotification{title=" + title + ", body=" + body + ", additionalData=" + additionalData + "}";
    }
}
