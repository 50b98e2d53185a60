/*
 * Read-only rating record: the rater's display name and UID, and an integer rating with no range
 * check.
 */
package com.elrania.android.net.entity;

public class RatingEntity {
    private String raterDisplayName;
    private String raterUID;
    private int rating;

    public String getRaterDisplayName() {
        return raterDisplayName;
    }

    public String getRaterUID() {
        return raterUID;
    }

    public int getRating() {
        return rating;
    }
}
