/*
 * Immutable report filed against a user: a creation time string, the reporter's display name and
 * UID, a free-text description and the reported user's UID.
 */
package com.elrania.android.net.entity;

public class UserReportEntity {
    private String createdAt;
    private String creatorDisplayName;
    private String creatorUID;
    private String description;
    private String reportedUserUID;

    /**
     * This is the only constructor; it takes all five values in order, and with no setters each
     * field is fixed at construction.
     */
    public UserReportEntity(String createdAt, String creatorDisplayName, String creatorUID, String description

    , String reportedUserUID) {
        this.createdAt = createdAt;
        this.creatorDisplayName = creatorDisplayName;
        this.creatorUID = creatorUID;
        this.description = description;
        this.reportedUserUID = reportedUserUID;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatorDisplayName() {
        return creatorDisplayName;
    }

    public String getCreatorUID() {
        return creatorUID;
    }

    public String getDescription() {
        return description;
    }

    public String getReportedUserUID() {
        return reportedUserUID;
    }
}
