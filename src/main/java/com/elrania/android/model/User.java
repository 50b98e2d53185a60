/*
 * Holds an account's profile, permission codes and subscription data. getUser builds an instance
 * from server JSON with Gson and then reads the consent flag on its own. The Parcel constructor
 * and writeToParcel carry every data field except the listener through a Parcel in one fixed
 * order, with vouchers nested as UserVoucher parcelables. setSubscriptionState is the only setter
 * that notifies userDataChangedListener. updateHasConnectAccountAndSave passes the changed
 * instance to RoomManager, and mergeFromPublicProfile refreshes a public-profile subset from
 * another instance.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.net.LocalStorage.RoomManager;

import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Parcelable {

    /**
     * Codes stored in accountType; isAdmin treats only ACCOUNT_TYPE_ADMIN as admin, so the free
     * and no-ads types are both non-admin.
     */
    public static final int ACCOUNT_TYPE_FREE = 0;
    public static final int ACCOUNT_TYPE_NO_ADS = 1;
    public static final int ACCOUNT_TYPE_ADMIN = 2;

    public static final int VERIFICATION_STATUS_NOT_VERIFIED = 0;
    public static final int VERIFICATION_STATUS_VERIFIED = 1;

    public static final int LISTING_QUANTITY_NOT_ALLOWED = 0;
    public static final int LISTING_QUANTITY_ALLOWED = 1;

    public static final int POST_NOTIFICATION_STATUS_NONE = 0;
    public static final int POST_NOTIFICATION_STATUS_SUBSCRIBED = 1;

    public static final int SUBSCRIPTION_STATE_FREE = 0;
    public static final int SUBSCRIPTION_STATE_PREMIUM = 1;


    /**
     * Codes for postAbility start at 1, so a postAbility left at 0 matches neither of them.
     */
    public static final int TYPE_POST_ABILITY_ALL = 1;
    public static final int TYPE_POST_ABILITY_COMMISSION_ONLY = 2;


    /**
     * Rebuilds users through the Parcel constructor; UserVoucher's readParcelable and this class's
     * createTypedArrayList path depend on it.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Not written to the Parcel and not set by any constructor, so unparcelled or Gson-built
     * copies start without a listener; setSubscriptionState is its only caller.
     */
    public UserDataChangedListener userDataChangedListener;


    public interface UserDataChangedListener {
        void subscriptionStateChanged(int newSubscriptionState);
    }


    @SerializedName("uid")
    private String id;
    private String firstName;
    private String lastName;

    private String displayName;

    private int accountType;

    private String email;

    private String bio;

    /**
     * getUser sets this from JSON separately and falls back to true when the key can't be read as
     * a boolean.
     */
    private boolean hasConsentedToBestPractices;


    private int subscriptionState = SUBSCRIPTION_STATE_FREE;

    private boolean hasJoinedFreeTrial;

    public int voucherCount = -1;
    public String memberSince;
    @SerializedName("reviews_avg_rating")
    public double reviewsAvgRating;
    @SerializedName("reviews_count")
    public int reviewsCount;


    @SerializedName("has_connect_account")
    public boolean hasConnectAccount = false;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("post_ability")
    public int postAbility;

    @SerializedName("verified")
    public int verificationStatus;

    @SerializedName("listing_quantity_permission")
    public int listingQuantityPermission = LISTING_QUANTITY_NOT_ALLOWED;

    /**
     * Starts at -1, outside both POST_NOTIFICATION_STATUS constants;
     * getOppositeOfCurrentPostNotificationStatus treats it as not subscribed.
     */
    private int postNotificationStatus = -1;

    @SerializedName("is_linked_to_other_blocked_account")
    private boolean isLinkedToOtherBlockedAccount;

    private List<UserVoucher> vouchers;

    private String oneSignalId;

    private boolean isBanned;

    @SerializedName("early_access")
    public int earlyAccess = 0;

    @SerializedName("prefers_used_only_feed")
    public boolean prefersUsedOnlyFeed = false;

    @SerializedName("member_number")
    public int memberNumber = -1;

    @SerializedName("viewer_has_hidden_listings")
    public int viewerHasHiddenListings = 0;

    /**
     * Only public constructor; it sets id alone, and every other field keeps its declared
     * initializer, as in UserVoucher.getUserVoucher, which adds just a display name.
     */
    public User(String id) {
        this.id = id;
    }


    /**
     * Throws NullPointerException if userData is null, since toString is called on it; Gson
     * returns a non-null User for any JSON object.
     */
    @Nullable
    public static User getUser(JSONObject userData) {

        Gson gson = new Gson();
        // User has no no-argument constructor, so Gson allocates the instance without running
        // field initializers; keys absent from the JSON leave fields at 0, false or null, not the
        // -1 or FREE values declared above.
        User user = gson.fromJson(userData.toString(), User.class);
        try {
            // getBoolean throws JSONException when the key is missing or its value is neither a
            // boolean nor a "true"/"false" string, which lands in the fallback below.
            user.setHasConsentedToBestPractices(userData.getBoolean("hasConsentedToBestPractices"));
        } catch (JSONException e) {
            user.setHasConsentedToBestPractices(true);
        }

        return user;
    }

    /**
     * Reads must match writeToParcel in order and type exactly; a field added to one method must
     * be added at the same position in the other, or every later value is read from the wrong
     * bytes.
     */
    protected User(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        displayName = in.readString();
        accountType = in.readInt();
        email = in.readString();
        bio = in.readString();
        // Booleans travel as single bytes; any nonzero byte reads as true.
        hasConsentedToBestPractices = in.readByte() != 0;
        subscriptionState = in.readInt();
        hasJoinedFreeTrial = in.readByte() != 0;
        voucherCount = in.readInt();
        memberSince = in.readString();
        reviewsAvgRating = in.readDouble();
        reviewsCount = in.readInt();
        hasConnectAccount = in.readByte() != 0;
        countryCode = in.readString();
        postAbility = in.readInt();
        verificationStatus = in.readInt();
        listingQuantityPermission = in.readInt();
        postNotificationStatus = in.readInt();
        isLinkedToOtherBlockedAccount = in.readByte() != 0;
        // A null vouchers list written by writeTypedList reads back as null here, not as an empty
        // list.
        vouchers = in.createTypedArrayList(UserVoucher.CREATOR);
        oneSignalId = in.readString();
        isBanned = in.readByte() != 0;
        earlyAccess = in.readInt();
        prefersUsedOnlyFeed = in.readByte() != 0;
        memberNumber = in.readInt();
        viewerHasHiddenListings = in.readInt();
    }

    public int getAccountType() {
        return accountType;

    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public void setOneSignalId(String oneSignalId) {
        this.oneSignalId = oneSignalId;
    }

    public boolean isAdmin() {
        return accountType == ACCOUNT_TYPE_ADMIN;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public List<UserVoucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<UserVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    public boolean isLinkedToOtherBlockedAccount() {
        return isLinkedToOtherBlockedAccount;
    }

    public void setLinkedToOtherBlockedAccount(boolean linkedToOtherBlockedAccount) {
        isLinkedToOtherBlockedAccount = linkedToOtherBlockedAccount;
    }

    public boolean isHasConsentedToBestPractices() {
        return hasConsentedToBestPractices;
    }

    public void setHasConsentedToBestPractices(boolean hasConsentedToBestPractices) {
        this.hasConsentedToBestPractices = hasConsentedToBestPractices;
    }

    public int getSubscriptionState() {
        return subscriptionState;
    }

    public void setSubscriptionState(int subscriptionState) {
        // The field is set before the callback, so getSubscriptionState already returns the new
        // value inside it; the listener fires even when the value is unchanged.
        this.subscriptionState = subscriptionState;
        if (userDataChangedListener != null) {
            userDataChangedListener.subscriptionStateChanged(subscriptionState);
        }
    }

    public boolean isHasJoinedFreeTrial() {
        return hasJoinedFreeTrial;
    }

    public void setHasJoinedFreeTrial(boolean hasJoinedFreeTrial) {
        this.hasJoinedFreeTrial = hasJoinedFreeTrial;
    }

    public int getPostNotificationStatus() {
        return postNotificationStatus;
    }

    public void setPostNotificationStatus(int postNotificationStatus) {
        this.postNotificationStatus = postNotificationStatus;
    }

    /**
     * Only a status of exactly 1 yields NONE; 0, the initial -1 or any other code yields
     * SUBSCRIBED.
     */
    public int getOppositeOfCurrentPostNotificationStatus() {
        if (getPostNotificationStatus() == POST_NOTIFICATION_STATUS_SUBSCRIBED)
            return POST_NOTIFICATION_STATUS_NONE;
        else
            return POST_NOTIFICATION_STATUS_SUBSCRIBED;
    }

    /**
     * The argument must be non-null because it is unboxed into the primitive field.
     * RoomManager.updateUser receives the instance only after the field changes.
     */
    public void updateHasConnectAccountAndSave(Boolean hasConnectAccount) {
        this.hasConnectAccount = hasConnectAccount;
        RoomManager.updateUser(this);
    }

    /**
     * Case-insensitive, so "US" and "us" both give true; a null countryCode gives false.
     */
    public Boolean isInUSA() {
        if (countryCode != null) {
            return countryCode.equalsIgnoreCase("us");
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");

        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);

        //determine fields declared in this class only (no fields of superclass)
        Field[] fields = this.getClass().getDeclaredFields();

        //print field names paired with their values
        for (Field field : fields) {
            result.append("  ");
            try {
                result.append(field.getName());
                result.append(": ");
                // getDeclaredFields also returns static members, so the constants and CREATOR are
                // printed too; private fields are readable because the calling class is User
                // itself.
                result.append(field.get(this));
            } catch (IllegalAccessException ex) {
                System.out.println(ex);
            }
            result.append(newLine);
        }
        result.append("}");

        return result.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the Parcel constructor reads back;
        // keep the two in step.
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(displayName);
        dest.writeInt(accountType);
        dest.writeString(email);
        dest.writeString(bio);
        dest.writeByte((byte) (hasConsentedToBestPractices ? 1 : 0));
        dest.writeInt(subscriptionState);
        dest.writeByte((byte) (hasJoinedFreeTrial ? 1 : 0));
        dest.writeInt(voucherCount);
        dest.writeString(memberSince);

        dest.writeDouble(reviewsAvgRating);
        dest.writeInt(reviewsCount);
        dest.writeByte((byte) (hasConnectAccount ? 1 : 0));
        dest.writeString(countryCode);
        dest.writeInt(postAbility);
        dest.writeInt(verificationStatus);
        dest.writeInt(listingQuantityPermission);
        dest.writeInt(postNotificationStatus);
        dest.writeByte((byte) (isLinkedToOtherBlockedAccount ? 1 : 0));
        // writeTypedList records a null list as a -1 length, so a null vouchers list survives the
        // round trip as null.
        dest.writeTypedList(vouchers);
        dest.writeString(oneSignalId);
        dest.writeByte((byte) (isBanned ? 1 : 0));
        dest.writeInt(earlyAccess);
        dest.writeByte((byte) (prefersUsedOnlyFeed ? 1 : 0));
        dest.writeInt(memberNumber);
        dest.writeInt(viewerHasHiddenListings);
    }


    /**
     * Copies the public profile fields of the given user onto this user.
     * */
    public void mergeFromPublicProfile(User otherUser) {
        // Identity, name, email, account type and subscription fields are left as they are, and no
        // listener is notified.
        this.bio = otherUser.bio;
        this.postNotificationStatus = otherUser.postNotificationStatus;
        this.voucherCount = otherUser.voucherCount;
        this.memberSince = otherUser.memberSince;
        this.reviewsAvgRating = otherUser.reviewsAvgRating;
        this.reviewsCount = otherUser.reviewsCount;
        this.verificationStatus = otherUser.verificationStatus;
    }
}
