/*
 * Gson model for a user search response: a status_code and a data object holding displayName and
 * uid.
 */
package com.elrania.android.net.entity;

import com.google.gson.annotations.SerializedName;

public class SearchUsersResultEntity {
    @SerializedName("data")
    private Data data;

    /**
     * Integer rather than int, so a response without status_code gives null instead of 0.
     */
    @SerializedName("status_code")
    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("displayName")
        private String displayName;

        @SerializedName("uid")
        private String uid;

        public String getUid() {
            return uid;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
