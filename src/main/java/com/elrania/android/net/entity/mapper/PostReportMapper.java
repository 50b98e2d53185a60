/*
 * Turns a PostReport into the entity used when a listing is reported. The reverse direction is
 * unsupported.
 */
package com.elrania.android.net.entity.mapper;

import com.elrania.android.model.PostReport;
import com.elrania.android.net.entity.PostReportEntity;

public class PostReportMapper extends Mapper<PostReportEntity, PostReport> {

    @Override
    public PostReportEntity mapToDataEntity(PostReport postReport) {
        if (postReport == null) {
            return null;
        }
        // The entity is built with no ID; only the date, listing ID, reporter name and UID, and
        // report type are copied.
        PostReportEntity entity = new PostReportEntity();

        entity.setReportDate(postReport.getReportDate());
        entity.setReportedListingID(postReport.getReportedListingID());
        entity.setReporterDisplayName(postReport.getReporterDisplayName());
        entity.setReporterUID(postReport.getReporterUID());
        entity.setReportType(postReport.getReportType());

        return entity;
    }

    @Override
    public PostReport mapToDomainModel(PostReportEntity postEntity) {
        // Because of this, mapToDomainModelList throws on any non-empty list.
        throw new UnsupportedOperationException("Cannot map from data to domain model.");
    }

}
