/*
 * Mutable chat message record: date string, sender name and ID, text, optional media URL, an
 * integer type, and postThumbnailImagePath and postTitle fields.
 */
package com.elrania.android.net.entity;

/**
 * Uses the implicit no-arg constructor, so every String field starts null until its setter is
 * called.
 */
public class MessageEntity {
    private String date;
    private String mediaURL;
    private String senderDisplayName;
    private String senderID;
    private String text;
    private String id;
    /**
     * This is an int, so an unset type reads 0 rather than null; every other field is a String.
     */
    private int type;
    private String postThumbnailImagePath;
    private String postTitle;

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public String getSenderID() {
        return senderID;
    }

    public String getText() {
        return text;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public String getId() {
        return id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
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
}
