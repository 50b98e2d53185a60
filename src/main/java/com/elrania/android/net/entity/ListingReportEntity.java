/*
 * Read-only record of a listing report: when it was filed, which listing, who reported it, and an
 * integer report type.
 */
package com.elrania.android.net.entity;

import java.util.Date;

public class ListingReportEntity {
    private Date reportDate;
    private String reportedListingId;
    private String reporterDisplayName;
    private String reporterUID;
    /**
     * Reads 0 when unset; the class offers no way to assign it.
     */
    private int reportType;

    public Date getReportDate() {
        return reportDate;
    }

    public String getReportedListingId() {
        return reportedListingId;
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
