/*
 * Mutable report about a listing: reportedListingID, the report date as a string, the reporter's
 * name and UID, and an integer report type.
 */
package com.elrania.android.net.entity;

/**
 * Relies on the implicit no-arg constructor; strings start null and reportType starts 0 until set.
 */
public class PostReportEntity {
    private String reportedListingID;
    private String reportDate;
    private String reporterDisplayName;
    private String reporterUID;
    /**
     * A plain int with no range check; any value passed to setReportType is stored.
     */
    private int reportType;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportedListingID() {
        return reportedListingID;
    }

    public void setReportedListingID(String reportedListingID) {
        this.reportedListingID = reportedListingID;
    }

    public String getReporterDisplayName() {
        return reporterDisplayName;
    }

    public void setReporterDisplayName(String reporterDisplayName) {
        this.reporterDisplayName = reporterDisplayName;
    }

    public String getReporterUID() {
        return reporterUID;
    }

    public void setReporterUID(String reporterUID) {
        this.reporterUID = reporterUID;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
