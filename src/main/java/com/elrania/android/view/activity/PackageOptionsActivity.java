/*
 * Lets the user pick a shipping package for a label and hands the choice back to the caller.
 * Options are fetched from the API into a PackageOptionsAdapter, and a progress bar replaces the
 * list until the request returns. Picking a listed option finishes at once with RESULT_OK and the
 * option under "option". Picking a custom size opens NewBoxSizeActivity with request code 110 and
 * forwards its result intent unchanged, so the caller reads the same key either way.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityPackageOptionsBinding;
import com.elrania.android.model.PackageOptionsResponse;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.ShippingPackageOption;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.PackageOptionsResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.adapter.PackageOptionsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

public class PackageOptionsActivity extends BaseActivity {

    ActivityPackageOptionsBinding b;
    PackageOptionsAdapter adapter;
    /**
     * Read from the "label" extra, so it is null if the caller omitted it, and passed to the
     * adapter as it is.
     */
    ShippingLabel shippingLabel;

    public static Intent newIntent(Context context, ShippingLabel label) {
        Intent intent = new Intent(context, PackageOptionsActivity.class);
        intent.putExtra("label", label);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or backed-out custom-size screen leaves this screen open for another choice.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 110 must match the request code used in pressedCustomSize.
            if (requestCode == 110) { // custom size box
                this.handleCustomSizeBox(data);
            }
        }
    }

    private void handleCustomSizeBox(Intent data) {
        ShippingPackageOption newOption = data.getParcelableExtra("option");
        if (newOption != null) {
            // The incoming intent is reused as this screen's result, so its extras reach the
            // caller unchanged.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityPackageOptionsBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        this.initialize();
    }

    private void initialize() {
        shippingLabel = getIntent().getParcelableExtra("label");

        // configure recyclerview adapter
        adapter = new PackageOptionsAdapter(this);
        // The click listener is attached before the adapter is given to the RecyclerView and
        // before any data loads.
        setupClickListener();
        adapter.shippingLabel = shippingLabel;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        b.rvOptions.setLayoutManager(linearLayoutManager);
        b.rvOptions.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        b.rvOptions.setAdapter(adapter);

        refreshOptions();

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    private void setupClickListener() {
        adapter.clickListener = new PackageOptionsAdapter.PackageOptionsClickListener() {
            @Override
            public void pressedCustomSize() {
                // The intent is built with the application context, but launching goes through
                // this activity so the result returns to onActivityResult here.
                Intent i = NewBoxSizeActivity.newIntent(HopUp.getContext());
                PackageOptionsActivity.this.startActivityForResult(i, 110);
            }

            @Override
            public void selectedPackageOption(ShippingPackageOption pkg) {
                Intent retIntent = new Intent();
                retIntent.putExtra("option", pkg);
                setResult(Activity.RESULT_OK, retIntent);
                finish();
            }
        };
    }

    /**
     * Shows exactly one of the list and the progress bar.
     */
    private void showLoading(Boolean show) {
        b.rvOptions.setVisibility(show ? View.GONE : View.VISIBLE);
        b.pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refreshOptions() {
        showLoading(true);
        API.getPackageOptions(new PackageOptionsResponseListener() {
            @Override
            public void onSuccess(PackageOptionsResponse options) {
                showLoading(false);
                // The adapter receives the whole response; on failure it is left untouched and an
                // error message is shown instead.
                adapter.invalidate(options);
            }

            @Override
            public void onFailure(APIResponse response) {
                showLoading(false);
                showAPIResponseMessage(response, "Error Loading Package Options");
            }
        });
    }

    public void backPressed() {
        finish();
    }

}
