/*
 * Lets the user fill in and buy a shipping label, keeping the label being edited in the adapter's
 * ShippingLabel and redrawing it through invalidate after every change. The origin address is
 * loaded from the server, address and package edits come back through onActivityResult under
 * request codes 108, 109 and 110, and a package change clears the chosen rate and reloads rates.
 * Buying first confirms a Stripe setup intent through a FlowController, then asks the server for a
 * payment intent and confirms it with PaymentLauncher. After payment it polls the server for the
 * finished label every two seconds, for at most five checks.
 */
package com.elrania.android.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityCreateShippingLabelBinding;
import com.elrania.android.model.PackageOptionsResponse;
import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.ShippingPackageOption;
import com.elrania.android.model.ShippingRate;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.AddressResponseListener;
import com.elrania.android.net.api.Listeners.PackageOptionsResponseListener;
import com.elrania.android.net.api.Listeners.SetupIntentResponseListener;
import com.elrania.android.net.api.Listeners.ShippingRatesResponseListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.Listeners.TwoStringResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.adapter.NewShipLabelAdapter;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.PaymentOptionCallback;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.model.PaymentOption;

import java.util.ArrayList;
import java.util.UUID;

public class CreateShippingLabelActivity extends BaseActivity {

    ActivityCreateShippingLabelBinding binding;
    /**
     * The adapter owns the ShippingLabel being edited; every method here reads and writes
     * adapter.shippingLabel directly rather than keeping its own copy.
     */
    NewShipLabelAdapter adapter;
    private PaymentSheet.FlowController flowController;
    /**
     * Null until the payment sheet completes; while null, Buy must go through
     * flowController.confirm before commitPurchase can run.
     */
    private String currentPaymentMethodId;
    /**
     * Set by the FlowController option callback; pressedBuy does nothing while it is null.
     */
    private PaymentOption selectedPaymentOption;
    private PaymentLauncher paymentLauncher;
    /**
     * Kept so pressedBuy can tell the sheet was set up and paymentSheetResult can read the setup
     * intent id.
     */
    private PaymentSheetSetupIntentResponse paymentSheetSetupIntentResponse;

    /**
     * Raised by every checkForCompletedShipLabelTxn call; once a "not found" reply arrives on the
     * fifth check, polling stops.
     */
    int attemptsToCheckForCompletedShippingLabelTxn = 0;
    /**
     * Returned when the payment intent is created and sent with each label status check.
     */
    String shipLabelTxnId;
    /**
     * True while a delayed poll is waiting, so onResume can repost it after onPause removed it.
     */
    boolean shipLabelTxnCheckScheduled = false;

    /**
     * The label travels as the "shipping_label" parcelable extra, the same key initialize reads
     * back.
     */
    public static Intent newIntent(Context context, ShippingLabel shippingLabel) {
        Intent i = new Intent(context, CreateShippingLabelActivity.class);
        i.putExtra("shipping_label", shippingLabel);
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the purchased-label screen ends this flow with RESULT_OK, whatever its
        // result code.
        if (requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && (requestCode == 109 || requestCode == 108) && data != null) {
            handleAddressChange(data, requestCode);
        } else if (resultCode == RESULT_OK && data != null && requestCode == 110) {
            handlePackageOptionSelection(data);
        }
    }

    /**
     * Rates depend on the package, so the old rate list and chosen rate are cleared and
     * loadingRates stays true until refreshRates answers. A missing option changes nothing.
     */
    private void handlePackageOptionSelection(Intent data) {
        ShippingPackageOption option = data.getParcelableExtra("option");
        if (option != null) {
            adapter.shippingLabel.packageOption = option;
            adapter.loadingRates = true;
            adapter.rates = new ArrayList<>();
            adapter.shippingLabel.rate = null;
            adapter.invalidate(adapter.shippingLabel);
            refreshRates();
        }
    }

    private void handleAddressChange(Intent data, int requestCode) {
        // A missing address extra leaves the label unchanged.
        ShippingInformation result = data.getParcelableExtra("address");

        if (result != null) {
            // 108 edits the destination address, 109 the origin address
            if (requestCode == 108)
                updatedAddress(false, result);
            else if (requestCode == 109)
                updatedAddress(true, result);

        }

    }

