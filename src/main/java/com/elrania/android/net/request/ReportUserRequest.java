/*
 * Files a report against another user. It passes the reporter's UID and display name, the reported
 * UID and a free-text message to ReportRepository, which signals completion through the given task
 * listeners.
 */
package com.elrania.android.net.request;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elrania.android.repository.ReportRepository;

public class ReportUserRequest {

    private final ReportRepository reportRepository = new ReportRepository();

    public void execute(String reporterUserId, String reporterDisplayName, String reportedUserId,
            String message, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        reportRepository.reportUser(reporterUserId, reporterDisplayName, reportedUserId, message,
                onSuccessListener, onFailureListener);
    }

}
