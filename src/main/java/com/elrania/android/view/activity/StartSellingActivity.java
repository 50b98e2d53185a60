/*
 * Shows a list of selling actions loaded from the API into a StartSellingAdapter, with a progress
 * bar until the request returns either way. Tapping "sell" opens post-type selection, and
 * "contact_us" opens a support conversation with the recipient the adapter holds.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityStartSellingBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.adapter.StartSellingAdapter;

public class StartSellingActivity extends BaseActivity {

    public static Intent newIntent() {
        // Built from HopUp.getContext(), so callers need no Context of their own.
        return new Intent(HopUp.getContext(), StartSellingActivity.class);
    }

    ActivityStartSellingBinding binding;
    StartSellingAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartSellingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
        // Must follow initialize, because the response callback calls adapter.updateList and the
        // adapter must already exist.
        refreshData();

    }

    private void initialize() {
        setupAdapter();

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    private void setupAdapter() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StartSellingAdapter(this);
        // Connected before the adapter is attached, so item taps reach actionClicked.
        adapter.actionClickListener = actionClickListener;
        binding.rvList.setAdapter(adapter);
    }

    public void backPressed(){
        finish();
    }

    public StartSellingAdapter.ActionClickListener actionClickListener = new StartSellingAdapter.ActionClickListener() {
        @Override
        public void actionClicked(String actionKey) {
            // Keys match without regard to case, so "SELL" works too; any other key does nothing.
            if(actionKey.equalsIgnoreCase("sell")){
                startActivity(ChoosePostTypeActivity.newIntent(HopUp.getContext()));
            }else if(actionKey.equalsIgnoreCase("contact_us")){
                // Reads adapter.contactUsItem, which depends on updateList having filled it from
                // the loaded response.
                startActivity(ConversationDetailsActivity.newIntent(HopUp.getContext(), adapter.contactUsItem.recipientUid, getResources().getString(R.string.support_team_name), null, null, null));
            }
        }
    };

    private void refreshData() {
        API.getStartSellingView(new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                // The progress bar is hidden in both callbacks, so it never stays visible after
                // the request ends.
                binding.pbLoading.setVisibility(View.GONE);
                adapter.updateList(response);
            }

            @Override
            public void onFailure(APIResponse response) {
                binding.pbLoading.setVisibility(View.GONE);
                showAPIResponseMessage(response, null);
            }
        });
    }
}
