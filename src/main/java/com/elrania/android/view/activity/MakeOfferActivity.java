/*
 * Lets a buyer pick an offer for a post with a seek bar and submit it. The post arrives as a
 * parcelable extra, and its price in the smallest currency unit sets the bounds: the maximum is
 * the full price, and the minimum is half of it floored to whole hundreds, raised toward 500 when
 * lower. Each seek bar position from 0 to 100 maps linearly between those bounds. The result is
 * rounded to whole hundreds, or to multiples of 500 when the price is 5000 or more. Submitting
 * goes through a confirmation dialog and then the API, and success finishes with result code 1
 * after a two-second animation.
 */
package com.elrania.android.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityMakeOfferBinding;
import com.elrania.android.model.Offer;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.StorageUtil;

public class MakeOfferActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and initialize; both must use it for the post to arrive.
     */
    private static final String KEY_POST = "POST";

    ActivityMakeOfferBinding b;
    Post post;
    /**
     * Both bounds are in the smallest currency unit, like the post's price, and are set once in
     * initialize.
     */
    int min;
    int max;

    public static Intent newIntent(Context context, Post post) {
        Intent intent = new Intent(context, MakeOfferActivity.class);
        intent.putExtra(KEY_POST, post);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityMakeOfferBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        this.initialize();
    }

    private void initialize() {
        // load post from intent
        post = getIntent().getParcelableExtra(KEY_POST);
        // A missing post or a negative price closes the screen before any bound is computed.
        if (post == null || post.priceAsSmallestCurrencyUnit < 0) {
            showToast(R.string.something_went_wrong_loading_post_try_again);
            finish();
            return;
        }

        // set views
        setPostImage();
        b.tvPostTitle.setText(post.getTitle());
        b.tvPostPrice.setText(CurrencyUtil.getStringForPriceAsPenny(post.priceAsSmallestCurrencyUnit, 2));

        // calculate min / max offer based on price (min is half the price, rounded down to the dollar)
        min = (int)(new Double(post.priceAsSmallestCurrencyUnit) * .5) / 100 * 100;
        // The 500 floor never exceeds the price. A price of 700 gives 300, raised to 500; a price
        // of 300 gives 100, raised only to 300, so min equals max.
        if (min < 500) min = Math.min(500, post.priceAsSmallestCurrencyUnit);
        max = post.priceAsSmallestCurrencyUnit;

        // set seekbar min / max / seek positions
        b.seekBar.setMax(100);
        // The setProgress call below fires this listener, which already reads min and max, so both
        // must be set before this point.
        b.seekBar.setOnSeekBarChangeListener(onSeekBarChanged);
        b.seekBar.setProgress(50);

        // set min / max and other price views
        b.tvMin.setText(CurrencyUtil.getStringForPriceAsPenny(min, 2));
        b.tvMax.setText(CurrencyUtil.getStringForPriceAsPenny(max, 2));
        this.invalidateProgress();

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        b.bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onSubmitPressed(); }
        });
    }

    private void setPostImage() {
        Uri uri = post.getURIForThumbnail();
        StorageUtil.loadThumbnailForPost(uri, b.ivPost);
    }

    private void invalidateProgress() {
        // show the offer price for the current seekbar position
        b.tvAdjustedPrice.setText(CurrencyUtil.getStringForPriceAsPenny(getPriceForSeekbarPosition(), 2));
    }

    /**
     * Example: price 3999 gives min 1900. Progress 50 gives 1900 + 2099*0.5 = 2949.5, then /100 =
     * 29.495, which rounds to 29 and returns 2900. At progress 100 the same price gives 39.99,
     * which rounds to 40, and the final Math.min caps 4000 back to 3999.
     */
    private int getPriceForSeekbarPosition() {
        int roundingValue = 1; // round to nearest dollar
        // The step counts whole currency units because the value is divided by 100 before
        // rounding. For example, price 8000 at progress 50 gives 6000, then 60, then 60/5 = 12,
        // rounded 12, times 5 = 60, returning 6000.
        if (post.priceAsSmallestCurrencyUnit >= 5000) {
            roundingValue = 5; // round to nearest $5 for posts over $50
        }
        Log.d("Offer", "max: " + max + " - min: " + min + " - progress: " + b.seekBar.getProgress());
        Double sliderValue = min + (new Double(max - min) * new Double(((b.seekBar.getProgress() / 100.0))));
        Log.d("Offer", "sliderValueAsDollar: " + sliderValue);
        // Math.round on a double yields a long, which is cast back to int here.
        int roundedSliderValue = (int) (Math.round((sliderValue / 100) / roundingValue) * roundingValue); // round to nearest value
        return Math.min(roundedSliderValue * 100, max);
    }

    public void backPressed() {
        finish();
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChanged = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            invalidateProgress();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public void onSubmitPressed() {
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeOffer();
            }
        };
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Heads up")
                .setMessage("If your offer is accepted, the seller will expect you to pay. Consistently failing to follow through on accepted offers will count against you. Accepted offers expire after 24 hours.")
                .setPositiveButton("Send offer", onConfirm)
                .setNegativeButton("Cancel", null)
                .create();
        alert.show();
    }

    private void makeOffer() {
        b.bSubmit.startAnimation();
        // The price is read from the seek bar at confirm time, so it matches the value last shown
        // in tvAdjustedPrice.
        final int offerPrice = getPriceForSeekbarPosition();
        API.submitOfferForPost(new Offer(post, offerPrice, HopUp.getCurrentFirebaseUserId()), new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                AnalyticsUtils.madeOffer();
                b.bSubmit.doneLoadingAnimation(getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(getResources(), R.drawable.white_check));
                // animate before exiting
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setResult(1);
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(APIResponse response) {
                // Reverting restores the button so the user can adjust the offer and submit again.
                b.bSubmit.revertAnimation();
                showAPIResponseMessage(response, null);
            }
        });
    }

}
