/*
 * Identifies the consent form and the version of it that a user must accept. Gson parses it from
 * JSON, and both integers are parcelled in the same order they are read back.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class ConsentRequirement implements Parcelable{

    @SerializedName("consent_form_id")
    public int formId;

    @SerializedName("consent_form_version")
    public int formVersion;

    @Nullable
    public static ConsentRequirement getConsentRequirement(JSONObject json) {
        ConsentRequirement object = new Gson().fromJson(json.toString(), ConsentRequirement.class);
        return object;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.formId);
        dest.writeInt(this.formVersion);
    }

    /**
     * Reads the form id first, then the version, matching writeToParcel.
     */
    protected ConsentRequirement(Parcel in) {
        this.formId = in.readInt();
        this.formVersion = in.readInt();
    }

    public static final Parcelable.Creator<ConsentRequirement> CREATOR = new Parcelable.Creator<ConsentRequirement>() {
        @Override
        public ConsentRequirement createFromParcel(Parcel source) {
            return new ConsentRequirement(source);
        }

        @Override
        public ConsentRequirement[] newArray(int size) {
            return new ConsentRequirement[size];
        }
    };
}
