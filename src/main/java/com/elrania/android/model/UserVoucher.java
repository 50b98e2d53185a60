package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrania.android.util.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a voucher's user with its date, built from a JSON object and carried through a Parcel.
 * getUserVoucher reads the "key", "displayName" and "date" entries into a minimal User and a Date.
 * In the Parcel, the user is nested with writeParcelable, and the date is stored as epoch
 * milliseconds, with -1 marking a missing date.
 */
public class UserVoucher implements Parcelable {


    public static final Creator<UserVoucher> CREATOR = new Creator<UserVoucher>() {
        @Override
        public UserVoucher createFromParcel(Parcel in) {
            return new UserVoucher(in);
        }

        @Override
        public UserVoucher[] newArray(int size) {
            return new UserVoucher[size];
        }
    };
    public User user;
    public Date date;

    /**
     * Returns null when any of "date", "displayName" or "key" is missing, because getString throws
     * JSONException. The resulting User holds only the uid and display name.
     */
    public static UserVoucher getUserVoucher(JSONObject userVoucherInfo) {
        try {
            String dateString = userVoucherInfo.getString("date");
            String displayName = userVoucherInfo.getString("displayName");
            String uid = userVoucherInfo.getString("key");
            UserVoucher userVoucher = new UserVoucher();
            User user = new User(uid);
            user.setDisplayName(displayName);
            userVoucher.user = user;

            if (dateString != null) {
                userVoucher.date = DateUtils.convertToDate(dateString);
            }
            return userVoucher;

        } catch (JSONException e) {
            return null;
        }
    }

    public UserVoucher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before User's own fields, so reading needs a
        // class loader that can find User.
        dest.writeParcelable(this.user, flags);
        // Stores the date as epoch milliseconds, or -1 when it is null; the Parcel constructor
        // turns -1 back into null.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    protected UserVoucher(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }
}
