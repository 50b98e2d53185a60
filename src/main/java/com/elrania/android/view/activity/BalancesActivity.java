/*
 * Shows the seller's balance and payout data in a list, loading it from the API when the screen is
 * created and again whenever the deposit-selection or transfer screen returns RESULT_OK.
 * refreshData stores the fetched BalancePayout in the balancePayout field, hands it to the adapter
 * and hides the progress bar. The adapter's click and toggle callbacks read and change that same
 * field, so they depend on a successful load having happened first. When the loaded available
 * balance is above 2500, a Play in-app review request starts, and the review flow is launched only
 * if that request succeeds.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityBalancesBinding;
import com.elrania.android.model.BalancePayout;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.BalancePayoutListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.adapter.BalancesAdapter;

public class BalancesActivity extends BaseActivity {

    ActivityBalancesBinding binding;

    BalancesAdapter adapter;

    BalancePayout balancePayout;

    /**
     * Builds an explicit intent with no extras.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BalancesActivity.class);

        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 106 and 112 are the ones passed to startActivityForResult by the deposit and
        // transfer callbacks below; only an OK result from either screen triggers a reload, and a
        // cancelled screen leaves the shown data unchanged.
        if(requestCode == 106 && resultCode == Activity.RESULT_OK)
            refreshData();
        else if(requestCode == 112 && resultCode == Activity.RESULT_OK)
            refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set before initialize, because setupAdapter and the
        // click listeners use its views.
        binding = ActivityBalancesBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        // initialize stuff
        initialize();

        // refresh data
        toggleLoading(true);
        // The loading state is shown before the asynchronous request, and both the success and
        // failure callbacks hide it again.
        refreshData();

        AnalyticsUtils.viewSellerBalance();
    }

    private void initialize() {
        setupAdapter();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        binding.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPressed();
            }
        });
    }

    private void setupAdapter() {
        binding.rvBalances.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new BalancesAdapter(this);
        // Both callbacks are plain adapter fields taken from this activity's field initializers,
        // which have already run by the time onCreate is called.
        this.adapter.onClickListener = this.balancesOnClickListener;
        this.adapter.onPayoutPreferenceToggleChangedListener = onPayoutPreferenceToggleChangedListener;
        binding.rvBalances.setAdapter(adapter);
    }

    private void refreshData() {
        API.getStripeBillingData(new BalancePayoutListener() {
            @Override
            public void onSuccess(BalancePayout _balancePayout) {
                // The result is kept in the field so the transfer and payout-toggle callbacks can
                // later read and change it.
                balancePayout = _balancePayout;
                toggleLoading(false);
                invalidateView(_balancePayout);
                // A review is requested on each successful load whose available balance is
                // strictly greater than 2500: 2501 qualifies, 2500 does not.
                if(_balancePayout != null && _balancePayout.availableBalance > 2500)
                    showRateUsIfNecessary();
            }

            @Override
            public void onFailure(APIResponse response) {
                toggleLoading(false);
                // On failure the previous balancePayout and the list contents stay as they were.
                showAPIResponseMessage(response, null);
            }
        });
    }

    private void invalidateView(BalancePayout balancePayout) {
        // Each reload or toggle passes the whole payout object to the adapter again.
        this.adapter.addData(balancePayout);
    }

    public void backPressed() {
        finish();
    }

    public void helpPressed() {
        presentHelpArticle(Constants.HelpArticleIds.WhatIsMySellerAccount);
    }

    public BalancesAdapter.BalancesAdapterOnClickListener balancesOnClickListener = new BalancesAdapter.BalancesAdapterOnClickListener() {
        @Override
        public void onClickDepositInfo() {
            // open deposit select activity.
            startActivityForResult(DepositSelectActivity.newIntent(HopUp.getContext()), 106);
        }

        @Override
        public void onClickTransfer() {
            // Without a linked external account the user is sent to deposit selection under code
            // 106, as with deposit info; otherwise the transfer screen receives the available
            // balance, the account's display text and the account itself under code 112.
            if(balancePayout.externalAccount == null) {
                startActivityForResult(DepositSelectActivity.newIntent(HopUp.getContext()), 106);
            } else {
                startActivityForResult(TransferMoneyActivity.newIntent(balancePayout.availableBalance, balancePayout.externalAccount.getDisplayValue(), balancePayout.externalAccount), 112);
            }
        }
    };

    private void toggleLoading(Boolean loading) {
        // The progress bar and the list are always set to opposite visibility.
        binding.pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.rvBalances.setVisibility( loading ? View.GONE : View.VISIBLE);
    }

    public CompoundButton.OnCheckedChangeListener onPayoutPreferenceToggleChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means manual payout timing and unchecked means ASAP; only the local object
            // changes and is handed back to the adapter, and no API call is made here.
            if(isChecked) {
                balancePayout.payoutTimingPreference = BalancePayout.PAYOUT_PREFERENCE_MANUAL;
            } else {
                balancePayout.payoutTimingPreference = BalancePayout.PAYOUT_PREFERENCE_ASAP;
            }
            adapter.addData(balancePayout);
        }
    };

    private void showRateUsIfNecessary() {
        // requestReviewFlow is asynchronous, and the ReviewInfo it yields is needed before the
        // flow can be launched.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                Log.d("AppReview", task.isSuccessful() + "");
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    launchReviewFlow(manager, task);
                } else {
                    // There was some problem, log the error.
                    Log.d("AppReview", task.getException().getLocalizedMessage());
                }
            }
        });
    }

    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        // getResult is reached only after the caller has seen isSuccessful return true.
        ReviewInfo reviewInfo = task.getResult();
        Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The flow has finished; nothing to do regardless of the result.
            }
        });
    }
}