    /**
     * True writes the origin, false the destination; rates are not reloaded here.
     */
    private void updatedAddress(Boolean isFromAddress, ShippingInformation updatedData) {
        if (isFromAddress)
            adapter.shippingLabel.from = updatedData;
        else
            adapter.shippingLabel.to = updatedData;

        adapter.invalidate(adapter.shippingLabel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCreateShippingLabelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending poll while paused; shipLabelTxnCheckScheduled stays true so onResume can
        // restart it.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shipLabelTxnCheckScheduled) {
            // post rather than postDelayed, so a poll deferred by the pause runs as soon as the
            // screen returns.
            timerHandler.post(timerRunnable);
        }
    }

    private void initialize() {

        AnalyticsUtils.viewShipLabel();

        adapter = new NewShipLabelAdapter(this);
        binding.rvTable.setLayoutManager(new LinearLayoutManager(this));
        // The click listener is set before the adapter is attached to the list.
        setupAdapterClickListener();
        binding.rvTable.setAdapter(adapter);

        adapter.shippingLabel = getIntent().getParcelableExtra("shipping_label");

        Log.d("Shipping", "Passed in: " + adapter.shippingLabel);

        // With no label passed in, an empty one is used so later field writes have an object to
        // write to.
        if (adapter.shippingLabel == null) {
            adapter.shippingLabel = new ShippingLabel();
        }

        PaymentConfiguration paymentConfiguration = PaymentConfiguration.getInstance(this);

        // Payment intent results from commitPurchase arrive in onPaymentResult.
        paymentLauncher =  PaymentLauncher.Companion.create(
                this,
                paymentConfiguration.getPublishableKey(),
                paymentConfiguration.getStripeAccountId(),
                this::onPaymentResult
        );

        // Set up paymentSheet
        setupPaymentSheet();

        // Both loads are asynchronous; their callbacks update the adapter later, so this
        // invalidate draws the label as passed in.
        refreshPreferredAddress();
        refreshFlatRateOptions();
        adapter.invalidate(adapter.shippingLabel);

        binding.ivBack.setOnClickListener(v -> backPressed());
        binding.ivHelp.setOnClickListener(v -> helpPressed());

    }

    private void setupAdapterClickListener() {
        adapter.clickListener = new NewShipLabelAdapter.NewShipLabelClickListener() {
            @Override
            public void pressedEditToAddress() {
                startActivityForResult(AddressInputActivity.newIntent(HopUp.getContext(), adapter.shippingLabel.to), 108);
            }

            @Override
            public void pressedEditFromAddress() {
                startActivityForResult(AddressInputActivity.newIntent(HopUp.getContext(), adapter.shippingLabel.from), 109);
            }

            @Override
            public void pressedPackageOption() {
                startActivityForResult(PackageOptionsActivity.newIntent(HopUp.getContext(), adapter.shippingLabel), 110);
            }

            @Override
            public void pressedBuy() {
                // Buy is ignored until a rate and a payment option are both chosen.
                if (adapter.shippingLabel.rate != null && selectedPaymentOption != null) {
                    adapter.togglePaymentLoading(true);

                    Log.d("CreateShippingLabel", "Buy pressed. currentPaymentMethodId: " + currentPaymentMethodId + ", selectedPaymentOption: " + (selectedPaymentOption != null));

                    // No payment method id yet: confirm the setup intent, whose result reaches
                    // paymentSheetResult, which sets the id and then calls commitPurchase. With an
                    // id already set, for example on a second try, purchase goes straight ahead.
                    if (currentPaymentMethodId == null && selectedPaymentOption != null) {
                        if (flowController != null && paymentSheetSetupIntentResponse != null) {
                            Log.d("CreateShippingLabel", "Confirming setup intent with FlowController.");
                            flowController.confirm();
                        } else {
                            Log.w("CreateShippingLabel", "Cannot confirm setup intent. flowController is " + (flowController == null ? "null" : "not null") + ", paymentSheetSetupIntentResponse is " + (paymentSheetSetupIntentResponse != null ? "not null" : "null"));
                        }
                    } else {
                        Log.d("CreateShippingLabel", "Proceeding to commitPurchase.");
                        commitPurchase();
                    }
                }
            }

            @Override
            public void pressedPaymentMethod() {
                // The chosen option comes back through the FlowController option callback into
                // onPaymentOptionSelected.
                if (flowController != null) {
                    flowController.presentPaymentOptions();
                }
            }

            @Override
            public void pressedFlatRateOption(ShippingPackageOption option) {
                showFlatRateSelectionConfirmation(option);
            }

            @Override
            public void showErrorForNotAgreeingToTerms() {
                showAlertDialog("You Must Agree to Terms", "It's important that you enter correct dimensions and weight for your package to prevent any shipping delays or unexpected costs. You must accept that we will charge you any differences in cost due to incorrect measurements.", null);
            }
        };
    }

