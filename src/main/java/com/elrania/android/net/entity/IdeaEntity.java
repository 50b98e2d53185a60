/*
 * Read-only view of an idea record: creation date, creator name and UID, title, description and
 * vote count.
 */
package com.elrania.android.net.entity;

import java.util.Date;

/**
 * With no setters or constructor, a new instance holds nulls and a vote count of 0.
 */
public class IdeaEntity {
    private Date creationDate;
    private String creatorName;
    private String creatorUID;
    private String description;
    private String title;
    private int voteCount;

    public Date getCreationDate() {
        return creationDate;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorUID() {
        return creatorUID;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getVoteCount() {
        return voteCount;
    }
}
