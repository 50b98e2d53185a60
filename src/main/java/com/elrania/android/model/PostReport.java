/*
 * Records one report against a listing. It is set once through the constructor and then read
 * through getters only, since nothing changes it afterwards. reportType is meant to hold one of
 * the three TYPE_ codes.
 */
package com.elrania.android.model;

public class PostReport {
    public static final int TYPE_NOT_AIRSOFT_LISTING = 1;
    public static final int TYPE_REAL_FIREARM_LISTING = 2;
    public static final int TYPE_OTHER = 3;

    private String reportedListingID;
    private String reportDate;
    private String reporterDisplayName;
    private String reporterUID;
    private int reportType;

    /**
     * The parameter order differs from the field order: the report date comes before the listing
     * ID, and callers must pass them that way.
     */
    public PostReport(String reportDate, String reportedListingID,
                      String reporterDisplayName, String reporterUID, int reportType) {
        this.reportDate = reportDate;
        this.reportedListingID = reportedListingID;
        this.reporterDisplayName = reporterDisplayName;
        this.reporterUID = reporterUID;
        this.reportType = reportType;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getReportedListingID() {
        return reportedListingID;
    }

    public String getReporterDisplayName() {
        return reporterDisplayName;
    }

    public String getReporterUID() {
        return reporterUID;
    }

    public int getReportType() {
        return reportType;
    }
}
