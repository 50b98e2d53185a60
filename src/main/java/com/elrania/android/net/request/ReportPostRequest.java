/*
 * Submits a report against a listing through a ReportRepository that each request creates for
 * itself, so no context is needed. The outcome goes to the task listeners passed in.
 */
package com.elrania.android.net.request;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elrania.android.model.PostReport;
import com.elrania.android.repository.ReportRepository;

public class ReportPostRequest {

    private final transient ReportRepository reportRepository = new ReportRepository();

    public void execute(PostReport report, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        reportRepository.reportPost(report, onSuccessListener, onFailureListener);
    }

}
