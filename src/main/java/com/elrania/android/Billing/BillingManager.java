package com.elrania.android.Billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is for setting/managing the connection to the google play store for billing.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    private boolean mIsServiceConnected;
    private final Activity                  mActivity;
    private final BillingUpdatesListener    mBillingUpdatesListener;
    public BillingClient                    mBillingClient;
    private int                             mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    public List<SkuDetails>                 skus = new ArrayList<>();

    private static final String BASE_64_ENCODED_PUBLIC_KEY = "CONSTRUCT_YOUR_KEY_AND_PLACE_IT_HERE";

    /**
     * Handles all the interactions with Play Store (via Billing library), maintains connection to
     * it through BillingClient and caches temporary states/data if needed
     */
    public BillingManager(Activity activity, ArrayList<String> skus, final BillingUpdatesListener updatesListener) {

        Log.d(TAG, "Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        Log.d(TAG, "Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    querySkuDetailsAsync(skus, new ProductsReadyListener() {
                        @Override
                        public void onProductsReady() {
                            mBillingUpdatesListener.onBillingClientSetupFinished();
                        }
                    });
                }
                mBillingClientResponseCode = billingResult.getResponseCode();
            }

            /**
             * Called to notify that the connection to the billing service was lost
             */
            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("billing",  "onPurchasesUpdated - responseCode: " + billingResult.getResponseCode());
        mBillingUpdatesListener.onPurchasesUpdated(billingResult.getResponseCode(), purchases);
    }

    public void initiatePurchaseFlow(final String skuId, final String billingType) {
        initiatePurchaseFlow(skuId, null, billingType);
    }

    /**
     * Start a purchase or subscription replace flow
     */
    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus,
                                     final @BillingClient.SkuType String billingType) {

        SkuDetails skuDetails = findSkuWithId(skuId);

        if (skuDetails == null) {
            return;
        }

        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        mBillingClient.launchBillingFlow(mActivity, purchaseParams);
    }

    public SkuDetails findSkuWithId(String skuId) {
        SkuDetails skuDetails = null;

        for(int i = 0; i < skus.size(); i++){
            if (skus.get(i).getSku().equalsIgnoreCase(skuId)) {
                skuDetails = skus.get(i);
            }
        }

        return skuDetails;
    }

    public Context getContext() {
        return mActivity;
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");

        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void querySkuDetailsAsync(ArrayList<String> skus, final ProductsReadyListener listener) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skus).setType(BillingClient.SkuType.SUBS);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        BillingManager.this.skus = skuDetailsList;
                        listener.onProductsReady();
                    }
                });
    }

    /**
     * Returns the value Billing client response code or BILLING_MANAGER_NOT_INITIALIZED if the
     * client connection response was not received yet.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    public boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Basic interface for events sent by BillingManager
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }


    public interface SkuDetailResponseListener {
        void onResponse(SkuDetails details);
    }

    public interface ProductsReadyListener {
        void onProductsReady();
    }

    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
}