    /**
     * The flat-rate option only takes effect after the user taps Continue; it then resets the rate
     * and reloads rates as a package change does.
     */
    private void showFlatRateSelectionConfirmation(ShippingPackageOption option) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.shippingLabel.rate = null;
                adapter.shippingLabel.packageOption = option;
                adapter.rates = new ArrayList<>();
                adapter.loadingRates = true;
                adapter.invalidate(adapter.shippingLabel);
                refreshRates();
            }
        };

        new AlertDialog.Builder(this)
                .setTitle("Special Box Required")
                .setMessage("Flat-rate is only for select Flat Rate boxes you get from the carrier's store. It cannot be used on any other box or it will not be shipped.")
                .setPositiveButton("Continue", listener)
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    /**
     * Needs adapter.shippingLabel.rate to be set, which pressedBuy checks. Without a payment
     * method id it stops the spinner and asks for one. On success the transaction id is kept for
     * polling and the returned client secret is confirmed through PaymentLauncher.
     */
    private void commitPurchase() {
        if (currentPaymentMethodId == null) {
            adapter.togglePaymentLoading(false);
            showAlertDialog("Payment Error","Please select a payment method", null);
            return;
        }
        TwoStringResponseListener listener = new TwoStringResponseListener() {
            @Override
            public void onSuccess(String clientSecret, String shipLabelTxnId) {
                CreateShippingLabelActivity.this.shipLabelTxnId = shipLabelTxnId;
                confirmPayment(clientSecret);
            }

            @Override
            public void onFailure(APIResponse resp) {
                adapter.togglePaymentLoading(false);
                showAPIResponseMessage( resp, null );
            }
        };
        // A fresh random UUID is sent on each call; shipmentId comes from the last successful
        // refreshRates.
        API.createPaymentIntentForShippingLabel(UUID.randomUUID().toString(), currentPaymentMethodId, adapter.shippingLabel.rate.rate, adapter.shippingLabel.shipmentId, adapter.shippingLabel.rate.id, adapter.shippingLabel.txnId, listener);
    }

    private void confirmPayment(String clientSecret) {
        ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams.create(clientSecret);
        paymentLauncher.confirm(params);
    }

    /**
     * Fetches a setup intent with customer id and ephemeral key, builds the sheet configuration
     * under the app's display name, creates the FlowController and configures it. Only when
     * configuration succeeds does the adapter get the controller and the current option to draw
     * the payment row.
     */
    private void setupPaymentSheet() {
        API.createPaymentSheetSetupIntent("shipping_label", new SetupIntentResponseListener() {
            @Override
            public void onSuccess(APIResponse resp, PaymentSheetSetupIntentResponse setupIntentResponse) {
                paymentSheetSetupIntentResponse = setupIntentResponse;

                PaymentSheet.Configuration config = new PaymentSheet.Configuration.Builder(HopUp.getContext().getString(R.string.user_facing_app_name))
                        .customer(new PaymentSheet.CustomerConfiguration(
                                setupIntentResponse.getCustomerId(),
                                setupIntentResponse.getEphemeralKey()
                        )).build();

                PaymentOptionCallback paymentOptionCallback = new PaymentOptionCallback() {
                    @Override
                    public void onPaymentOption(PaymentOption paymentOption) {
                        onPaymentOptionSelected(paymentOption);
                    }
                };

                PaymentSheetResultCallback paymentSheetResultCallback = new PaymentSheetResultCallback() {
                    @Override
                    public void onPaymentSheetResult(@NonNull final PaymentSheetResult paymentSheetResult) {
                        paymentSheetResult(paymentSheetResult);
                    }
                };

                flowController = PaymentSheet.FlowController.create(
                        CreateShippingLabelActivity.this,
                        paymentOptionCallback,
                        paymentSheetResultCallback
                );

                flowController.configureWithSetupIntent(
                        setupIntentResponse.getSetupIntentSecret(),
                        config,
                        new PaymentSheet.FlowController.ConfigCallback() {
                            @Override
                            public void onConfigured(boolean success, @Nullable Throwable error) {
                                if (success) {
                                    adapter.flowController = flowController;
                                    // Copies whatever option was chosen so far, which may still be
                                    // null.
                                    adapter.selectedPaymentOption = selectedPaymentOption;
                                    adapter.invalidate(adapter.shippingLabel);
                                } else {
                                    if (error != null) {
                                        Log.e("ShippingLabel", "PaymentSheet configuration failed", error);
                                    }
                                }
                            }
                        }
                );

            }

            @Override
            public void onFailure(APIResponse resp) {
                Log.e("ShippingLabel", "Failed to create PaymentSheet setup intent");
                showAPIResponseMessage( resp, "Error Loading Payment Methods" );
            }
        });
    }


    private void onPaymentOptionSelected(PaymentOption paymentOption) {
        this.selectedPaymentOption = paymentOption;
        adapter.selectedPaymentOption = paymentOption;
        adapter.invalidate(adapter.shippingLabel);
    }

    /**
     * Completed uses the setup intent id as the payment method id sent to the server, refreshes
     * the selected option from the controller and goes on to commitPurchase. Failed shows the
     * error and Canceled only stops the spinner.
     */
    private void paymentSheetResult(@NonNull PaymentSheetResult paymentSheetResult) {
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {

            if (paymentSheetSetupIntentResponse != null && paymentSheetSetupIntentResponse.getSetupIntentId() != null) {
                currentPaymentMethodId = paymentSheetSetupIntentResponse.getSetupIntentId();
            } else if (flowController != null) {
                flowController.getPaymentOption();
            }
            onPaymentOptionSelected(flowController.getPaymentOption());
            commitPurchase();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) paymentSheetResult;
            Log.e("PromoPostRequest", "PaymentSheet failed", failed.getError());
            showAlertDialog( "Payment Method Error", failed.getError().getLocalizedMessage(), null );
            adapter.togglePaymentLoading(false);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            adapter.togglePaymentLoading(false);
        }
    }

    private void refreshFlatRateOptions() {
        PackageOptionsResponseListener listener = new PackageOptionsResponseListener() {
            @Override
            public void onSuccess(PackageOptionsResponse resp) {
                // Stored without invalidate; the options show on the adapter's next redraw.
                adapter.flatRateOptions = resp.carrierOptions;
            }

            @Override
            public void onFailure(APIResponse resp) {
                showAPIResponseMessage( resp, "Error Loading Package Options" );
            }
        };
        API.getPackageOptions( listener );
    }

    /**
     * Sends the whole label. Success stores the shipmentId later used by commitPurchase. Failure
     * also clears loadingRates so the rate list stops showing as loading.
     */
    public void refreshRates() {
        ShippingRatesResponseListener listener = new ShippingRatesResponseListener() {
            @Override
            public void onSuccess(ArrayList<ShippingRate> rates, String shipmentId) {
                adapter.shippingLabel.shipmentId = shipmentId;
                adapter.rates = rates;
                adapter.loadingRates = false;
                adapter.invalidate(adapter.shippingLabel);
            }

            @Override
            public void onFailure(APIResponse resp) {
                adapter.loadingRates = false;
                adapter.invalidate(adapter.shippingLabel);
                showAPIResponseMessage( resp, "Error getting rates" );
            }
        };

        API.getShippingRates(adapter.shippingLabel, listener);
    }

    /**
     * Created with the activity on the main thread, so polls run on the main looper.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before checking, so onResume only reposts if this check schedules another
            // retry.
            shipLabelTxnCheckScheduled = false;
            checkForCompletedShipLabelTxn();
        }
    };

    /**
     * On success the server's preferred address replaces any origin passed in. On failure the
     * loading flag is still cleared and the passed-in origin stays.
     */
    private void refreshPreferredAddress() {
        API.getPreferredAddress(new AddressResponseListener() {
            @Override
            public void onSuccess(ShippingInformation info) {
                Log.d("Shipping", "info: " + info);
                adapter.loadingFromAddress = false;
                adapter.shippingLabel.from = info;
                adapter.invalidate(adapter.shippingLabel);
            }

            @Override
            public void onFailure(APIResponse resp) {
                adapter.loadingFromAddress = false;
                adapter.invalidate(adapter.shippingLabel);
            }
        });
    }

    private void onPaymentResult(PaymentResult result) {
        // Every result ends the payment spinner; Completed starts the first label check at once,
        // with no delay.
        adapter.togglePaymentLoading(false);

        if (result instanceof PaymentResult.Completed) {
            checkForCompletedShipLabelTxn();
        } else if (result instanceof PaymentResult.Canceled) {
            // Nothing to do here
        } else if (result instanceof PaymentResult.Failed) {
            PaymentResult.Failed failedResult = (PaymentResult.Failed) result;
            Log.e("ShippingLabel", "Payment failed", failedResult.getThrowable());
            showAlertDialog("Payment Failed", getString(R.string.generic_error_message), null);
        }
    }

    public void backPressed() {
        finish();
    }

    public void helpPressed() {
        presentHelpArticle(Constants.HelpArticleIds.ShippingLabels);
    }

    public void showPaymentSuccess(String pdfUrl) {
        Intent i = ShippingLabelPurchasedActivity.newIntent(pdfUrl);
        // 111 brings control back to onActivityResult, which finishes this activity.
        startActivityForResult(i, 111);
    }

    /**
     * A "not found" reply means the label is not ready. With attempts at 1 to 4 it retries after
     * 2000 ms; on the fifth check 5 < 5 fails and the user is told to check email. Any other
     * failure shows a support message, and both dialogs finish the activity on tap.
     */
    public void checkForCompletedShipLabelTxn() {
        attemptsToCheckForCompletedShippingLabelTxn += 1;

        StringResponseListener listener = new StringResponseListener() {
            @Override
            public void onSuccess(String labelUrl) {
                showPaymentSuccess(labelUrl);
                // Drops any retry still pending so the label screen opens only once.
                timerHandler.removeCallbacks(timerRunnable);
            }

            @Override
            public void onFailure(APIResponse resp) {
                // Label not ready yet - poll a few more times, then have the user check email
                if (resp.statusCodeAPI == Constants.APIStatusCodes.ResourceNotFound) {
                    if (attemptsToCheckForCompletedShippingLabelTxn < 5){
                        // Try again in a couple seconds
                        shipLabelTxnCheckScheduled = true;
                        timerHandler.postDelayed(timerRunnable, 2000 );
                    }else {
                        // Show notice to check email
                        timerHandler.removeCallbacks(timerRunnable);
                        showAlertDialog("Payment Success!", "Please check your email to print your shipping label.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                }
                // If there was some kind of error, then show the email and only move on once they acknowledge it's a problem
                else {
                    timerHandler.removeCallbacks(timerRunnable);
                    showAlertDialog("Please contact us", "The payment was successful, but we encountered an issue with the shipping label. Please contact us " + getResources().getString(R.string.support_email), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }

            }
        };

        API.getShipLabelTxn(shipLabelTxnId, listener);
    }

}
