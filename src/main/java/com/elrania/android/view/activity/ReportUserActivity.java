/*
 * Lists report reasons from the loaded config as tappable rows, one per reason in config order.
 * Tapping a row opens the detail screen for that reason with the reported user's id. This screen
 * waits for the detail screen's result under request code 114 and finishes itself when it returns
 * RESULT_OK, so a completed report closes both screens.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityReportUserBinding;
import com.elrania.android.model.ReportReason;
import com.elrania.android.util.Util;

import java.util.ArrayList;

public class ReportUserActivity extends BaseActivity {

    /**
     * Extra key for the id of the user being reported; it is the same string the detail screen
     * uses for its own key.
     */
    public static String KEY_REPORTING_UID = "KEY_REPORTING_UID";

    ActivityReportUserBinding binding;

    private String reportingUid;

    public static Intent newIntent(String reportingUid) {
        Intent intent = new Intent(HopUp.getContext(), ReportUserActivity.class);
        intent.putExtra(KEY_REPORTING_UID, reportingUid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReportUserBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initialize();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 114 is the request code used in onClickReportReason. A detail screen closed without
        // RESULT_OK leaves this list open for another choice.
        if (requestCode == 114) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initialize() {
        // Read once and passed to the detail screen unchanged.
        reportingUid = getIntent().getStringExtra(KEY_REPORTING_UID);

        // Rows are built once here, and an empty list shows none. Each click listener captures the
        // reason from its own loop pass.
        ArrayList<ReportReason> reasons = ConfigManager.instance().getConfig().reportReasons;
        for (int i = 0; i < reasons.size(); i++) {
            ReportReason reason = reasons.get(i);

            LinearLayout reasonLayout = new LinearLayout(this);
            TypedValue typedValue = new TypedValue();
            // The theme's borderless selectable background is resolved and set as the foreground,
            // so the touch feedback draws over the white row.
            this.getTheme().resolveAttribute(com.github.piasy.biv.R.attr.selectableItemBackgroundBorderless, typedValue, true);
            reasonLayout.setForeground(this.getDrawable(typedValue.resourceId));
            reasonLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
            int paddingPx = Util.convertDpToPixels(15f);
            reasonLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            reasonLayout.setGravity(Gravity.CENTER_VERTICAL);
            reasonLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin leaves a small gap between consecutive rows.
            layoutParams.topMargin = Util.convertDpToPixels(1f);
            reasonLayout.setLayoutParams(layoutParams);
            reasonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickReportReason(reason);
                }
            });

            TextView reasonTv = new TextView(this);
            reasonTv.setText(reason.title);
            reasonLayout.addView(reasonTv);

            binding.llInquiryContainer.addView(reasonLayout);
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    private void onClickReportReason(ReportReason reason) {
        startActivityForResult(ReportUserDetailActivity.newIntent(reportingUid, reason), 114);
    }

    public void backPressed() {
        finish();
    }
}
