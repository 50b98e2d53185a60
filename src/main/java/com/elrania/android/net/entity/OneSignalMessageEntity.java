/*
 * Request body for a OneSignal push notification; Gson's @SerializedName maps each field to its
 * JSON key.
 */
package com.elrania.android.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OneSignalMessageEntity {
    @SerializedName("app_id")
    private String appId;

    @SerializedName("include_player_ids")
    private ArrayList<String> includeUserIds;

    @SerializedName("contents")
    private Contents contents;

    @SerializedName("headings")
    private Headings headings;

    @SerializedName("ios_badgeType")
    private String iosBadgeType;

    @SerializedName("ios_badgeCount")
    private int iosBadgeCount;

    @SerializedName("content_available")
    private int contentAvailable;

    /**
     * Targets exactly one recipient id, puts the message under contents.en, sets a fixed heading
     * and content_available 1, and adds an iOS badge that increases by 1.
     */
    public OneSignalMessageEntity(String toOneSignalId, String message){
        this.appId = "YOUR_ONESIGNAL_APP_ID";
        this.contents = new Contents(message);
        this.includeUserIds = new ArrayList<>();
        this.includeUserIds.add(toOneSignalId);
        this.headings = new Headings();
        this.contentAvailable = 1;
        this.iosBadgeType = "Increase";
        this.iosBadgeCount = 1;
    }

    /**
     * Fixed "en" heading text, so every message built here gets the same heading.
     */
    private class Headings {
        @SerializedName("en")
        private String en = "New HopUp message";
    }

    /**
     * Wraps the message so it serializes as {"en": message}.
     */
    private class Contents {
        @SerializedName("en")
        private String message;

        public Contents(String message){
            this.message = message;
        }
    }
}
