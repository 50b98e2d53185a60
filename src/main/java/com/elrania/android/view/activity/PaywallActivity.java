/*
 * Shows the subscription paywall. It picks one subscription SKU from the monetization config and
 * asks a BillingManager for that SKU's details. It fills the title, profile images, stats and
 * price text from a PaywallModel fetched from the server. The price line is drawn from two paths:
 * when the server model arrives and when billing setup finishes. Each path reads the first loaded
 * SkuDetails, so whichever runs last with details present sets the text. A Buy tap starts the Play
 * purchase flow for the chosen SKU; a matching successful purchase is sent to the server with its
 * token, after which the user is marked premium and the welcome dialog closes the screen.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elrania.android.Billing.BillingManager;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityPaywallBinding;
import com.elrania.android.model.PaywallModel;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class PaywallActivity extends BaseActivity implements BillingManager.BillingUpdatesListener {

    ActivityPaywallBinding binding;

    /**
     * Starts as an empty model so invalidatePaywall has a non-null value before the server reply
     * arrives; a successful fetch in refreshPaywallViewData replaces it wholesale.
     */
    private PaywallModel model = new PaywallModel();

    /**
     * Created in initialize with a list holding only subscriptionSku, which is why its skus list
     * is read at index 0 as the details for that SKU.
     */
    private BillingManager mBillingManager;
    /**
     * Chosen once in initialize; the purchase request and the check in onPurchasesUpdated both use
     * it, so it must not change between the two.
     */
    public String subscriptionSku;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PaywallActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPaywallBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // initialize must run before invalidatePaywall, because invalidatePaywall reads
        // mBillingManager.skus and mBillingManager stays null until initialize creates it.
        initialize();

        refreshPaywallViewData();
        // The server fetch is asynchronous, so the empty model is drawn at once here; the reply
        // redraws the screen later.
        invalidatePaywall(this.model);
    }

    private void refreshPaywallViewData() {
        API.getPaywallView(new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                // The fetched model replaces the field so later redraws use it; on failure the
                // previous model stays on screen.
                PaywallModel model = PaywallModel.getPaywallModel(response.dataObject);
                PaywallActivity.this.model = model;
                invalidatePaywall(model);
            }

            @Override
            public void onFailure(APIResponse response) {
                // Nothing on screen is reset here; only a message with this fallback title
                // appears.
                showAPIResponseMessage(response, "Error Getting Latest Prices");
            }
        });
    }

    private void invalidatePaywall(PaywallModel model) {
        if (model == null) return;
        binding.tvTitle.setText(model.title);
        // Up to three images fill ivProfile1 to ivProfile3 in order, and extra URLs are ignored.
        // The stat and social-proof texts are set only inside this branch, so a model with no
        // images leaves them untouched.
        if (model.profileImageUrls != null && model.profileImageUrls.size() > 0) {

            // Shared by all three loads: original size, no disk caching so each image is fetched
            // again, and a small placeholder drawable shown if a load fails.
            RequestOptions requestOptions = new RequestOptions()
                    .centerInside()
                    .override(Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(ContextCompat.getDrawable(HopUp.getContext(), R.drawable.profile_placeholder_dark_small));

            Glide.with(this)
                    .load(model.profileImageUrls.get(0))
                    .apply(requestOptions)
                    .placeholder(R.drawable.profile_placeholder_dark)
                    .into(binding.ivProfile1);
            // Each later slot loads only when the list is long enough, so get(1) and get(2) are
            // guarded by these size checks.
            if (model.profileImageUrls.size() > 1) {
                Glide.with(this)
                        .load(model.profileImageUrls.get(1))
                        .apply(requestOptions)
                        .placeholder(R.drawable.profile_placeholder_dark)
                        .into(binding.ivProfile2);
            }
            if (model.profileImageUrls.size() > 2) {
                Glide.with(this)
                        .load(model.profileImageUrls.get(2))
                        .apply(requestOptions)
                        .placeholder(R.drawable.profile_placeholder_dark)
                        .into(binding.ivProfile3);

            }

            binding.tvStat1.setText(model.stat1Description);
            // Hidden only when joinsDescription is null; an empty string still shows the view.
            if(model.joinsDescription != null) {
                binding.tvSocialProof.setText(model.joinsDescription);
                binding.tvSocialProof.setVisibility(View.VISIBLE);
            } else {
                binding.tvSocialProof.setVisibility(View.GONE);
            }
        }


        // The price is refreshed on every redraw. If no SKU details have loaded yet,
        // invalidatePriceTextView returns early and the current text stays.
        SkuDetails details = null;

        if (mBillingManager.skus.size() > 0) {
            details = mBillingManager.skus.get(0);
        }
        this.invalidatePriceTextView(details);
    }

    private void invalidatePriceTextView(SkuDetails details) {
        Log.d("paywall", details != null ? details.toString() : "No product details yet.");

        if (details == null) {
            return;
        }

        Typeface fontNormal = Typeface.DEFAULT;
        Typeface fontBold = Typeface.create(fontNormal, Typeface.BOLD);

        // Builds one string from three bold pieces coloured primary, accent and primary; a
        // RelativeSizeSpan of 1 keeps the size unchanged. With a price of $4.99 the result reads:
        // Unlimited free access for 1 month then $4.99/mo. Cancel anytime.
        SpannableStringBuilder priceTxt1 = new SpannableStringBuilder("Unlimited");
        priceTxt1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HopUp.getContext(), R.color.colorPrimary)), 0, priceTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt1.setSpan(new RelativeSizeSpan((float) 1), 0, priceTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt1.setSpan(new StyleSpan(fontBold.getStyle()), 0, priceTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder priceTxt2 = new SpannableStringBuilder(" free access for 1 month ");
        priceTxt2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HopUp.getContext(), R.color.colorAccent)), 0, priceTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt2.setSpan(new RelativeSizeSpan((float) 1), 0, priceTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt2.setSpan(new StyleSpan(fontBold.getStyle()), 0, priceTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // getPrice returns the store's already formatted price with its currency symbol, so no
        // number formatting is done here.
        SpannableStringBuilder priceTxt3 = new SpannableStringBuilder("then " + details.getPrice() + "/mo. Cancel anytime.");
        priceTxt3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HopUp.getContext(), R.color.colorPrimary)), 0, priceTxt3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt3.setSpan(new RelativeSizeSpan((float) 1), 0, priceTxt3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt3.setSpan(new StyleSpan(fontBold.getStyle()), 0, priceTxt3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        priceTxt1.append(priceTxt2);
        priceTxt1.append(priceTxt3);

        binding.tvPrice.setText(priceTxt1);
    }


    private void initialize() {
        AnalyticsUtils.didSeePaywall();
        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Log.v("Paywall", "Paywall - monetization config ");
        Log.v("Paywall", ConfigManager.instance().getConfig().monetizationConfig.toString());

        // Users who have already joined the free trial get the first other subscription and an
        // Upgrade label; everyone else gets the main trial SKU and the config's button text. When
        // the config is missing or monetization is off, subscriptionSku is left unset.
        if (ConfigManager.instance().configAvailable() && ConfigManager.instance().getConfig().monetizationConfig.enabled) {
            if (HopUp.getCurrentHopUpUser().isHasJoinedFreeTrial()) {
                subscriptionSku = ConfigManager.instance().getConfig().monetizationConfig.otherSubscriptions.get(0); // always use first secondary sub

                binding.bBuy.setText("Upgrade");

            } else {
                subscriptionSku = ConfigManager.instance().getConfig().monetizationConfig.mainTrialSubscriptionId;
                binding.bBuy.setText(ConfigManager.instance().getConfig().monetizationConfig.ctaButtonText);
            }

        } else {
            binding.bBuy.setText("Service Unavailable");
        }

        // The manager is limited to this single SKU.
        ArrayList<String> allowSubscriptionsSkus = new ArrayList<>();
        allowSubscriptionsSkus.add(subscriptionSku);
        // Initialize BillingManager on PaywallActivity creation.
        mBillingManager = new BillingManager(this, allowSubscriptionsSkus, this);

        binding.bBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClicked();
            }
        });

        binding.bLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLearnMoreClicked();
            }
        });

    }


    public void onBuyClicked() {
        AnalyticsUtils.didTapBuyButton();

        // The config is checked again at tap time rather than relying on the label set in
        // initialize; when it is off, only a dialog appears and no purchase starts.
        if (ConfigManager.instance().configAvailable() && ConfigManager.instance().getConfig().monetizationConfig.enabled) {
            mBillingManager.initiatePurchaseFlow(subscriptionSku, BillingClient.SkuType.SUBS);
        } else {
            showAlertDialog("Service Unavailable", "Please check back later for access to this service.", null);
        }
    }

    public void onLearnMoreClicked() {
        Intent learnMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/2476088?co=GENIE.Platform%3DAndroid&hl=en"));
        startActivity(learnMoreIntent);
    }

    @Override
    public void onBillingClientSetupFinished() {
        // Runs when billing setup completes. It draws the price from the first loaded SKU, or
        // leaves the text unchanged if none loaded.
        SkuDetails details = null;
        if (mBillingManager.skus.size() > 0) {
            details = mBillingManager.skus.get(0);
        }
        invalidatePriceTextView(details);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Log.d("billing", "onPurchasesUpdated " + responseCode + " - " + purchases);
        // Only the first purchase and its first SKU are examined. An OK result for another SKU, or
        // an empty or null list, does nothing.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null && purchases.size() > 0 && purchases.get(0).getSkus().get(0).equals(subscriptionSku)) {

                Purchase purchase = purchases.get(0);
                Log.d("billing", "purchase: " + purchase);
                String purchaseToken = ((Purchase) purchase).getPurchaseToken();
                String productId = ((Purchase) purchase).getSkus().get(0);

                AnalyticsUtils.purchasedPremium();

                GenericResponseListener responseListener = new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        onSuccessfulUpgradeAccount();
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        showAlertDialog("Error Upgrading Account", getString(R.string.generic_error_message), null);
                    }
                };
                // The server upgrade uses the Play purchase token and product id. The local
                // subscription state changes only after the server accepts it, in
                // onSuccessfulUpgradeAccount.
                API.upgradeAccountToPremium(HopUp.getCurrentHopUpUser().getId(), purchaseToken, productId, responseListener);
            }

        } else if (responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            // Already owned and user-cancelled purchases show no message
            showAlertDialog("Error Processing", getString(R.string.generic_error_message), null);
        }
    }

    private void onSuccessfulUpgradeAccount() {
        showAlertDialog("Welcome to Premium!", "Your membership is activated and ready to use. If you have any questions regarding your account please email us: " + getString(R.string.support_email), "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // Sets the current user's subscription state to 1 locally as soon as the dialog is shown,
        // not when it is closed.
        HopUp.getCurrentHopUpUser().setSubscriptionState(1);
    }
}
