/*
 * User account record with id, account type, name parts, display name, email, ban flag and
 * oneSignalId, plus two provider id constants.
 */
package com.elrania.android.net.entity;

public class UserEntity{

    public static final String PROVIDER_FACEBOOK = "facebook.com";
    public static final String PROVIDER_FIREBASE = "firebase";

    private String id;
    private int accountType;
    private String displayName;
    private String email;
    private String firstName;
    private String lastName;
    /**
     * Has no setter or constructor argument here, so a new instance reads false.
     */
    private boolean isBanned;
    private String oneSignalId;

    public UserEntity() {
    }

    /**
     * Builds displayName as first + " " + last, so "Ana" and "Lee" give "Ana Lee"; a null part
     * appears as the text "null". id stays null until setId is called.
     */
    public UserEntity(int accountType, String firstName, String lastName, String email) {
        this.accountType = accountType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = firstName + " " + lastName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public boolean getIsBanned() {
        return isBanned;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }
}
