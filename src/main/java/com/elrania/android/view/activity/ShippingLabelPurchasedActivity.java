/*
 * Displays a purchased postage label fetched from the URL passed as the "label_url" extra, and
 * lets the user save it to the device, print it, or close the screen. Glide loads the image at its
 * original size into the view and, through imageListener, keeps the decoded bitmap in imageBitmap.
 * Save and print both read that bitmap and do nothing until the load has finished. Saving first
 * goes through requestPhotoPermissions, and the write itself happens in the
 * photoPermissionsGranted override.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.print.PrintHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityShippingLabelPurchasedBinding;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.PhotoEncodingUtils;

public class ShippingLabelPurchasedActivity extends BaseActivity {

    ActivityShippingLabelPurchasedBinding b;
    String postageLabelUrl;
    Bitmap imageBitmap;

    /**
     * The URL travels as an intent extra under "label_url", the same key initialize reads back.
     */
    public static Intent newIntent(String postageLabelUrl){
        Intent intent = new Intent(HopUp.getContext(), ShippingLabelPurchasedActivity.class);
        intent.putExtra("label_url", postageLabelUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityShippingLabelPurchasedBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        initialize();
    }

    private void initialize(){
        postageLabelUrl = getIntent().getStringExtra("label_url");
        // SIZE_ORIGINAL keeps the label at full resolution, which the saved and printed copies
        // reuse, and centerInside fits it in the view without cropping.
        RequestOptions requestOptions = new RequestOptions()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .centerInside();
        Glide.with(HopUp.getContext())
                .load(postageLabelUrl)
                .apply(requestOptions)
                .listener(imageListener)
                .into(b.ivLabel);
        b.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        b.bPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrint();
            }
        });
        // Done and the close button share one listener, so both simply finish the activity.
        View.OnClickListener doneClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        };
        b.bDone.setOnClickListener(doneClickListener);
        b.bClose.setOnClickListener(doneClickListener);
    }

    /**
     * Both callbacks return false, so Glide still puts the result into the ImageView; a failed
     * load leaves imageBitmap null.
     */
    private RequestListener imageListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // Kept so save and print can reuse the loaded image without fetching it again.
            Bitmap bitmap=((BitmapDrawable)resource).getBitmap();
            imageBitmap = bitmap;
            return false;
        }
    };

    public void onSave() {
        // Does not save here; the write happens in photoPermissionsGranted below.
        requestPhotoPermissions(false);
    }

    @Override
    public void photoPermissionsGranted() {
        // Nothing is saved if the label has not loaded yet.
        if (imageBitmap == null){
            return;
        }
        boolean success = PhotoEncodingUtils.saveBitmapImage(imageBitmap, "Shipping label");
        if (success){
            // The button label doubles as confirmation, and the analytics event is sent only on a
            // successful write.
            b.bSave.setText("Saved!");
            AnalyticsUtils.savedShipLabel();
        } else {
            showAlertDialog("Error Saving", getString(R.string.generic_error_message), null);
        }
    }

    public void onDone() {
        finish();
    }

    public void onPrint() {
        if (imageBitmap == null){
            return;
        }
        // The analytics event is sent from the print-finished callback, not when printing starts.
        PrintHelper.OnPrintFinishCallback callback = new PrintHelper.OnPrintFinishCallback() {
            @Override
            public void onFinish() {
                AnalyticsUtils.printedShipLabel();
            }
        };
        PrintHelper photoPrinter = new PrintHelper(this);
        // Fit mode scales the whole label onto the page without cropping.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.printBitmap("Shipping label", imageBitmap, callback);
    }
}
