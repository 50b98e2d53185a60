/*
 * Models one chat message, parsed from JSON with Gson and turned back into a map for upload by
 * getRawData. The type value decides which fields getRawData writes and whether getMessage demands
 * an offer. getUIType picks a layout kind by comparing senderId with the signed-in user. Video
 * messages may carry an expiration date, which isExpired and getVideoExpiresString compare with
 * the current time. The uploading and localMediaUrl fields exist only on the device and are never
 * written by getRawData.
 */
package com.elrania.android.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.HopUp;
import com.elrania.android.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Message {
    /**
     * Layout kinds returned by getUIType; they are not message types.
     */
    public static final int FROM_ME = 1;
    public static final int FROM_THEM = 0;
    public static final int FROM_POST_DETAILS = 2;

    /**
     * Stored in type and written under "type" by getRawData, where they decide which other fields
     * are included.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_POST_PREVIEW = 2;
    public static final int TYPE_SYSTEM = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_OFFER = 5;

    @SerializedName(value = "media_id")
    public String mediaId;

    /**
     * mediaUrl comes from the JSON key "media_url" and is separate from remoteMediaUrl, which
     * comes from "mediaURL"; only remoteMediaUrl is written back by getRawData.
     */
    @SerializedName(value = "media_url")
    public String mediaUrl;

    /**
     * Kept as a raw string; getRawData always writes it under "date", even when it is null.
     */
    private String date;
    private String id;

    // Media elements
    @SerializedName(value = "mediaURL")
    private String remoteMediaUrl;
    private String senderDisplayName;
    @SerializedName(value = "senderID")
    private String senderId;
    private String text;
    private int type;

    // Post Elements
    private String postThumbnailImagePath;
    private String postTitle;
    private String postId;

    // OFFER MESSAGES ONLY
    public Offer offer;

    /**
     * When non-null, getRawData writes this under "expirationDate" for every message type.
     */
    private String expirationDate; // Date, set if this is a video message that will expire.

    // Local elements (not part of the raw data)
    public boolean uploading = false;
    /**
     * Device-only state for a message whose media is still being sent.
     */
    public Uri localMediaUrl;

    public Message(String id) {
        this.id = id;
    }

    /**
     * Builds a post preview message; senderId stays null, and the preview branch of getRawData
     * writes no sender fields anyway.
     */
    public Message(String date, String postSnippetTitle, String postThumbnailImagePath, String postId) {
        this.date = date;
        this.postTitle = postSnippetTitle;
        this.postThumbnailImagePath = postThumbnailImagePath;
        this.type = TYPE_POST_PREVIEW;
        this.postId = postId;
    }

    /**
     * The snapshotUrl argument becomes remoteMediaUrl, which is written as "mediaURL" for image
     * and video messages.
     */
    public Message(String date, String senderId, String senderDisplayName, String snapshotUrl, String text, int type) {
        this.date = date;
        this.remoteMediaUrl = snapshotUrl;
        this.senderDisplayName = senderDisplayName;
        this.senderId = senderId;
        this.text = text;
        this.type = type;
    }

    /**
     * Builds the upload map from the fields that matter for the type. For example, a text message
     * yields senderID, senderDisplayName, type, text and date. TYPE_SYSTEM and TYPE_OFFER match no
     * branch, so their maps hold only date and, when set, expirationDate.
     */
    public Map<String, Object> getRawData() {
        Map<String, Object> dataMap = new HashMap<>();

        if (this.type == TYPE_POST_PREVIEW) {
            dataMap.put("postTitle", this.postTitle);
            dataMap.put("postThumbnailImagePath", this.postThumbnailImagePath);
            dataMap.put("type", this.type);
            dataMap.put("postId", this.postId);
        } else if (this.type == TYPE_TEXT) {
            dataMap.put("senderID", this.senderId);
            dataMap.put("senderDisplayName", this.senderDisplayName);
            dataMap.put("type", this.type);
            dataMap.put("text", this.text);
        } else if (this.type == TYPE_IMAGE || this.type == TYPE_VIDEO) {
            dataMap.put("senderID", this.senderId);
            dataMap.put("senderDisplayName", this.senderDisplayName);
            dataMap.put("type", this.type);
            // Media keys are added only when present, so an image message whose upload has not
            // finished carries no "mediaURL" key.
            if (this.remoteMediaUrl != null) {
                dataMap.put("mediaURL", this.remoteMediaUrl);
            }
            if (this.mediaId != null) {
                dataMap.put("media_id", this.mediaId);
            }
        }

        // Add expiration time
        if (this.expirationDate != null) {
            dataMap.put("expirationDate", this.expirationDate);
        }

        dataMap.put("date", date);

        return dataMap;
    }

    /**
     * Returns null for an offer message whose offer data cannot be read, so callers must expect
     * null.
     */
    public static Message getMessage(JSONObject messageData) {
        Message message = new Gson().fromJson(messageData.toString(), Message.class);

        // IF this is an offer message, make sure we have one!
        if (message != null && message.getType() == TYPE_OFFER) {
            // The offer is parsed from the same JSON object as the message itself.
            message.offer = Offer.getOffer(messageData);

            if (message.offer == null) {
                // Offer messages without offer data are dropped.
                return null;
            }
        }

        return message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getRemoteMediaUrl() {
        return remoteMediaUrl;
    }

    public void setRemoteMediaUrl(String remoteMediaUrl) {
        this.remoteMediaUrl = remoteMediaUrl;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPostThumbnailImagePath() {
        return postThumbnailImagePath;
    }

    public void setPostThumbnailImagePath(String postThumbnailImagePath) {
        this.postThumbnailImagePath = postThumbnailImagePath;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String date) {
        this.expirationDate = date;
    }

    public String getPostId() { return postId; }

    public void setPostId(String postId) { this.postId = postId; }

    /**
     * Post previews always use FROM_POST_DETAILS, whoever sent them. Other messages are FROM_ME
     * only when a user is signed in and senderId equals that user's uid; every other case,
     * including no signed-in user, is FROM_THEM.
     */
    public int getUIType() {
        if (type == TYPE_POST_PREVIEW) {
            return FROM_POST_DETAILS;
        }

        if (HopUp.getCurrentFirebaseUser() != null) {
            String currentUid = HopUp.getCurrentFirebaseUser().getUid();
            // Check whether or not we sent this message
            if (senderId != null && senderId.equals(currentUid)) {
                return FROM_ME;
            }
        } else {
            return FROM_THEM;
        }

        return FROM_THEM;
    }

    /**
     * Messages without an expiration date never expire; any other message is expired once the
     * current time is after the parsed expiration date.
     */
    public boolean isExpired() {
        if (getExpirationDate() == null) {
            return false; // Not a video message
        }

        Date currDate = Calendar.getInstance().getTime();
        Date expDate = DateUtils.convertToDate(getExpirationDate());
        return (currDate.after(expDate));
    }

    /**
     * Returns null when there is no expiration date, "expired" once it has passed, and otherwise a
     * count from DateUtils; for example, a count of 3 gives "expires 3 days".
     */
    public String getVideoExpiresString() {
        if (getExpirationDate() == null) {
            return null;
        }

        if (isExpired()) {
            return "expired";
        } else {
            return "expires " + DateUtils.getDaysUntilDate(DateUtils.convertToDate(getExpirationDate())) + " days";
        }
    }
}
