/*
 * Describes a reason a user can pick when reporting another user. Each reason has an id, a title,
 * flags for whether extra text is requested or required, a follow-up prompt title and subtitle,
 * and an action name to run after a successful report. getDefaultReportReasons builds a fixed
 * built-in list. Gson can also fill instances through the snake_case keys, and Parcelable lets
 * reasons pass between Android components.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Report Reason model
 */

public class ReportReason implements Parcelable {
    public String id;
    public String title;
    /**
     * The field initializers supply the defaults: no input asked, empty prompt texts and the
     * action "none".
     */
    @SerializedName("input_required") public Boolean inputRequired = false;
    @SerializedName("requests_input") public Boolean requestsInput = false;
    @SerializedName("response_title") public String responseTitle = "";
    @SerializedName("response_subtitle") public String responseSubtitle = "";
    /**
     * In the defaults built here this is either "none" or ACTION_BLOCK_SUGGESTION.
     */
    @SerializedName("on_success_action") public String onSuccessAction = "none";

    public ReportReason() {
    }

    /**
     * Returns four reasons in display order: scam or fraud, rude or offensive, breaking rules, and
     * other. Each one both requests and requires input under the title "Tell us more". Only the
     * first two set the block-suggestion action; the other two keep "none". A new list is built on
     * every call, so callers may modify it.
     */
    public static ArrayList<ReportReason> getDefaultReportReasons() {
        ArrayList<ReportReason> reportReasons = new ArrayList<>();


        ReportReason reportReasonItem7 = new ReportReason();
        reportReasonItem7.id = "scam_fraud";
        reportReasonItem7.title = "I think this user is a scam or fraud";
        reportReasonItem7.inputRequired = true;
        reportReasonItem7.requestsInput = true;
        reportReasonItem7.responseTitle = "Tell us more";
        reportReasonItem7.responseSubtitle = "Where can we view proof? What happened? Share all info that will be helpful to our team.";
        reportReasonItem7.onSuccessAction = ReportReason.ACTION_BLOCK_SUGGESTION;
        reportReasons.add(reportReasonItem7);

        ReportReason reportReasonItem8 = new ReportReason();
        reportReasonItem8.id = "offensive";
        reportReasonItem8.title = "This user is being rude or offensive";
        reportReasonItem8.requestsInput = true;
        reportReasonItem8.inputRequired = true;
        reportReasonItem8.responseTitle = "Tell us more";
        reportReasonItem8.responseSubtitle = "Share all info that will be helpful to our team.";
        reportReasonItem8.onSuccessAction = ReportReason.ACTION_BLOCK_SUGGESTION;
        reportReasons.add(reportReasonItem8);

        ReportReason reportReasonItem9 = new ReportReason();
        reportReasonItem9.id = "breaking_rules";
        reportReasonItem9.title = "This user is generally breaking rules";
        reportReasonItem9.requestsInput = true;
        reportReasonItem9.inputRequired = true;
        reportReasonItem9.responseTitle = "Tell us more";
        reportReasonItem9.responseSubtitle = "Share all info that will be helpful to our team.";
        reportReasons.add(reportReasonItem9);

        ReportReason reportReasonItem10 = new ReportReason();
        reportReasonItem10.id = "other";
        reportReasonItem10.title = "Other";
        reportReasonItem10.requestsInput = true;
        reportReasonItem10.inputRequired = true;
        reportReasonItem10.responseTitle = "Tell us more";
        reportReasonItem10.responseSubtitle = "Share all info that will be helpful to our team.";
        reportReasons.add(reportReasonItem10);

        return reportReasons;
    }

    /**
     * Static initialization runs before any static method, so this value is already set when
     * getDefaultReportReasons reads it.
     */
    public static String ACTION_BLOCK_SUGGESTION = "block_suggestion";
    
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeValue(this.inputRequired);
        dest.writeValue(this.requestsInput);
        dest.writeString(this.responseTitle);
        dest.writeString(this.responseSubtitle);
        dest.writeString(this.onSuccessAction);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected ReportReason(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.inputRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.requestsInput = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.responseTitle = in.readString();
        this.responseSubtitle = in.readString();
        this.onSuccessAction = in.readString();
    }

    public static final Creator<ReportReason> CREATOR = new Creator<ReportReason>() {
        @Override
        public ReportReason createFromParcel(Parcel source) {
            return new ReportReason(source);
        }

        @Override
        public ReportReason[] newArray(int size) {
            return new ReportReason[size];
        }
    };
}
