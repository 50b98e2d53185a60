/*
 * Immutable pair of a display name and a date string, set once in the constructor and only read
 * afterwards.
 */
package com.elrania.android.net.entity;

public class VoucherEntity {
    private String displayName;
    private String date;

    public VoucherEntity(String displayName, String date) {
        this.displayName = displayName;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayName() {
        return displayName;
    }
}
