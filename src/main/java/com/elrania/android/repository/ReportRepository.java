package com.elrania.android.repository;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elrania.android.model.PostReport;
import com.elrania.android.net.entity.PostReportEntity;
import com.elrania.android.net.entity.UserReportEntity;
import com.elrania.android.net.entity.mapper.PostReportMapper;
import com.elrania.android.util.DateUtils;

/**
 * ReportRepository is used to persist post or user reports to remote database.
 */

public class ReportRepository {

    private DatabaseReference postReportsReference;
    private DatabaseReference userReportsReference;
    private PostReportMapper postReportMapper;

    public ReportRepository() {
        postReportsReference = FirebaseDatabase.getInstance().getReference().child("post_reports");
        userReportsReference = FirebaseDatabase.getInstance().getReference().child("user_reports");
        postReportMapper = new PostReportMapper();
    }

    /**
     * Creates a {@link PostReport} for the current {@link User} in the remote database.
     *
     * @param postReport
     * @param successListener
     * @param failureListener
     */
    public void reportPost(PostReport postReport, OnSuccessListener successListener, OnFailureListener failureListener) {
        PostReportEntity postReportEntity = postReportMapper.mapToDataEntity(postReport);
        postReportsReference.push().setValue(postReportEntity)
                .addOnSuccessListener(successListener)
                .addOnFailureListener(failureListener);
    }

    /**
     * Creates a user report for the current {@link User} in the remote database.
     *
     * @param reporterUserId
     * @param reporterDisplayName
     * @param reportedUserId
     * @param description
     * @param successListener
     * @param failureListener
     */
    public void reportUser(String reporterUserId, String reporterDisplayName, String reportedUserId, String description, OnSuccessListener successListener, OnFailureListener failureListener) {
        UserReportEntity userReportEntity = new UserReportEntity(DateUtils.getCurrentDateString(), reporterDisplayName, reporterUserId, description, reportedUserId);
        userReportsReference.push().setValue(userReportEntity).addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }
}
