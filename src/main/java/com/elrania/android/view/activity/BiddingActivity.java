/*
 * Runs the live auction screen for one post: it loads the post, shows its comment feed, countdown
 * and highest bid, and lets the user comment and place bids. Bidding works in two taps. The first
 * tap widens the button into a "Confirm" prompt, and the second sends the bid, with an optional
 * payment pre-authorization retry. Real-time updates arrive over a Pusher channel named after the
 * post id and are merged into the shared `data` post before the view is redrawn. Readiness to bid
 * comes from the server's auction preferences and is shared through `isReadyToBid`, which routes
 * taps either to bidding or to the preferences screen.
 */
package com.elrania.android.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.PusherManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityBiddingBinding;
import com.elrania.android.model.AuctionComment;
import com.elrania.android.model.AuctionPreference;
import com.elrania.android.model.Post;
import com.elrania.android.model.User;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetPostResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.AuctionCommentsAdapter;
import com.elrania.android.view.adapter.PostAdapter;
import com.pusher.client.Pusher;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class BiddingActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult when opening the preferences screen, and
     * matched in onActivityResult to detect a completed setup.
     */
    private static final int REQUEST_AUCTION_PREFERENCES = 115;

    ActivityBiddingBinding binding;

    String postId;
    /**
     * Post loaded by refreshPost; live channel events mutate this same object before
     * invalidateView redraws from it.
     */
    Post data;
    AuctionCommentsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Two-step bid state: false means the next bid tap only shows the confirm prompt, and true
     * means the next tap actually submits the bid.
     */
    private Boolean confirmingBid = false;
    /**
     * Last preferences fetched from the server; they are handed to the preferences screen so it
     * can open with them.
     */
    private AuctionPreference auctionPrefs;
    private Channel auctionChannel;
    private MediaPlayer mediaPlayer;
    /**
     * Last text the bid watcher wrote into the field; comparing against it lets the watcher ignore
     * the echo of its own setText.
     */
    private String currentBidInput = "$0";
    /**
     * Current countdown, replaced each time startCountdown runs and cancelled in onDestroy.
     */
    private CountDownTimer countdownTimer;
    /**
     * True once the server reports both a shipping address and a payment method, or the
     * preferences screen returns RESULT_OK; it decides whether bid taps bid or open preferences.
     */
    private Boolean isReadyToBid = false;

    /**
     * Builds the launch intent; the "post_id" extra is read back in onCreate and used both for API
     * calls and as the Pusher channel name.
     */
    public static Intent newIntent(Context context, String postId) {
        Intent intent = new Intent(context, BiddingActivity.class);
        intent.putExtra("post_id", postId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding must exist before initialize, because every listener set up there reaches
        // views through it.
        binding = ActivityBiddingBinding.inflate(getLayoutInflater());

        // postId has to be read before initialize, since subscribeToAuctionUpdates subscribes to
        // the channel named by it.
        postId = getIntent().getStringExtra("post_id");

        setContentView(binding.getRoot());

        initialize();

        AnalyticsUtils.viewAnAuction(postId);

        refreshPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from the preferences screen marks the user ready without refetching
        // preferences, and switches the button back to "Bid".
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_AUCTION_PREFERENCES) {
                isReadyToBid = true;
                animateStartBidding(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("Pusher", "onResume auctionChannel: " + auctionChannel + " - isSubscribed: " + (auctionChannel != null && auctionChannel.isSubscribed()));
        // initialize already subscribed during onCreate, so this only resubscribes after onPause
        // has cleared the channel.
        if (auctionChannel == null) {
            subscribeToAuctionUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it cannot keep touching the date view after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Unsubscribes by channel name and clears the field; onPause may already have done this,
        // in which case the field is null and this is skipped.
        if (auctionChannel != null) {
            Log.d("Pusher", "onDestroy Unsubscribing from auction channel");
            PusherManager.instance().pusher.unsubscribe(auctionChannel.getName());
            auctionChannel = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("BiddingActivity", "onPause");
        // Clearing the field here is what makes onResume subscribe again when the screen returns.
        if (auctionChannel != null) {
            Log.d("Pusher", "onPause Unsubscribing from auction channel");
            PusherManager.instance().pusher.unsubscribe(auctionChannel.getName());
            auctionChannel = null;
        }
    }

    /**
     * Wires every control and starts the live connection; it is called once from onCreate, after
     * the binding and postId are set.
     */
    public void initialize() {

        setupTableView();

        binding.ivSettings.setOnClickListener(view -> {
            navigateToAuctionPreferences();
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.bBid.setOnClickListener(buyClickListener);

        // Reformats the bid field as US currency on every keystroke by treating all typed digits
        // as cents.
        binding.etBid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the callback caused by its own setText below. The listener is also
                // detached while it rewrites the text, so setText cannot re-enter this method.
                if (!s.toString().equals(currentBidInput)) {
                    binding.etBid.removeTextChangedListener(this);

                    // Example: typing makes "$1.234"; the non-digits are stripped to "1234",
                    // divided by 100 to 12.34, and the field becomes "$12.34" with the cursor at
                    // the end.
                    String originalString = s.toString().replaceAll("[^\\d]", "");
                    if(!originalString.isEmpty()){
                        double parsed = Double.parseDouble(originalString);
                        String formatted = NumberFormat.getCurrencyInstance(Locale.US).format(parsed / 100);

                        currentBidInput = formatted;
                        binding.etBid.setText(formatted);
                        binding.etBid.setSelection(formatted.length());
                    }
                    else{
                        currentBidInput = "";
                        binding.etBid.setText(currentBidInput);
                    }

                    binding.etBid.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The keyboard's Done action behaves exactly like tapping the bid button.
        binding.etBid.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                buyClickListener.onClick(v);
                hideKeyboard();
                return true;
            }
            return false;
        });

        // Tapping the field before setup is complete sends the user to the preferences screen
        // instead of letting them type a bid.
        binding.etBid.setOnClickListener(view -> {
            if (!isReadyToBid) {
                navigateToAuctionPreferences();
            }
        });

        binding.bPostComment.setOnClickListener(view -> {
            String comment = binding.etComment.getText().toString().trim();
            if (!comment.isEmpty()) {
                postComment(comment);
            } else {
                showToast("Comment cannot be empty");
            }
        });

        binding.etComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String comment = binding.etComment.getText().toString().trim();
                if (!comment.isEmpty()) {
                    postComment(comment);
                } else {
                    showToast("Comment cannot be empty");
                }
                return true;
            }
            return false;
        });

        // The shared Pusher client is connected before subscribing, so the subscription can
        // complete once the connection is up.
        PusherManager.instance().pusher.connect();

        subscribeToAuctionUpdates();

        // Fetches preferences to decide whether the button should read "Bid" or "Get Started
        // Bidding".
        refreshCheckIfIsReadyToBid();

    }

    /**
     * Sends a comment and shows a loading animation on the post button until the API answers. The
     * new comment is not added locally here; the feed grows only through channel events or a
     * refresh.
     */
    private void postComment(String comment) {
        if (comment.isEmpty()) {
            showToast("Comment cannot be empty");
            return;
        }

        hideKeyboard();

        // Start the button's loading animation
        binding.bPostComment.startAnimation();

        API.createAuctionComment(postId, comment, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                // Callbacks switch to the main thread before touching views, and both outcomes
                // revert the button animation so it never stays stuck loading.
                runOnUiThread(() -> {
                    binding.bPostComment.revertAnimation();
                    // The text is cleared only on success, so a failed comment stays in the field
                    // for a retry.
                    binding.etComment.setText("");
                    showToast("Comment posted.");
                    hideKeyboard();
                });
            }

            @Override
            public void onFailure(APIResponse response) {
                runOnUiThread(() -> {
                    binding.bPostComment.revertAnimation();
                    showToast("Failed to post comment. Please try again.");
                    hideKeyboard();
                });
            }
        });
    }

    /**
     * Shared by the bid button and the field's Done action: ready users go through the two-step
     * bid in buyPressed, and everyone else goes to preferences.
     */
    View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            hideKeyboard();

            if (isReadyToBid) {
                buyPressed(false);
            } else {
                navigateToAuctionPreferences();
            }
        }
    };

    /**
     * Loads auction preferences and derives readiness from them, hiding the bid controls behind a
     * progress bar while the request runs.
     */
    public void refreshCheckIfIsReadyToBid() {
        invalidateViewForBidReadiness(isReadyToBid, true);
        showLoadingBidStatus(true);

        API.getAuctionPreferences(new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                showLoadingBidStatus(false);

                JSONObject dataObj = response.dataObject;
                // Readiness requires both a shipping address id and a payment method id to be
                // present and non-null; a missing data object counts as not ready.
                if (dataObj != null && !dataObj.isNull("auction_shipping_address_id") && !dataObj.isNull("auction_payment_method_id")) {
                    auctionPrefs = AuctionPreference.getData(dataObj);
                    isReadyToBid = true;
                    animateStartBidding(false);
                } else {
                    isReadyToBid = false;
                    animateStartBidding(true);
                }
                invalidateViewForBidReadiness(isReadyToBid, false);
            }

            @Override
            public void onFailure(APIResponse response) {
                // On failure the previous readiness value is kept, and only the error message is
                // shown.
                invalidateViewForBidReadiness(isReadyToBid, false);
                showAPIResponseMessage(response, "Error Getting Auction Preferences");
                showLoadingBidStatus(false);
            }
        });
    }

    private void invalidateViewForBidReadiness(Boolean isReadyToBid, Boolean isLoadingAuctionPrefs) {
    }

    /**
     * Uses alpha rather than visibility for the field and button so their layout space, which the
     * width animations depend on, stays intact while the progress bar shows.
     */
    private void showLoadingBidStatus(Boolean shouldShow) {
        runOnUiThread(() -> {
            binding.etBid.setAlpha(shouldShow ? 0.0f: 1.0f);
            binding.bBid.setAlpha(shouldShow ? 0.0f: 1.0f);
            if (shouldShow) {
                binding.pbLoadingBidStatus.setVisibility(View.VISIBLE);
            } else {
                binding.pbLoadingBidStatus.setVisibility(View.GONE);
            }
        });
    }

    private void navigateToAuctionPreferences() {
        startActivityForResult(AuctionPreferencesActivity.newIntent(HopUp.getContext(), auctionPrefs), REQUEST_AUCTION_PREFERENCES);
    }

    /**
     * Subscribes to the "auction_updated" event on the channel named by postId and stores the
     * returned channel so the lifecycle methods can unsubscribe it. Each event may carry new
     * comments, updated auction fields, or both.
     */
    private void subscribeToAuctionUpdates() {
        Pusher pusher = PusherManager.instance().pusher;
        Log.d("Pusher", "channel: " + pusher.getChannel(postId) + " - isSubscribed: " + (pusher.getChannel(postId) != null && pusher.getChannel(postId).isSubscribed()));
        auctionChannel = pusher.subscribe(postId, new ChannelEventListener() {
            @Override
            public void onSubscriptionSucceeded(String channelName) {
                Log.d("Pusher", "Subscribed to " + channelName);
            }

            @Override
            public void onEvent(PusherEvent event) {
                // Events without a payload are ignored; any JSON or parsing error is caught below
                // and only printed, so one bad event does not stop later ones.
                if (event.getData() == null) return;

                try {
                    JSONObject payload = new JSONObject(event.getData());

                    // New comments are appended to the post's list, which is created if absent.
                    // The feed then scrolls to the last item, and a batch containing a bid gets a
                    // double-click vibration and sound, while other comments get a heavy click.
                    if (payload.has("auction_comments")) {
                        ArrayList<AuctionComment> newComments = AuctionComment.getObjectsFromJSONArray(payload.getJSONArray("auction_comments"));
                        if (data.auctionComments == null) {
                            data.auctionComments = new ArrayList<>();
                        }
                        data.auctionComments.addAll(newComments);

                        // View work is posted to the main thread, so it runs there whichever
                        // thread delivers the event.
                        runOnUiThread(() -> {
                            adapter.update(data.auctionComments);
                            binding.rvTable.scrollToPosition(adapter.getItemCount() - 1);

                            if (containsBidComment(newComments)) {
                                triggerVibration(VibrationEffect.EFFECT_DOUBLE_CLICK);
                                playBidSound();
                            } else {
                                triggerVibration(VibrationEffect.EFFECT_HEAVY_CLICK);
                            }
                        });
                    }

                    if (payload.has("auction_data")) {
                        JSONObject auctionData = payload.getJSONObject("auction_data");

                        // The new end time is stored as the raw string; invalidateView parses it
                        // again and restarts the countdown from it.
                        if (auctionData.has("auction_ends_at")) {
                            String newAuctionEndsAtString = auctionData.getString("auction_ends_at");
                            Date newAuctionEndsAt = DateUtils.convertToDate(newAuctionEndsAtString);
                            if(data.auctionEndsAt != null){
                                Date oldAuctionEndsAt = DateUtils.convertToDate(data.auctionEndsAt);
                                newAuctionEndsAt.after(oldAuctionEndsAt);
                            }
                            data.auctionEndsAt = newAuctionEndsAtString;
                        }

                        // highest_bid replaces the stored value outright, with no comparison
                        // against the old bid.
                        if (auctionData.has("highest_bid")) {
                            data.highestBid = auctionData.getInt("highest_bid");
                        }

                        if (auctionData.has("auction_winner_id")) {
                            String newWinnerId = auctionData.getString("auction_winner_id");
                            // Vibrate when the first winner is set
                            if (data.auctionWinnerId == null) {
                                triggerVibration(VibrationEffect.EFFECT_DOUBLE_CLICK);
                            }
                            data.auctionWinnerId = newWinnerId;
                        }

                        // Any auction_data event redraws the whole screen from the updated post
                        // and bounces the highest-bid label, even when the bid itself did not
                        // change.
                        runOnUiThread(() -> {
                            invalidateView(data);
                            animateBidIncrease(binding.tvHighestBid);
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "auction_updated");
    }

    /**
     * Bounces the label 50 pixels up over 100 ms, then back down over 800 ms with a mild overshoot
     * (tension 0.5) so it settles with a small dip.
     */
    private void animateBidIncrease(View highestBidLabel) {
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(highestBidLabel, "translationY", 0f, -50f);
        upAnimator.setDuration(100);

        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(highestBidLabel, "translationY", -50f, 0f);
        downAnimator.setDuration(800);
        downAnimator.setInterpolator(new OvershootInterpolator(0.5f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(upAnimator, downAnimator);

        // Start the animation on the UI thread
        new Handler(getMainLooper()).post(animatorSet::start);
    }

    /**
     * Returns true as soon as any comment's type matches the bid type, ignoring case; an empty
     * list returns false.
     */
    private boolean containsBidComment(ArrayList<AuctionComment> comments) {
        for (AuctionComment comment : comments) {
            if (comment.type.equalsIgnoreCase(AuctionComment.TYPE_BID)) {
                return true;
            }
        }
        return false;
    }

    private void triggerVibration(int effectType) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Predefined vibration effects need API 29 (Q); older devices get a plain 100 ms buzz
            // whatever effect was asked for.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(effectType));
            } else {
                // For older versions, use a simple vibration
                vibrator.vibrate(100); // Vibrate for 100 milliseconds
            }
        }
    }

    /**
     * Lazily creates one player for the bid sound. If it is still playing, it is replaced by a
     * fresh player, so a rapid second bid restarts the sound from the beginning.
     */
    private void playBidSound() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.new_bid);
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.new_bid);
        }
        mediaPlayer.start();
    }

    /**
     * Restarts the countdown only when the new end time is later than the old one; an equal or
     * earlier time leaves the timer running.
     */
    private void resetCountdownIfNecessary(Date oldAuctionEndsAt, Date newAuctionEndsAt) {
        if (newAuctionEndsAt.after(oldAuctionEndsAt)) {
            // Reset the countdown timer
            countdownTimer = PostAdapter.startCountdown(binding.tvDate, newAuctionEndsAt.getTime(), countdownTimer, null);
        }
    }

    /**
     * Implements the two-tap bid. The first call only flips confirmingBid and shows the confirm
     * prompt; the second sends the bid in cents. A field that does not parse (-1) stops both
     * steps.
     */
    private void buyPressed(final Boolean shouldPreAuthPaymentMethod) {
        int price = getCentsFromPriceField(binding.etBid);
        if (price == -1) return;
        if (confirmingBid) {
            // The flag is cleared before the request, so a further tap while it is in flight
            // starts a new confirm prompt rather than a second submission.
            confirmingBid = false;

            GenericResponseListener generalResponseListener = new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse generalResponse) {
                    animateConfirmBid(false);
                }

                @Override
                public void onFailure(APIResponse generalResponse) {
                    boolean showMsg = true;
                    // A 400 whose data says action_required "pre_auth" restores confirmingBid and
                    // asks for pre-authorization; accepting calls this method again with the flag
                    // set, which goes straight to submission. Every other failure shows the error
                    // and resets the button.
                    if (generalResponse.getHttpStatusCode() == 400) {
                        JSONObject errorObj = generalResponse.dataObject;
                        if (errorObj != null && errorObj.optString("action_required").equals("pre_auth")) {
                            showMsg = false;
                            confirmingBid = true;
                            showPreAuthConfirmationDialog();
                        }
                    }
                    if (showMsg) {
                        showAPIResponseMessage(generalResponse, "Error Placing Bid");
                        animateConfirmBid(false);
                    }
                }
            };
            API.bidOnAuction(postId, price, shouldPreAuthPaymentMethod, generalResponseListener);
        } else {
            confirmingBid = true;
            animateConfirmBid(true);
        }
    }

    /**
     * Widens the bid button from its current width to the span between the bid field's left edge
     * and the button's right edge. Example: field left 40, button left 600 and width 300 gives 600
     * - 40 + 300 = 860 pixels.
     */
    private void animateButtonToTargetView() {
        int startWidth = binding.bBid.getWidth();
        int endWidth = binding.bBid.getLeft() - binding.etBid.getLeft() + binding.bBid.getWidth();

        ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        widthAnimator.setDuration(300);
        widthAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.bBid.getLayoutParams();
            layoutParams.width = animatedValue;
            binding.bBid.setLayoutParams(layoutParams);
        });
        widthAnimator.start();
    }

    private void animateButtonToOriginalSize() {
        int startWidth = binding.bBid.getWidth();
        // The density is cast to int before multiplying, so it is truncated: at density 2.75 the
        // target is 140 * 2 = 280 pixels.
        int endWidth = 140 * (int) getResources().getDisplayMetrics().density; // Default width

        ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        widthAnimator.setDuration(300);
        widthAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.bBid.getLayoutParams();
            layoutParams.width = animatedValue;
            binding.bBid.setLayoutParams(layoutParams);
        });
        widthAnimator.start();
    }

    /**
     * true shows "Confirm <amount> Bid" using the field's cents value and widens the button; false
     * restores "Bid", the default width and an empty field, which also clears the typed bid.
     */
    private void animateConfirmBid(Boolean isConfirm) {
        if (isConfirm) {
            int price = getCentsFromPriceField(binding.etBid);
            if (price == -1) return;
            binding.bBid.setText("Confirm " + CurrencyUtil.getStringForPriceAsPenny(price, 2) + " Bid");
            animateButtonToTargetView();
        } else {
            binding.bBid.setText("Bid");
            animateButtonToOriginalSize();
            binding.etBid.setText("");
        }
    }

    /**
     * true shows "Get Started Bidding" at the wide size for users who are not set up; false shows
     * the normal "Bid" button. It runs on the main thread because callers include API callbacks.
     */
    private void animateStartBidding(Boolean isStart) {
        runOnUiThread(() -> {
            if (isStart) {
                binding.bBid.setText("Get Started Bidding");
                animateButtonToTargetView();
            } else {
                binding.bBid.setText("Bid");
                animateButtonToOriginalSize();
            }
        });
    }

    /**
     * Offers to retry the pending bid with pre-authorization. Cancel drops the confirm state and
     * resets the button, while accepting relies on confirmingBid still being true so that
     * buyPressed submits immediately.
     */
    private void showPreAuthConfirmationDialog() {
        final String title = "Payment Pre-Auth Required to Bid";
        String message = "A Payment Pre-Authorization is a temporary hold on the funds on your payment method, but we do not charge you or withdraw those funds until you win the auction. " +
                "This is to ensure that you have the funds before you can bid. We will cancel the hold as soon as the auction ends.";
        showAlertDialog(title, message, "Authorize & Bid", "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User pressed "Authorize & Bid"
                        BiddingActivity.this.buyPressed(true);
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User pressed "Cancel"
                        BiddingActivity.this.confirmingBid = false;
                        BiddingActivity.this.animateConfirmBid(false);
                    }
                });
    }

    // Given a TextView that only contains a price-like string, returns the number (not rounded) as an int
    public int getPriceFromPriceField(TextView priceField) {
        // Strips "$" and "," before parsing and truncates the result, so "$1,234.99" gives 1234;
        // unparseable text gives -1.
        int price = -1;
        Double priceDouble = Util.getDoubleFromInputString(priceField.getText().toString().replace("$", "").replace(",", ""));
        if (priceDouble != null) {
            price = priceDouble.intValue();
        }
        return price;
    }

    private int getCentsFromPriceField(TextView priceField) {
        // Strips "$" and "," and rounds the amount times 100, so "$12.34" gives 1234 cents; when
        // the helper returns null the result is -1, which callers treat as "no valid bid".
        Double priceDouble = Util.getDoubleFromInputString(priceField.getText().toString().replace("$", "").replace(",", ""));
        return priceDouble != null ? (int) Math.round(priceDouble * 100) : -1;
    }


    /**
     * Attaches the comment list with an empty adapter; comments are filled in later by
     * invalidateView and live events.
     */
    public void setupTableView() {
        ArrayList<AuctionComment> list = new ArrayList<>();
        adapter = new AuctionCommentsAdapter(list);
        layoutManager = new LinearLayoutManagerWrapper(HopUp.getContext());
        binding.rvTable.setLayoutManager(layoutManager);
        binding.rvTable.setAdapter(adapter);

        AuctionCommentsAdapter.OnUserClickListener listener = new AuctionCommentsAdapter.OnUserClickListener() {
            @Override
            public void onUserClicked(String action, User user) {
                // Only a "view" action with a known user opens that user's profile; other actions
                // are ignored.
                if (action.equalsIgnoreCase("view") && user != null) {
                    Intent intent = UserDetailsActivity.newIntent(HopUp.getContext(), user.getId());
                    startActivity(intent);
                }
            }
        };
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Redraws every auction field from the given post and rebinds the image and title clicks. It
     * is skipped once the activity is finishing or destroyed, because API and channel callbacks
     * can arrive after that.
     */
    public void invalidateView(Post data) {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        adapter.auctionSellerUid = data.getCreatorUID();
        // The "reserve" label is shown only when the reserve price is 0 or less.
        binding.tvReserve.setVisibility(data.auctionReservePrice > 0 ? View.GONE : View.VISIBLE);
        adapter.update(data.auctionComments);
        binding.rvTable.scrollToPosition(adapter.getItemCount() - 1);
        binding.tvTitle.setText(data.getTitle());
        Long time = DateUtils.convertToDate(data.auctionEndsAt).getTime();
        // The old timer is handed in and the returned one replaces the field, so onDestroy always
        // cancels the most recent countdown.
        countdownTimer = PostAdapter.startCountdown(binding.tvDate, time, countdownTimer, null);
        // A negative highest bid is shown as 0.
        String highestBidPrice = CurrencyUtil.getStringForPriceAsPenny(data.highestBid >= 0 ? data.highestBid : 0, 0);
        binding.tvHighestBid.setText(highestBidPrice);
        // Resetting currentBidInput lets the watcher treat the next keystroke as new input.
        currentBidInput = "";
        // The hint asks for at least 500 more than the current highest bid: a highest bid of 2500
        // builds the hint from 3000.
        binding.etBid.setHint("Bid " + CurrencyUtil.getStringForPriceAsPenny(data.highestBid + 500, 0) + " or more");

        StorageUtil.loadPublicImage(new RequestOptions().override(300, 300).centerCrop(), data.getFirstFullSizeMediaUri(), binding.ivImg);

        binding.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PostDetailsActivity.newIntent(HopUp.getContext(), data, data.getId(), "auction_detail", false, false));
            }
        });

        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PostDetailsActivity.newIntent(HopUp.getContext(), data, data.getId(), "auction_detail", false, false));
            }
        });
    }

    /**
     * Fetches the auction post, stores it as `data` and redraws the screen from it; errors only
     * show a message and leave the previous state.
     */
    public void refreshPost() {
        GetPostResponseListener listener = new GetPostResponseListener() {
            @Override
            public void onSuccess(Post post) {
                data = post;
                invalidateView(post);
            }

            @Override
            public void onError(APIResponse errorResponse) {
                showAPIResponseMessage(errorResponse, "Error Refreshing Auction");
            }
        };

        API.getPostAuction(postId, "", listener);
    }


}
