package com.elrania.android.model;

/**
 * This class represents a date filter option.
 * The display name is what will be shown to the user.
 * The start and end values are the date range for the data request.
 * The key value is so the "last used" option can be stored.
 */
public class DateFilterOption {
    public String key;
    public String displayName;
    public String start;
    public String end;
    public DateFilterOption(String key, String displayName, String start, String end) {
        this.key = key;
        this.displayName = displayName;
        this.start = start;
        this.end = end;
    }
}
