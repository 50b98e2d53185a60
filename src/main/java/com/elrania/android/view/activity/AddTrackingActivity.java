/*
 * Lets the user type or scan a shipment tracking number and carrier for a Transaction and saves
 * them to the backend. The transaction arrives as a parcelable extra and prefills the tracking
 * field and the carrier spinner. Scanning picks one image, re-encodes it as JPEG bytes and uploads
 * it; the reply fills the tracking number and selects a matching carrier. Saving reads the
 * tracking text and carrierSelected, which only the spinner's selection listener sets. On success
 * it returns RESULT_OK to the caller.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityAddTrackingBinding;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.ScanTrackingReceiptResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AddTrackingActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and initialize.
     */
    private static final String KEY_TRANSACTION = "KEY_TRANSACTION";

    // internal
    Transaction transaction;
    /**
     * Set only by the spinner's onItemSelected callback, so it follows the spinner's selection,
     * including selections made through selectCarrier.
     */
    String carrierSelected;

    // view
    ActivityAddTrackingBinding binding;

    public static Intent newIntent(Context context, Transaction transaction){
        Intent intent = new Intent(context, AddTrackingActivity.class);
        intent.putExtra(KEY_TRANSACTION, transaction);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivityAddTrackingBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("New Post", "onActivityResult() - requestCode " + requestCode + " - resultCode " + resultCode + " - data: " + data);
        // shouldHandle skips results meant for other requests, and only the first image is used
        // because the picker allows a single pick.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Log.d("cw", "onActivityResult - photos - resultCode: " + resultCode);
            final Image image = ImagePicker.getFirstImageOrNull(data);
            if(image != null){
                startScanningImage(image.getPath());
            }
        }
    }

    private void initialize(){
        this.transaction = getIntent().getParcelableExtra(KEY_TRANSACTION);

        // With no transaction there is nothing to update, so initialize stops after the alert.
        if(this.transaction == null){
            showAlertDialog("Missing Transaction", getResources().getText(R.string.generic_error_message).toString(), null);
            return;
        }

        // An existing tracking number is prefilled so the user can edit it rather than retype it.
        if(this.transaction.trackingNumber != null){
            this.binding.etTracking.setText(this.transaction.trackingNumber);
        }

        // This order sets spinner positions 0 to 3, which onItemSelected and selectCarrier rely
        // on.
        ArrayList<String> carrierOptions = new ArrayList<>();
        carrierOptions.add("UPS");
        carrierOptions.add("USPS");
        carrierOptions.add("FedEx");
        carrierOptions.add("DHL");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, carrierOptions);

        this.binding.spCarrier.setAdapter(arrayAdapter);
        this.binding.spCarrier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getId() == R.id.sp_carrier) {
                    // The position indexes carrierOptions directly, which works because the
                    // adapter wraps that same list.
                    String item = carrierOptions.get(i);
                    carrierSelected = item;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the stored carrier when it matches an option; otherwise the spinner keeps its
        // current item.
        selectCarrier(this.transaction.shipmentCarrier);

        this.binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        this.binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        this.binding.bScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScan();
            }
        });
    }

    public void backPressed(){
        finish();
    }

    public void onSave(){
        saveTracking();
    }

    public void onScan(){
        selectPhotos();
    }

    /**
     * Scan steps: set the loading state, decode the file to a Bitmap, compress it, upload it, then
     * fill the fields from the reply. Each exit path clears the loading state.
     */
    private void startScanningImage(String imagePath){
        toggleLoadingImageScan(true);

        // scan the image and process data with listener

        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        // decodeFile returns null when the file cannot be decoded. Loading is cleared before the
        // alert so the scan button works again.
        if(bmp == null){
            toggleLoadingImageScan(false);
            showAlertDialog("Scan Failed", getResources().getText(R.string.generic_error_message).toString(), null);
            return;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Re-encoding as JPEG at quality 100 sends one format whatever the picked file's type was.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100 /*ignored for PNG*/, bos);

        byte[] imageBytes = bos.toByteArray();

        AnalyticsUtils.scannedShipReceipt();

        API.submitImageForTrackingProcessing(
                imageBytes,
                new ScanTrackingReceiptResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp, String trackingNumber, String carrier) {
                        toggleLoadingImageScan(false);

                        // The scanned number replaces anything already typed.
                        binding.etTracking.setText(trackingNumber);

                        // With no carrier detected, focus moves to etCarrier for manual entry.
                        // Otherwise the name is written there and matched against the spinner; for
                        // example, "fedex" selects "FedEx" at position 2 because the match ignores
                        // case.
                        if(carrier == null){
                            binding.etCarrier.requestFocus();
                        }
                        else{
                            binding.etCarrier.setText(carrier);
                            selectCarrier(carrier);
                        }
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        toggleLoadingImageScan(false);

                        showAPIResponseMessage(response, null);
                    }
                }
        );
    }

    /**
     * Returns true after selecting the first option whose text equals carrier, ignoring case. A
     * null or unmatched name such as "Amazon" returns false and leaves the selection as it was.
     */
    private boolean selectCarrier(String carrier){
        if(carrier == null){
            return false;
        }
        for(int pos = 0; pos < this.binding.spCarrier.getCount(); pos++){
            if(carrier.equalsIgnoreCase(String.valueOf(this.binding.spCarrier.getItemAtPosition(pos)))){
                this.binding.spCarrier.setSelection(pos);
                return true;
            }
        }
        return false;
    }

    private void toggleLoadingImageScan(Boolean loading){
        if(loading){
            this.binding.bScan.startAnimation();
        }
        else{
            this.binding.bScan.revertAnimation();
        }
    }

    private void saveTracking(){
        String trackingNumber = this.binding.etTracking.getText().toString();
        String carrier        = this.carrierSelected;

        // A non-empty tracking number and a chosen carrier are both required before any request is
        // sent.
        if(trackingNumber == null || trackingNumber.isEmpty() ||
           carrier == null || carrier.isEmpty()){
            showAlertDialog("Missing Fields", "A tracking number and shipment carrier is required to continue.", null);
            return;
        }

        binding.bSave.startAnimation();

        GenericResponseListener listener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                binding.bSave.revertAnimation();

                Intent intent = new Intent();
                // The empty intent carries no data; the caller learns only that the update
                // succeeded.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(APIResponse response) {
                binding.bSave.revertAnimation();
                showAPIResponseMessage(response, null);
            }
        };

        // The carrier sent is the spinner selection held in carrierSelected, not the text in
        // etCarrier.
        API.updateTxnTrackingNumber(
                this.transaction.id,
                trackingNumber,
                carrier,
                listener
        );
    }

    /**
     * Single-image picker with the camera shown and videos excluded. The pick comes back through
     * onActivityResult, where ImagePicker.shouldHandle recognizes it.
     */
    void selectPhotos() {
        ImagePicker.create(this)
                .returnMode(ReturnMode.NONE)
                .folderMode(false)
                .toolbarFolderTitle("Folder")
                .toolbarImageTitle("Tap to select")
                .toolbarArrowColor(Color.WHITE)
                .includeVideo(false)
                .single()
                .limit(1)
                .showCamera(true).imageDirectory("Camera")
                .enableLog(true)
                .start();
    }
}
