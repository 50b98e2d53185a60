/*
 * Collects custom package dimensions and weight, checks them, and returns them to the caller as a
 * ShippingPackageOption under the "option" extra with RESULT_OK. Five text fields must each parse
 * as an int, and an agreement box must be ticked, before anything is built. The option gets a
 * random UUID id. If the save switch is on, the option is first sent to the API, but the caller
 * receives it whether that call succeeds or fails.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityNewBoxSizeBinding;
import com.elrania.android.model.ShippingPackageOption;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;

import java.util.UUID;

public class NewBoxSizeActivity extends BaseActivity {

    ActivityNewBoxSizeBinding b;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, NewBoxSizeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityNewBoxSizeBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        this.initialize();
    }

    private void initialize() {
        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               backPressed();
            }
        });
        b.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // Built at run time so the app-name string resource can be inserted into the agreement
        // text.
        b.tvAgree.setText("The package dimensions and weight I entered are accurate and I understand " +
                HopUp.getContext().getResources().getString(R.string.user_facing_app_name) + " will charge me for any inaccuracies determined by the shipping carrier.");
    }

    /**
     * Parses the values only to test them and discards the results; onSave reads and parses the
     * fields again. An empty field fails because parseInt throws on an empty string.
     */
    public Boolean validateInputs() {
        String length = b.tvLength.getEditText().getText().toString();
        String width = b.tvWidth.getEditText().getText().toString();
        String height = b.tvHeight.getEditText().getText().toString();
        String lbs = b.tvLbs.getEditText().getText().toString();
        String oz = b.tvOz.getEditText().getText().toString();

        try {
            Integer.parseInt(length);
            Integer.parseInt(width);
            Integer.parseInt(height);
            Integer.parseInt(lbs);
            Integer.parseInt(oz);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
            showAlertDialog("All values must be filled and whole numbers (e.g. 4)", null, null);
            return false;
        }

        // Checked after parsing, so a parse error is reported first even when the box is unticked.
        if (!b.cbAgree.isChecked()) {
            showAlertDialog("You Must Agree to Terms", "It's important that you enter correct dimensions and weight for your package to prevent any shipping delays or unexpected costs. You must accept that we will charge you any differences in cost due to incorrect measurements.", null);
            return false;
        }

        return true;
    }

    public void onSave() {
        if (validateInputs()) {
            // Each press that passes validation creates a new option with its own random id.
            final ShippingPackageOption option = new ShippingPackageOption();
            option.id = UUID.randomUUID().toString();
            String length = b.tvLength.getEditText().getText().toString();
            String width = b.tvWidth.getEditText().getText().toString();
            String height = b.tvHeight.getEditText().getText().toString();
            String lbs = b.tvLbs.getEditText().getText().toString();
            String oz = b.tvOz.getEditText().getText().toString();
            // Repeats the same reads and parses that validateInputs has just accepted.
            try {
                option.length = Integer.parseInt(length);
                option.width = Integer.parseInt(width);
                option.height = Integer.parseInt(height);
                option.weightLbs = Integer.parseInt(lbs);
                option.weightOunces = Integer.parseInt(oz);
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);

            }

            if (b.swSave.isChecked()) {
                // Both callbacks call done, so a failed save still returns the size for this one
                // shipment.
                API.saveCustomSize(option, new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        done(option);
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        done(option);
                    }
                });
            } else {
                done(option);
            }
        }
    }

    /**
     * The "option" key must match what PackageOptionsActivity reads in handleCustomSizeBox.
     */
    private void done(ShippingPackageOption option) {
        Intent retIntent = new Intent();
        retIntent.putExtra("option", option);
        setResult(Activity.RESULT_OK, retIntent);
        finish();
    }

    public void backPressed() {
        finish();
    }

}
