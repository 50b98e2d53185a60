/*
 * Shows a seller's analytics as a list whose rows come from SellerAnalyticsAdapter, loaded for one
 * date filter option at a time. onCreate inflates the view binding and then runs initialize, which
 * builds the adapter with the last saved request, starts the first load and logs a view event.
 * refreshData shows the spinner, has the adapter prepare for new data and calls the API with the
 * adapter's request. On success it stores the response and passes it to the adapter. Choosing a
 * date in the adapter's selector changes that shared request, saves the choice and reloads.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivitySellerAnalyticsBinding;
import com.elrania.android.model.DateFilterOption;
import com.elrania.android.model.GetAnalyticsRequest;
import com.elrania.android.model.GetAnalyticsResponse;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetAnalyticsResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.DateUtils;
import com.elrania.android.view.adapter.SellerAnalyticsAdapter;

public class SellerAnalyticsActivity extends BaseActivity {
    /**
     * View binding for the layout; it is set in onCreate, and every other method reads views
     * through it.
     */
    ActivitySellerAnalyticsBinding b;
    SellerAnalyticsAdapter adapter;
    /**
     * Holds the latest successful response; a failed load leaves the previous one in place.
     */
    GetAnalyticsResponse getAnalyticsResponse;

    public static Intent newIntent() {
        Intent intent = new Intent(HopUp.getContext(), SellerAnalyticsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivitySellerAnalyticsBinding.inflate(getLayoutInflater());
        View view = b.getRoot();
        setContentView(view);
        initialize();
    }

    /**
     * setupAdapter must run before refreshData, because refreshData reads
     * adapter.getAnalyticsRequest and calls into the adapter.
     */
    private void initialize() {
        setupAdapter();
        refreshData();
        AnalyticsUtils.viewSellerAnalytics();

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    private void setupAdapter() {
        b.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SellerAnalyticsAdapter(this);
        // The listener is a field initializer, so it already exists when the activity is
        // constructed and is non-null here.
        adapter.onDateItemClickListener = onDateItemClickListener;
        // The adapter owns the request object, so the date listener can edit it in place and
        // refreshData can send it.
        adapter.getAnalyticsRequest = GetAnalyticsRequest.getLastSelected();
        b.rv.setAdapter(adapter);
    }

    public void refreshData() {
        b.pbLoading.setVisibility(View.VISIBLE);
        b.pbLoading.animate();
        // Resets the adapter before the request starts, so rows from the old date range are not
        // shown while the new ones load.
        adapter.setupForLoadingNewData();

        GetAnalyticsResponseListener listener = new GetAnalyticsResponseListener() {
            @Override
            public void onSuccess(GetAnalyticsResponse response) {
                b.pbLoading.setVisibility(View.GONE);
                b.rv.setVisibility(View.VISIBLE);
                getAnalyticsResponse = response;
                adapter.addData(response);
            }

            @Override
            public void onFailure(APIResponse response) {
                // On failure the spinner is hidden and the list is shown again, so any rows
                // already in the adapter stay visible.
                showAPIResponseMessage(response, null);
                b.pbLoading.setVisibility(View.GONE);
                b.rv.setVisibility(View.VISIBLE);
            }
        };
        API.getSellerAnalytics(adapter.getAnalyticsRequest, listener);
    }

    AdapterView.OnItemSelectedListener onDateItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position is used as an index into DateUtils.getDateFilterOptions(), so the
            // adapter's selector must list the options in that same order.
            DateFilterOption dateFilterOption = DateUtils.getDateFilterOptions().get(position);
            adapter.getAnalyticsRequest.dateFilterOption = dateFilterOption;
            // Only the option key is saved. GetAnalyticsRequest.getLastSelected() is what restores
            // it the next time setupAdapter runs.
            GetAnalyticsRequest.setLastSelected(dateFilterOption.key);
            refreshData();
            AnalyticsUtils.changedDateOnSellerAnalytics();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public void backPressed() {
        finish();
    }
}
