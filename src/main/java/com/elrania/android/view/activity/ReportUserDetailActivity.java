/*
 * Collects a description for one report reason and sends it to the server with the reported user's
 * id and the reason id. On success a confirmation dialog appears; its Close sets RESULT_OK and
 * finishes, which the calling list uses to close itself too. When the reason's onSuccessAction
 * asks for it, the dialog also offers to block the reported account. The save button animates
 * while the request runs and reverts on failure so the user can retry.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityReportUserDetailBinding;
import com.elrania.android.model.ReportReason;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;

public class ReportUserDetailActivity extends BaseActivity {

    public static String KEY_REPORTING_UID = "KEY_REPORTING_UID";
    /**
     * Carries the ReportReason as a parcelable; initialize reads it back with getParcelableExtra.
     */
    public static String KEY_REASON = "KEY_REASON";

    ActivityReportUserDetailBinding binding;

    private String reportingUid;
    private ReportReason reason;

    public static Intent newIntent(String reportingUid, ReportReason reportReason) {
        Intent intent = new Intent(HopUp.getContext(), ReportUserDetailActivity.class);
        intent.putExtra(KEY_REPORTING_UID, reportingUid);
        intent.putExtra(KEY_REASON, reportReason);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReportUserDetailBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initialize();
    }

    private void initialize() {
        reportingUid = getIntent().getStringExtra(KEY_REPORTING_UID);

        // reason is used without a null check here and in the submit and success paths, so this
        // screen must be started with the reason extra, as newIntent supplies.
        reason = getIntent().getParcelableExtra(KEY_REASON);

        binding.tvDetailTitle.setText(reason.responseTitle);
        binding.etInput.setHint(reason.responseSubtitle);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmitReport();
            }
        });
    }

    private void onClickSubmitReport() {
        String input = binding.etInput.getText().toString();
        // Blank text is rejected only when the reason both requests input and requires it;
        // whitespace-only text counts as non-empty.
        if (reason.requestsInput && reason.inputRequired && (input == null || input.isEmpty())) {
            showAlertDialog("Please Tell Us More", "We need a description so that we can make the most of your report.", null);
            return;
        }

        // The animation runs until the reply: success switches it to the check mark, and failure
        // reverts it.
        binding.bSave.startAnimation();

        GenericResponseListener responseListener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                showSuccess();
            }

            @Override
            public void onFailure(APIResponse response) {
                binding.bSave.revertAnimation();
                showAPIResponseMessage(response, "Error Submitting Report");
            }
        };

        // The input is sent as typed, even when empty or not requested by the reason.
        API.sendUserReport(reportingUid, input, reason.id, responseListener);
    }

    private void showSuccess() {
        binding.bSave.doneLoadingAnimation(getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(this.getResources(), R.drawable.white_check));

        // Shared by the Close button, the block confirmation's Cancel and the blocked-success
        // dialog, so each of these ends the screen with RESULT_OK.
        DialogInterface.OnClickListener onlyCloseButtonOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_OK, null);
                finish();
            }
        };

        DialogInterface.OnClickListener onBlockClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showConfirmBlockAccount(onlyCloseButtonOnClickListener);
            }
        };


        // Close is always present; the Block Account button is added below only for reasons whose
        // action matches the block suggestion, compared case-insensitively.
        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setTitle("We Received Your Report")
                .setMessage("Our team will look into your report and take any necessary action to keep our community safe. " +
                        "You can always reach us at " + getResources().getString(R.string.support_email))
                .setPositiveButton("Close", onlyCloseButtonOnClickListener);

        if (reason.onSuccessAction.equalsIgnoreCase(ReportReason.ACTION_BLOCK_SUGGESTION)) {
            alert.setNegativeButton("Block Account", onBlockClick);
        }

        AlertDialog dialog = alert.create();

        dialog.show();
    }


    private void showConfirmBlockAccount(DialogInterface.OnClickListener onSuccessCloseOnClickListener) {
        DialogInterface.OnClickListener whenBlockClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GenericResponseListener responseListener = new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        AnalyticsUtils.updatedBlockUserStatus(HopUp.getContext(), true);
                        showAlertDialog("Account Blocked Successfully", "You can unblock them anytime from their profile.", onSuccessCloseOnClickListener);
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        showAPIResponseMessage(response, "Error Blocking Account");
                    }
                };
                // On failure only a message is shown and the screen stays open without a result.
                // The success dialog, and so RESULT_OK, comes only after the server accepts the
                // block.
                API.updateBlockUser(HopUp.getContext(), true, reportingUid, HopUp.getCurrentFirebaseUserId(), responseListener);
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Block Account?")
                .setMessage("They won't be able to view your full profile or message you. You also will not be able to message them.")
                .setPositiveButton("Confirm", whenBlockClick)
                .setNegativeButton("Cancel", onSuccessCloseOnClickListener)
                .create();
        // Confirm sends the block request, and Cancel ends the screen the same way Close does.
        alertDialog.show();

    }


    public void backPressed() {
        finish();
    }

}
