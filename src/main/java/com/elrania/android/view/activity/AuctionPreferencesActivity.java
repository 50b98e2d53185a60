/*
 * Lets the user set the shipping address and payment method used for auctions. On create,
 * initialize wires the controls and requests a Stripe setup intent, whose response builds and
 * configures a PaymentSheet.FlowController. refreshAuctionPrefs then loads the saved preferences
 * and, if they lack an address, fetches the account's preferred address. Address edits go through
 * AddressInputActivity and come back in onActivityResult. Save confirms the setup intent through
 * the flow controller, and only a Completed result leads to savePreferences, which sends the
 * shipping address and returns RESULT_OK on success. The prefs field is the shared state that
 * every address display reads.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityAuctionPreferencesBinding;
import com.elrania.android.model.AuctionPreference;
import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.AddressResponseListener;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.SetupIntentResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AddressUtil;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.paymentsheet.PaymentOptionCallback;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.model.PaymentOption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuctionPreferencesActivity extends BaseActivity {
    ActivityAuctionPreferencesBinding binding;

    /**
     * Null until the setup-intent request succeeds; until then the payment row and the Save button
     * do nothing.
     */
    private PaymentSheet.FlowController flowController;

    private PaymentSheetSetupIntentResponse paymentSheetSetupIntentResponse;


    /**
     * Starts empty so the view shows its placeholder, and is replaced entirely when
     * refreshAuctionPrefs receives server data.
     */
    private AuctionPreference prefs = new AuctionPreference();

    public static Intent newIntent(Context context, AuctionPreference prefs) {
        Intent intent = new Intent(context, AuctionPreferencesActivity.class);
        intent.putExtra("prefs", prefs);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityAuctionPreferencesBinding.inflate(this.getLayoutInflater());

        this.setContentView(
                this.binding.getRoot()
        );
        this.initialize();
        this.refreshAuctionPrefs();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 108, the code openAddressEditor uses, is
        // handled. A cancelled editor leaves the address unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 108) {
                if (data == null) return;

                this.handleAddressChange(data, requestCode);
                return;
            }
        }
    }


    /**
     * Stores the returned address only in prefs; it reaches the server later, in savePreferences.
     * RESULT_OK is set already here, so the caller sees a result even if the user backs out
     * without saving.
     */
    private void handleAddressChange(Intent data, int requestCode) {
        ShippingInformation address = data.getParcelableExtra("address");

        if (address == null) return;

        this.prefs.shippingAddress = address;
        this.invalidateView();
        this.setResult(RESULT_OK);
    }


    private void initialize() {

        binding.ivBack.setOnClickListener(view -> finish());
        this.setTitle("Auction Preferences");

        binding.llShipping.setOnClickListener(view -> {
            openAddressEditor();
        });


        // Save does not post the preferences directly. It confirms the setup intent, and saving
        // follows in onPaymentSheetResult once confirmation completes.
        binding.bSave.setOnClickListener(view -> this.confirmSetupIntent());
        // refreshAuctionPrefs, called right after initialize in onCreate, shows this spinner again
        // while it loads.
        binding.pbLoadingAddress.setVisibility(View.GONE);

        invalidateView();
        refreshSetupIntent();

        binding.llPayment.setOnClickListener(view -> {
            if (this.flowController == null) return;

            this.flowController.presentPaymentOptions();
        });
    }


    /**
     * A response with no data object keeps the current prefs. The address spinner is hidden on
     * every outcome.
     */
    private void refreshAuctionPrefs() {
        binding.pbLoadingAddress.setVisibility(View.VISIBLE);

        API.getAuctionPreferences(new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                JSONObject dataObject = response.dataObject;
                if (dataObject != null) {
                    AuctionPreferencesActivity.this.prefs = AuctionPreference.getData(dataObject);
                    AuctionPreferencesActivity.this.refreshPreferredAddress();
                }

                binding.pbLoadingAddress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(APIResponse response) {
                AuctionPreferencesActivity.this.showAPIResponseMessage(response, "Error Loading Auction Preferences");
                binding.pbLoadingAddress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows a placeholder prompt when no address is set, and otherwise the address as formatted by
     * AddressUtil.
     */
    private void invalidateView() {
        if (this.prefs == null) return;

        if (prefs.shippingAddress == null) {
            binding.tvShipAddress.setText("Enter a Shipping Address");

        } else {

            Log.d("Address", "Shipping Address: " + this.prefs.shippingAddress.getAddress().getLine1());
            binding.tvShipAddress.setText(AddressUtil.constructDisplayShipping(prefs.shippingAddress));
        }
    }


    /**
     * Requests a setup intent for "auction_preferences". It then builds the customer configuration
     * from the returned customer id and ephemeral key, and creates the flow controller with this
     * activity's option and result callbacks.
     */
    private void refreshSetupIntent() {
        API.createPaymentSheetSetupIntent("auction_preferences", new SetupIntentResponseListener() {
            @Override
            public void onSuccess(APIResponse response, PaymentSheetSetupIntentResponse responseData) {
                AuctionPreferencesActivity.this.paymentSheetSetupIntentResponse = responseData;

                PaymentSheet.CustomerConfiguration customerConfig = new PaymentSheet.CustomerConfiguration(
                        responseData.getCustomerId(),
                        responseData.getEphemeralKey()
                );
                final PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Merchant")
                        .allowsPaymentMethodsRequiringShippingAddress(false)
                        .customer(customerConfig)
                        .build();

                PaymentOptionCallback paymentOptionCallback = AuctionPreferencesActivity.this::onPaymentOption;
                PaymentSheetResultCallback paymentResultCallback = AuctionPreferencesActivity.this::onPaymentSheetResult;

                // FlowController.create needs a ComponentActivity. getActivity returns this
                // activity, so the cast holds as long as BaseActivity is one.
                AuctionPreferencesActivity.this.flowController = PaymentSheet.FlowController.create((ComponentActivity) AuctionPreferencesActivity.this.getActivity(), paymentOptionCallback, paymentResultCallback);

                // The payment spinner shows during configuration and is hidden in onConfigured
                // whether or not configuration succeeded.
                toggleLoadingPayment(true);
                AuctionPreferencesActivity.this.flowController.configureWithSetupIntent(
                        responseData.getSetupIntentSecret(),
                        configuration,
                        new PaymentSheet.FlowController.ConfigCallback() {
                            @Override
                            public void onConfigured(boolean success, @Nullable Throwable error) {
                                Log.d("PaymentSheet", "Configured" + success);
                                toggleLoadingPayment(false);
                                // After configuring, the label shows any payment option the
                                // customer already has.
                                invalidatePaymentLabel();
                            }
                        }
                );

            }

            @Override
            public void onFailure(APIResponse response) {
                AuctionPreferencesActivity.this.showAPIResponseMessage(response, "Error Loading Payment Method");
            }
        });
    }


    /**
     * The brand icon is set only when a payment option exists; otherwise only the add prompt is
     * shown.
     */
    private void invalidatePaymentLabel() {
        if (this.flowController == null) return;

        if (this.flowController.getPaymentOption() == null) {
            binding.tvPayment.setText("Add a Payment Method");
            return;
        }

        binding.tvPayment.setText(this.flowController.getPaymentOption().getLabel());
        binding.ivCardBrand.setImageDrawable(this.flowController.getPaymentOption().icon());

    }

    private void toggleLoadingPayment(Boolean enabled) {
        if (enabled) {
            binding.pbLoadingPayment.setVisibility(View.VISIBLE);
        } else {
            binding.pbLoadingPayment.setVisibility(View.GONE);
        }
    }


    /**
     * Canceled and Failed results are only logged and leave the screen as it is. Completed,
     * meaning the setup intent was confirmed, triggers the save.
     */
    private void onPaymentSheetResult(final PaymentSheetResult paymentSheetResult) {
        if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            Log.d("PaymentSheet", "Payment Canceled");
            return;
        }

        if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            Log.d("PaymentSheet", "Payment Failed");
            return;
        }

        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            Log.d("PaymentSheet", "Payment Complete");
            this.savePreferences();
        }
    }

    /**
     * Called when the user picks from presentPaymentOptions. A null option shows the select prompt
     * and leaves the brand icon as it was.
     */
    private void onPaymentOption(@Nullable PaymentOption paymentOption) {
        Log.d("PaymentSheet", "Payment Option Selected" + (paymentOption != null ? paymentOption.getLabel() : null));

        if (paymentOption != null) {
            binding.tvPayment.setText(paymentOption.getLabel());
            binding.ivCardBrand.setImageDrawable(paymentOption.icon());
        } else {
            binding.tvPayment.setText("Select Payment Method");
        }
    }


    /**
     * Skips the network when prefs already carry an address. Otherwise it fills prefs with the
     * account's preferred address and redraws.
     */
    private void refreshPreferredAddress() {
        if (this.prefs != null) {
            if (this.prefs.getShippingAddress() != null) {
                this.invalidateView();
                return;
            }
        }

        API.getPreferredAddress(new AddressResponseListener() {
            @Override
            public void onSuccess(ShippingInformation address) {
                AuctionPreferencesActivity.this.prefs.shippingAddress = address;
                AuctionPreferencesActivity.this.invalidateView();
            }

            @Override
            public void onFailure(APIResponse response) {
                AuctionPreferencesActivity.this.showAPIResponseMessage(response, "Error Loading Address");
            }
        });
    }


    /**
     * Passes the current address, possibly null, so the editor either prefills it or starts with
     * its default country.
     */
    private void openAddressEditor() {
        Intent intent = AddressInputActivity.newIntent(HopUp.getContext(), this.prefs.getShippingAddress());
        this.startActivityForResult(intent, 108);
    }


    private void confirmSetupIntent() {
        if (this.flowController == null) return;

        this.flowController.confirm();
    }


    /**
     * The address check happens here, after the payment step; without an address an alert is shown
     * and nothing is sent. Only the shipping address is sent, as AddressUtil's raw data under
     * "auction_shipping_address". The Save button animates until the reply and reverts on failure.
     */
    private void savePreferences() {
        if (this.prefs == null || this.prefs.getShippingAddress() == null) {
            showAlertDialog("Shipping Address Required", "You must add a shipping address to proceed.", null);
            return;
        }
        this.binding.bSave.startAnimation();

        Map<String, Object> params = new HashMap<>();
        params.put("auction_shipping_address", AddressUtil.getAddressRawData(this.prefs.getShippingAddress()));

        API.updateAuctionPreferences(params, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(APIResponse response) {
                AuctionPreferencesActivity.this.binding.bSave.revertAnimation();
                AuctionPreferencesActivity.this.showAPIResponseMessage(response, "Error Saving Preferences");
            }
        });
    }


    /**
     * Returns this activity as a Context for the ComponentActivity cast in refreshSetupIntent.
     */
    private Context getActivity() {
        return this;
    }
}
