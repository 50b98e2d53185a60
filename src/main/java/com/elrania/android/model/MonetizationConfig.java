/*
 * Holds monetization settings: an enabled flag, a main trial subscription id, a call-to-action
 * button label and a list of other subscription ids. Gson annotations map each field to its
 * snake_case JSON key. The class implements Parcelable so instances can be handed between Android
 * components.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MonetizationConfig implements Parcelable {
    public boolean enabled;

    @SerializedName("main_trial_subscription_id")
    public String mainTrialSubscriptionId;

    @SerializedName("cta_button_text")
    public String ctaButtonText;

    @SerializedName("other_subscriptions")
    public ArrayList<String> otherSubscriptions;


    @Override
    public String toString() {
        // Only the flag, the trial id and the button text are printed; otherSubscriptions is left
        // out.
        return "enabled: " + enabled + " - " + mainTrialSubscriptionId + " - " + ctaButtonText;
    }

    public MonetizationConfig() {
    }

    protected MonetizationConfig(Parcel in) {
    }

    public static final Creator<MonetizationConfig> CREATOR = new Creator<MonetizationConfig>() {
        @Override
        public MonetizationConfig createFromParcel(Parcel in) {
            return new MonetizationConfig(in);
        }

        @Override
        public MonetizationConfig[] newArray(int size) {
            return new MonetizationConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
