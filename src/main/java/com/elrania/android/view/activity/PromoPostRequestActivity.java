/*
 * Drives a screen for creating or viewing a promotion request for a post. The user picks a start
 * date with its price, chooses a payment method through a Stripe PaymentSheet flow controller set
 * up with a SetupIntent, and submits the request for review. onCreate inflates the binding and
 * calls initialize. initialize either renders the request passed in the Intent or fetches it by
 * id, then starts the SetupIntent request and wires the click listeners. The invalidate methods
 * redraw the action bar, status, cancel button and payment row from shared state:
 * promotedPostRequest, model, flowController and hasSetupPaymentSheet.
 */
package com.elrania.android.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elrania.android.BuildConfig;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.BraintreeManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityPromoPostRequestBinding;
import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.model.PromotionDate;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetPromotedPostResponseListener;
import com.elrania.android.net.api.Listeners.PromotedPostsAvailabilityListener;
import com.elrania.android.net.api.Listeners.SetupIntentResponseListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.PromotedPostUtil;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.adapter.HorizontalDatePickerAdapter;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.paymentsheet.PaymentOptionCallback;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.model.PaymentOption;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoPostRequestActivity extends BaseActivity {
    /**
     * Intent extra keys. newIntent writes both and initialize reads them back, so the two sides
     * must use the same keys.
     */
    private static String KEY_PROMOTED_POST_REQUEST = "KEY_PROMOTED_POST_REQUEST";
    private static String KEY_PROMOTED_POST_REQUEST_ID = "KEY_PROMOTED_POST_REQUEST_ID";
    /**
     * Request code that onActivityResult routes to handleBraintreeActivityResult.
     */
    public final int BT_REQUEST_CODE = 150;
    HorizontalDatePickerAdapter datePickerAdapter;
    ActivityPromoPostRequestBinding binding;
    PromotedPostRequest promotedPostRequest;
    /**
     * Read from the Intent with -1 as the default when absent. It is used only when no request
     * object was passed, to fetch the request from the API.
     */
    Integer promotedPostRequestId;
    /**
     * Guards refreshPromotion so the client-token refresh runs at most once per activity instance.
     * After the first refresh the flag is false.
     */
    Boolean clientTokenNeedsRefresh = true;
    /**
     * When true, invalidateActionView replaces the whole action bar with the loading container and
     * returns before the status-based layout.
     */
    private Boolean processingPaymentLoading = false;
    /**
     * Becomes true once the user taps a date. It is passed to
     * PromotedPostUtil.getStatusTextAndColor, so the status text may depend on it.
     */
    private Boolean hasSelectedADate = false;
    /**
     * True only after the flow controller reports a successful configuration. Until then the
     * payment row shows a spinner and onClickPaymentMethod does nothing.
     */
    private Boolean hasSetupPaymentSheet = false;

    /**
     * Request code for the Google Pay result, routed to handleStripeActivityResult.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;

    Stripe stripe;
    private PaymentsClient paymentsClient;
    /**
     * Created only once the SetupIntent response arrives, so it is null while that request is in
     * flight or after it fails. Every use checks for null.
     */
    private PaymentSheet.FlowController flowController;
    /**
     * Kept so onPaymentSheetResult can read the SetupIntent id after the sheet completes.
     */
    private PaymentSheetSetupIntentResponse paymentSheetSetupIntentResponse;

    /**
     * Holds the payment-method state that decides whether submission needs a PaymentSheet
     * confirmation first.
     */
    public PromoPostRequestModel model = new PromoPostRequestModel();

    /**
     * Builds the launch Intent. Pass a request object to create a new promotion, or null plus an
     * id to open an existing one, which initialize then fetches.
     */
    public static Intent newIntent(Context context, PromotedPostRequest promotedPostRequest, Integer promotedPostRequestId) {
        Intent intent = new Intent(context, PromoPostRequestActivity.class);
        intent.putExtra(KEY_PROMOTED_POST_REQUEST, promotedPostRequest);
        intent.putExtra(KEY_PROMOTED_POST_REQUEST_ID, promotedPostRequestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initialize, because every setup step there reads views
        // through it.
        binding = ActivityPromoPostRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches results by request code; any other code is ignored.
        switch(requestCode) {
            case BT_REQUEST_CODE:
                handleBraintreeActivityResult(resultCode, data);
                break;
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                handleStripeActivityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void handleBraintreeActivityResult(int resultCode, Intent data) {
    }

    private void presentBraintree(String clientToken) {
    }

    private void handleStripeActivityResult(int resultCode, Intent data) {
        // RESULT_OK passes the data on only when it is present. Cancellation and errors both turn
        // the action button's spinner back off.
        switch(resultCode) {
            case RESULT_OK:
                if (data != null) {
                    onGooglePayResult(data);
                }
                break;
            case RESULT_CANCELED:
                toggleActionButtonLoading(false);
                // The user cancelled the payment attempt
                break;
            case AutoResolveHelper.RESULT_ERROR:
                // Reads the error status that Google Pay put into the result Intent; it is only
                // logged.
                Status status = AutoResolveHelper.getStatusFromIntent(data);
                Log.d("Checkout", "Google Pay - result status: " + status);
                toggleActionButtonLoading(false);
                break;
            default:
                // Do nothing.
        }
    }

    private void initialize() {
        promotedPostRequest = getIntent().getParcelableExtra(KEY_PROMOTED_POST_REQUEST);
        promotedPostRequestId = getIntent().getIntExtra(KEY_PROMOTED_POST_REQUEST_ID, -1);

        // Neither extra was supplied. This is only logged, and initialize goes on to fetch with id
        // -1.
        if(promotedPostRequest == null && promotedPostRequestId == -1) {
            Log.d("Fatal", "PromoPost");
        }

        // The adapter must exist before rendering, because renderPromotedPostRequest and the
        // availability callbacks write into datePickerAdapter.
        setupDatePicker();
        setupActionView();
        // Runs before any fetch. With no request object yet, it hides the action container until
        // refreshPromotion renders the fetched request.
        invalidateActionView();

        // A passed-in object is rendered at once. Otherwise the request is loaded by id and
        // rendered in the listener's onSuccess.
        if(promotedPostRequest != null) {
            AnalyticsUtils.viewedCreatePromotion();
            renderPromotedPostRequest(promotedPostRequest);
        } else {
            AnalyticsUtils.viewedExistingPromo();
            refreshPromotion(promotedPostRequestId);
        }

        // Uses the publishable key from the global PaymentConfiguration. stripe is used here only
        // to turn Google Pay data into a PaymentMethod.
        stripe = new Stripe(
                HopUp.getContext(),
                PaymentConfiguration.getInstance(HopUp.getContext()).getPublishableKey()
        );

        // get PaymentsClient
        paymentsClient =
            Wallet.getPaymentsClient(
                /* context= activity */
                this,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .build()
                );

        // Starts the asynchronous SetupIntent request, which shows the payment row in its loading
        // state until configuration finishes.
        setupPaymentSheet();
        invalidatePaymentMethodContainer();

        // - Setup Listeners
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        // Opens the PaymentSheet option picker. This is a no-op until the sheet has been
        // configured.
        binding.rlPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPaymentMethod();
            }
        });

        binding.bHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHelp();
            }
        });

        // The main button only acts while approvalStatus is 0; see onClickAction.
        binding.bAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAction();
            }
        });

        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAgreement();
            }
        });

        binding.bSeeWhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressSeeWhy();
            }
        });

        // Asks for confirmation before cancelling; see onCancelPressed.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelPressed();
            }
        });
    }

    /**
     * Set up Stripe PaymentSheet with SetupIntent
     * SetupIntents are for saving payment methods for future use
     */
    private void setupPaymentSheet() {
        // Reset first so a repeated call shows the loading state and blocks the picker until the
        // new configuration finishes.
        hasSetupPaymentSheet = false;
        invalidatePaymentMethodContainer();
        // Asks the server for a SetupIntent, passing "promo_post". The response supplies the
        // customer id, ephemeral key, SetupIntent secret and id that the sheet and the later
        // submission use.
        API.createPaymentSheetSetupIntent("promo_post", new SetupIntentResponseListener() {
            @Override
            public void onSuccess(APIResponse resp, PaymentSheetSetupIntentResponse setupIntentResponse) {
                paymentSheetSetupIntentResponse = setupIntentResponse;

                // Create PaymentSheet.Configuration
                final String countryCode = "US";
                final String currencyCode = "USD";
                // The qa build type selects the Google Pay test environment; any other build type
                // uses production.
                PaymentSheet.GooglePayConfiguration googlePayConfig = new PaymentSheet.GooglePayConfiguration(
                        BuildConfig.BUILD_TYPE.equalsIgnoreCase("qa") ? PaymentSheet.GooglePayConfiguration.Environment.Test : PaymentSheet.GooglePayConfiguration.Environment.Production,
                        countryCode,
                        currencyCode
                );

                final String name = "Example Merchant Co.";
                // Attaches the customer id and ephemeral key from the response to the sheet,
                // enables Google Pay with the configuration above, and excludes methods that need
                // a shipping address.
                PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder(name)
                        .allowsPaymentMethodsRequiringShippingAddress(false)
                        .googlePay(googlePayConfig)
                        .customer(new PaymentSheet.CustomerConfiguration(
                                setupIntentResponse.getCustomerId(),
                                setupIntentResponse.getEphemeralKey()
                        ))
                        .build();

                // Create PaymentSheet callbacks
                PaymentOptionCallback paymentOptionCallback = paymentOption -> {
                    // Fires when the user picks or clears a method in the option sheet.
                    onPaymentOption(paymentOption);
                };

                PaymentSheetResultCallback paymentResultCallback = result -> {
                    onPaymentSheetResult(result);
                };

                // Create flowController with callbacks
                flowController = PaymentSheet.FlowController.create(PromoPostRequestActivity.this, paymentOptionCallback, paymentResultCallback);

                // Configure flowController with SetupIntent (not PaymentIntent)
                flowController.configureWithSetupIntent(setupIntentResponse.getSetupIntentSecret(), configuration, new PaymentSheet.FlowController.ConfigCallback() {
                        @Override
                            public void onConfigured(boolean success, @Nullable Throwable error) {
                                // On success the payment row can be shown and tapped. If success
                                // is false and the error is null, nothing changes, and
                                // hasSetupPaymentSheet stays false from the reset at the top of
                                // setupPaymentSheet.
                                if (success) {
                                    hasSetupPaymentSheet = true;
                                    invalidatePaymentMethodContainer();
                                } else if (error != null) {
                                    Log.e("PromoPostRequest", "PaymentSheet configuration failed", error);
                                    hasSetupPaymentSheet = false;
                                    invalidatePaymentMethodContainer();
                                }
                            }
                });
            }

            @Override
            public void onFailure(APIResponse resp) {
                // With hasSetupPaymentSheet false, the payment row keeps its spinner and the
                // option picker stays unavailable.
                Log.e("PromoPostRequest", "Failed to create PaymentSheet setup intent");
                hasSetupPaymentSheet = false;
                invalidatePaymentMethodContainer();
            }
        });
    }

    /**
     * Called when user selects or changes payment method
     */
    private void onPaymentOption(@Nullable PaymentOption paymentOption) {
        // A non-null option leaves the token untouched; the payment row reads the selection from
        // flowController. Clearing the selection drops any token, so hasSuppliedPaymentMethod then
        // depends only on requiresAuthorization.
        if (paymentOption != null) {
            // User has selected a payment method
            invalidatePaymentMethodContainer();
        } else {
            // User has not selected a payment method or cleared selection
            model.paymentMethodToken = null;
            invalidatePaymentMethodContainer();
        }
    }

    /**
     * Called when PaymentSheet completes or fails
     */
    private void onPaymentSheetResult(@NonNull PaymentSheetResult paymentSheetResult) {
        // Completed comes back from flowController.confirm in submitForApprovalClicked. Setting
        // the token first makes hasSuppliedPaymentMethod true, so the second call to
        // submitForApprovalClicked skips confirm and uploads instead of confirming again.
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            // PaymentSheet succeeded, now submit the promo request
            // Note: For SetupIntent, the payment method is saved and we get a setup intent ID
            if (paymentSheetSetupIntentResponse != null && paymentSheetSetupIntentResponse.getSetupIntentId() != null) {
                // The SetupIntent id is preferred as the token sent with the upload. The fixed
                // marker string is used only when no id came back but an option is selected.
                model.paymentMethodToken = paymentSheetSetupIntentResponse.getSetupIntentId();
            } else if (flowController != null && flowController.getPaymentOption() != null) {
                model.paymentMethodToken = "payment_sheet_setup";
            }
            invalidatePaymentMethodContainer();
            // Re-runs validation, which the token now satisfies, then uploads.
            submitForApprovalClicked();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            // Failure restores the button and shows the error's localized message in a dialog.
            PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) paymentSheetResult;
            Log.e("PromoPostRequest", "PaymentSheet failed", failed.getError());
            toggleActionButtonLoading(false);
            showAlertDialog("Payment Method Error", failed.getError().getLocalizedMessage(), null);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            // User canceled
            toggleActionButtonLoading(false);
        }
    }

    /**
     * Turns Google Pay result data into Stripe PaymentMethod params and creates the method. On
     * success, submission runs through submitForApprovalClicked with the current model state.
     */
    private void onGooglePayResult(Intent data) {
        PaymentData paymentData = PaymentData.getFromIntent(data);
        // Without payment data there is nothing to convert.
        if (paymentData == null) {
            return;
        }

        Log.d("Checkout", "Google Pay - onGooglePayResult" + paymentData.toString());

        try {
            JSONObject googlePayJson = new JSONObject(paymentData.toJson());
            PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(googlePayJson);

            stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {

                @Override
                public void onSuccess(@NonNull PaymentMethod result) {
                    submitForApprovalClicked();
                }

                @Override
                public void onError(@NonNull Exception e) {
                    // A creation error shows its message as the dialog title, with no body.
                    showAlertDialog(e.getLocalizedMessage(), null, null);
                }
            });
        } catch (JSONException error) {
            // A payload that is not valid JSON is only logged.
            Log.d("Checkout", "JSONException " + error.getLocalizedMessage());
        }
    }

    // MARK: - Datepicker

    private void setupDatePicker() {
        // The adapter starts with no items. They are filled by refreshPromotionAvailability for
        // editable requests, or by setupForExistingPromoStartDate otherwise.
        datePickerAdapter = new HorizontalDatePickerAdapter();
        binding.rvDates.setAdapter(datePickerAdapter);
        // Horizontal and not reversed, so days appear in the order of the items list.
        binding.rvDates.setLayoutManager(new LinearLayoutManager(HopUp.getContext(),LinearLayoutManager.HORIZONTAL, false));

        // Tapping a date stores it as the start date, copies that date's price onto the request
        // and shows it as US currency; for example, 12.5 becomes $12.50. The listener writes into
        // promotedPostRequest, so a request must already be set.
        datePickerAdapter.onItemClickListener = new HorizontalDatePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, PromotionDate promotion) {
                Log.d("date", "datePickerAdapter - selected: " + promotion.date + " price: " + promotion.price);
                hasSelectedADate = true;
                updatePromoStartDate(promotion.getDate());
                promotedPostRequest.price = promotion.price;
                binding.tvTotal.setText(NumberFormat.getCurrencyInstance(Locale.US).format(promotion.price));
            }
        };
    }

    // MARK: - setup views
    private void setupActionView() {
        // Toggling the terms checkbox re-runs invalidateActionView, which enables Checkout only
        // while the box is checked.
        binding.cbCheckbox.setOnCheckedChangeListener(onCheckChangedListener);
        binding.bHelp.setText("Have Questions? Contact us!");
        binding.tvAgreement.setText(R.string.ad_agreement_text);
    }

    /**
     * Replaces the current request and redraws every section that depends on it. It is called with
     * the Intent's object at start, or with the fetched request. The three invalidate calls at the
     * end read the final field values, including a price cleared for status 4.
     */
    private void renderPromotedPostRequest(PromotedPostRequest promotedPostRequest) {
        this.promotedPostRequest = promotedPostRequest;

        // date picker
        Log.d("Promo", "approval status: " + this.promotedPostRequest.approvalStatus);
        // Only status 0 shows the payment method row.
        if(this.promotedPostRequest.approvalStatus == 0) {
            binding.rlPaymentMethod.setVisibility(View.VISIBLE);
        } else {
            binding.rlPaymentMethod.setVisibility(View.GONE);
        }

        this.invalidateCancelButton();

        // Status 0 and 4 load live availability from the API so a date can be picked. Any other
        // status builds a read-only window around the stored start date, so that date must be set.
        if(promotedPostRequest.approvalStatus == 0 || promotedPostRequest.approvalStatus == 4) {
                refreshPromotionAvailability();
        } else {
            setupForExistingPromoStartDate();
        }

        // The explanatory text appears only while paymentStatus is 0, and names the user's country
        // from CountryUtil.
        if(promotedPostRequest.paymentStatus == 0) {
            binding.tvPromoInfo.setText("Payment is made when your promotion is approved.\n\nPromotions last 24 hours starting on the day you select.\n\nYour promotion will appear in the " +
                    CountryUtil.getUserCountryName(HopUp.getContext()) + " Promoted Posts Section.\n");
        } else {
            binding.tvPromoInfo.setText(null);
        }

        // Selection is allowed for the same two statuses that load live availability.
        datePickerAdapter.setSelectionEnabled(promotedPostRequest.approvalStatus == 0 || promotedPostRequest.approvalStatus == 4);

        // Status 4 discards the stored price, so a date must be tapped before a price exists
        // again; validateCanSubmit rejects a null price.
        if(promotedPostRequest.approvalStatus == 4) {
            promotedPostRequest.price = null;
        }

        // post info
        binding.tvPostTitle.setText(promotedPostRequest.postTitle);
        // Loads at original size and center-crops into the view.
        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).centerCrop();

        if(promotedPostRequest.postThumbnailImagePath != null && !promotedPostRequest.postThumbnailImagePath.isEmpty()) {
            // A path that Util.toUri accepts is loaded as a local Uri. Anything else is resolved
            // as a child of the Firebase Storage root named by the firebase_storage_reference
            // resource and loaded through Glide.
            if(Util.toUri(promotedPostRequest.postThumbnailImagePath) != null) {
                // user has selected new image - use local Uri
                StorageUtil.loadPublicImage(options, Util.toUri(promotedPostRequest.postThumbnailImagePath), binding.ivPostPhoto);
            } else {
                // this is a remote path - convert to reference
                StorageReference reference = FirebaseStorage.getInstance().getReferenceFromUrl(HopUp.getContext().getString(R.string.firebase_storage_reference)).child(promotedPostRequest.postThumbnailImagePath);
                Glide.with(HopUp.getContext())
                        .load(reference)
                        .apply(options)
                        .into(binding.ivPostPhoto);
            }
        }

        // payment method
        binding.tvTotal.setText("-");
        // Shows the price with a USD suffix when known, otherwise a dash.
        // invalidatePaymentMethodContainer writes the same view in its own format whenever it
        // runs, so the last caller's text is what shows.
        if(promotedPostRequest.price != null) {
            binding.tvTotal.setText(NumberFormat.getCurrencyInstance(Locale.US).format(promotedPostRequest.price) + " USD");
        }

        // The list view is enabled only at status 0, while adapter selection above is enabled for
        // 0 and 4.
        if(promotedPostRequest.approvalStatus == 0) {
            binding.rvDates.setEnabled(true);
        } else {
            binding.rvDates.setEnabled(false);
        }

        // Redraws the action-required banner, then the action bar, then the status banner; each
        // reads only the request and the local flags.
        invalidateActionRequiredView();
        invalidateActionView();
        invalidateStatusView();
    }

    // MARK: - invalidate

    private void invalidateActionView() {
        // Before a request exists, the whole action area is hidden.
        if(promotedPostRequest == null) {
            binding.llActionContainer.setVisibility(View.GONE);
            return;
        }

        // Resets every view to the default layout first, so each status branch below only changes
        // what differs from it.
        binding.llActionViewLoadingContainer.setVisibility(View.GONE);
        binding.llActionContainer.setVisibility(View.VISIBLE);
        binding.bAction.setVisibility(View.VISIBLE);
        toggleActionButtonEnabled(true);
        binding.tvAgreement.setVisibility(View.VISIBLE);
        binding.llTermsContainer.setVisibility(View.VISIBLE);
        binding.bHelp.setVisibility(View.VISIBLE);
        binding.tvActionViewCentered.setVisibility(View.GONE);
        binding.bSeeWhy.setVisibility(View.GONE);
        binding.llActionContainer.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.table_background));

        // Loading overrides any status: the action area becomes a colored bar with a spinner.
        if(processingPaymentLoading) {
            binding.bAction.setVisibility(View.GONE);
            binding.bHelp.setVisibility(View.GONE);
            binding.tvAgreement.setVisibility(View.GONE);
            binding.llTermsContainer.setVisibility(View.GONE);
            binding.tvActionViewCentered.setVisibility(View.GONE);
            binding.llActionContainer.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.colorAccent));
            binding.llActionViewLoadingContainer.setVisibility(View.VISIBLE);
            binding.actionViewLoadingIndicator.animate();
            return;
        }

        // Status 0 offers submission, 1 shows a disabled waiting label, 3 shows a disabled
        // Checkout without terms, and 2 and 4 depend on paymentStatus. Any other value, such as 5
        // after a cancel, keeps the default layout from above.
        switch(promotedPostRequest.approvalStatus) {
            case 0:
                binding.bAction.setText("Submit for Review");
                toggleVisibleActionSubtitle(false);
                break;
            case 1:
                binding.bAction.setText("Pending Approval");
                toggleActionButtonEnabled(false);
                toggleVisibleActionSubtitle(false);
                break;
            case 3:
                binding.llTermsContainer.setVisibility(View.GONE);
                toggleActionButtonEnabled(false);
                binding.bAction.setText("Checkout");
                break;
            case 2:
            case 4:
                // While unpaid, the final checked test decides the button: Checkout is enabled
                // only when the terms checkbox is checked.
                if(promotedPostRequest.paymentStatus == 0) {
                    toggleActionButtonEnabled(binding.cbCheckbox.isEnabled());
                    binding.bHelp.setVisibility(View.GONE);
                    binding.bAction.setText("Checkout");
                    toggleVisibleActionSubtitle(true);
                    if(binding.cbCheckbox.isChecked()) {
                        toggleActionButtonEnabled(true);
                    } else {
                        toggleActionButtonEnabled(false);
                    }
                } else if (promotedPostRequest.paymentStatus == 1) {
                    // Once paid, the button, help and terms give way to a centered message chosen
                    // by comparing the promotion window with the current UTC time.
                    binding.bAction.setVisibility(View.GONE);
                    binding.bHelp.setVisibility(View.GONE);
                    binding.tvAgreement.setVisibility(View.GONE);
                    binding.llTermsContainer.setVisibility(View.GONE);
                    binding.tvActionViewCentered.setVisibility(View.VISIBLE);

                    Date currentDate = DateUtils.getCurrentTimeInUTC();

                    Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calStart.setTime(promotedPostRequest.getPromoStartDate());

                    Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calEnd.setTime(promotedPostRequest.getPromoEndDate());

                    Log.d("Date", "invalidateActionView() - currentDate: " + currentDate + " - promotedPostRequest.getPromoStartDate().after(currentDate) " + promotedPostRequest.getPromoStartDate().after(currentDate) + " - calEnd.before(currentDate) " + calEnd.before(currentDate) + " start: " + promotedPostRequest.getPromoStartDate() + " - end: " + promotedPostRequest.getPromoEndDate());

                    // Live when start is before now and end is after now; for example, start day 3
                    // 00:00, end day 4 00:00, now day 3 12:00 UTC. Ended when end is before now;
                    // upcoming when start is after now. If now equals a boundary exactly, no
                    // branch matches and the centered text keeps its previous value.
                    if(promotedPostRequest.getPromoStartDate().before(currentDate) && promotedPostRequest.getPromoEndDate().after(currentDate)) {
                        Log.d("c", "invalidateActionView() - Setting up for live");
                        binding.tvActionViewCentered.setText("\uD83C\uDF89 This promotion is live!");
                        binding.tvActionViewCentered.setTextColor(HopUp.getContext().getResources().getColor(R.color.white));
                        binding.llActionContainer.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.colorAccent));
                    } else if(promotedPostRequest.getPromoEndDate().before(currentDate)) {
                        Log.d("c", "invalidateActionView() - Setting up for ended");
                        binding.tvActionViewCentered.setText("This promotion has ended.");
                        binding.tvActionViewCentered.setTextColor(HopUp.getContext().getResources().getColor(R.color.colorPrimary));
                        binding.llActionContainer.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.table_background));
                    } else if (promotedPostRequest.getPromoStartDate().after(currentDate)) {
                        Log.d("c", "invalidateActionView() - Setting up for before start");
                        // The upcoming message shows the start date as month and day via
                        // DateUtils.getFullMonthAndDay.
                        binding.tvActionViewCentered.setText("This promotion will go live " + DateUtils.getFullMonthAndDay(promotedPostRequest.getPromoStartDate()));
                        binding.tvActionViewCentered.setTextColor(HopUp.getContext().getResources().getColor(R.color.white));
                        binding.llActionContainer.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.colorAccent));
                    }
                }
                break;
        }
    }

    private void invalidateActionRequiredView() {
        if(promotedPostRequest == null) {
            binding.llActionRequiredContainer.setVisibility(View.GONE);
            return;
        }

        // The reschedule banner appears only for status 4 that is still unpaid, showing the
        // request's rescheduleReason.
        if(promotedPostRequest.approvalStatus == 4 && promotedPostRequest.paymentStatus == 0) {
            binding.llActionRequiredContainer.setVisibility(View.VISIBLE);
            binding.tvActionRequired.setText(promotedPostRequest.rescheduleReason);
        } else {
            binding.llActionRequiredContainer.setVisibility(View.GONE);
        }
    }

    private void invalidateCancelButton() {
        if(promotedPostRequest != null) {
            // Cancel is hidden for paid status 2, for status 0, for status 5 (which cancelPromo
            // sets after cancelling) and when no request exists. Every other combination shows it.
            if((promotedPostRequest.approvalStatus == 2 && promotedPostRequest.paymentStatus == 1) ||
                    promotedPostRequest.approvalStatus == 0 ||
                    promotedPostRequest.approvalStatus == 5) {
                binding.ivCancel.setVisibility(View.GONE);
            } else {
                binding.ivCancel.setVisibility(View.VISIBLE);
            }
        } else {
            binding.ivCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Reads promotedPostRequest without a null check, so it must run only after a request is set;
     * renderPromotedPostRequest is its only caller.
     */
    private void invalidateStatusView() {
        // only approval statuses 1, 2 and 3 have a status view

        if(promotedPostRequest.approvalStatus == 3 || promotedPostRequest.approvalStatus == 1 || promotedPostRequest.approvalStatus == 2) {
            binding.llStatusContainer.setVisibility(View.VISIBLE);
            // The helper returns a raw map. Its "text" entry is cast to String and its "color"
            // entry unboxed to int.
            HashMap statusTextAndColor = PromotedPostUtil.getStatusTextAndColor(promotedPostRequest, hasSelectedADate);
            binding.tvStatus.setText((String)statusTextAndColor.get("text"));
            binding.tvStatus.setTextColor((int)statusTextAndColor.get("color"));
        } else {
            binding.llStatusContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows either the terms row or the help button, never both.
     */
    private void toggleVisibleActionSubtitle(Boolean terms) {
        binding.llTermsContainer.setVisibility(terms ? View.VISIBLE: View.GONE); // If terms don't show, show the help button instead.
        binding.bHelp.setVisibility(terms ? View.GONE: View.VISIBLE);
    }

    // MARK: - validation - local/API

    private Boolean validateCanSubmit(PromotedPostRequest promotedPostRequest) {
         // Checks run in order, and the first failure shows its dialog and returns false. First a
         // price and start date are required. Then a payment method, either supplied in the model
         // or selected in the sheet. Finally the chosen day must still be in the loaded
         // availability with slots left.
         if(promotedPostRequest.price == null || promotedPostRequest.getPromoStartDate() == null) {
             showAlertDialog("Promotion Start Date Required", "Select a start date to continue.", null);
             return false;
         }

        // Without a supplied payment method, PaymentSheet must have a payment option selected
        if (!model.hasSuppliedPaymentMethod() && (flowController == null || flowController.getPaymentOption() == null)) {
            showAlertDialog("Payment Method Required", "Please choose a payment method to continue.", null);
            return false;
        }

        // Check that the selected day is still available in the loaded dates
        PromotionDate date = this.datePickerAdapter.getPromoteDateFromDate(promotedPostRequest.getPromoStartDate());
        // The adapter's entry must fall on the same UTC day as the start date and have at least
        // one slot; for example, remainingSlots 0 fails.
        if(!DateUtils.isSameDayInUTC(date.getDate(), promotedPostRequest.getPromoStartDate()) || date.remainingSlots <= 0) {
            showAlertDialog("Invalid Date Selected", "Please select a promotion start date that is available.", null);
            return false;
        }

        return true;
    }

    private Boolean validateCanCheckout(PromotedPostRequest promotedPostRequest) {
        if(promotedPostRequest.price == null || promotedPostRequest.getPromoStartDate() == null) {
            if(promotedPostRequest.approvalStatus == 4) {
                showAlertDialog("Rescheduling Required", "Your post needs to be rescheduled before you can checkout.", null);
            } else {
                showAlertDialog("Promotion Start Date Required", "Select a start date to continue.", null);
            }
            return false;
        }

        if(promotedPostRequest.approvalStatus == 4) {
            // A rescheduled promotion needs an available start date
            PromotionDate date = this.datePickerAdapter.getPromoteDateFromDate(promotedPostRequest.getPromoStartDate());
            if(!DateUtils.isSameDayInUTC(date.getDate(), promotedPostRequest.getPromoStartDate()) || date.remainingSlots <= 0) {
                showAlertDialog("Invalid Date Selected", "Select a promotion start date that is available.", null);
                return false;
            }
        }

        return true;
    }

    // MARK: - messaging

    private void showPaymentSuccess() {
        NotificationManager.instance().currentUsersPostsUpdated();

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        };

        showAlertDialog("Payment Success!", "For questions about your new promotion or general help, you can always email us: " + getResources().getString(R.string.support_email), HopUp.getContext().getDrawable(R.drawable.promote_action), listener);
    }

    // MARK: - Date

    private void updatePromoStartDate(Date date) {
        // Converts the chosen date to the same calendar day in local time before storing it. Both
        // a date tap and the first-availability default go through here.
        Date newStartDate = DateUtils.getSameDayLocalTime(date);
        Log.d("Date", "selected: " + date + " - newStartDate: " + newStartDate);
        promotedPostRequest.setPromoStartDate(newStartDate);
    }

    private void toggleProcessingPaymentLoading(Boolean visible) {
        processingPaymentLoading = visible;
        invalidateActionView();
    }

    /**
     * Requests availability from tomorrow through 16 days after today, both counted from the start
     * of the current UTC day. For example, if today is day 1 the range is day 2 to day 17.
     */
    private void refreshPromotionAvailability() {
        PromotedPostsAvailabilityListener refreshListener = new PromotedPostsAvailabilityListener() {
            @Override
            public void onSuccess(ArrayList<PromotionDate> promotionDates) {
                // Replaces the adapter's items. When no start date is set yet, the first returned
                // day becomes the default start; the price is not changed here.
                datePickerAdapter.items = promotionDates;
                if(promotedPostRequest.getPromoStartDate() == null && promotionDates.size() > 0) {
                    updatePromoStartDate(promotionDates.get(0).getDate());
                }
                datePickerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(APIResponse response) {
                // Shows the API message under a fixed title; the date list keeps its previous
                // items.
                showAPIResponseMessage(response, "Error Loading Promotion Availability");
            }
        };

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Truncate the time of the date.
        Date currentDate = DateUtils.getStartOfCurrentDayInUTC();
        Date startDate = DateUtils.getDatePlusDays(calendar, currentDate, 1);
        Date endDate = DateUtils.getDatePlusDays(calendar, currentDate, 16);

        API.getPromotedPostsAvailability(promotedPostRequest.countryCode, startDate, endDate, promotedPostRequest.postId, refreshListener);
    }

    /**
     * Builds a read-only strip of 15 days, from 7 before to 7 after the stored start date
     * inclusive, with no price or slot data. It then selects the start date's position and scrolls
     * to it.
     */
    public void setupForExistingPromoStartDate() {
        ArrayList<PromotionDate> items = new ArrayList<>();

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        Date beginDate = DateUtils.getDatePlusDays(cal,promotedPostRequest.getPromoStartDate(), -7);
        Date endDate = DateUtils.getDatePlusDays(cal, promotedPostRequest.getPromoStartDate(), 7);

        // Both ends are formatted as UTC yyyy-MM-dd strings so getDates works on whole days.
        List<Date> dates = getDates(DateUtils.getTimestampUTC(beginDate, "yyyy-MM-dd"), DateUtils.getTimestampUTC(endDate, "yyyy-MM-dd"));

        for(int i=0; i<dates.size(); i++) {
            PromotionDate promotionDate = new PromotionDate();
            // Each day is stored back as a full timestamp string, because PromotionDate keeps its
            // date as text.
            promotionDate.date = DateUtils.getTimestampUTC(dates.get(i), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            promotionDate.remainingSlots = null;
            promotionDate.price = null;

            items.add(promotionDate);

            // If no generated day matches, selectedItemPosition keeps its previous value.
            if(DateUtils.isSameDayInUTC(dates.get(i), promotedPostRequest.getPromoStartDate())) {
                datePickerAdapter.selectedItemPosition = i;
            }
        }

        datePickerAdapter.items = items;
        datePickerAdapter.notifyDataSetChanged();
        binding.rvDates.scrollToPosition(datePickerAdapter.selectedItemPosition);
    }

    /**
     * Parses both yyyy-MM-dd strings in UTC and returns every day from
     * the first to the second. Each Date falls at UTC midnight; for example, day 1 to day 3
     * gives three dates. If the first is after the second, the list is empty.
     */
    public static List<Date> getDates(String dateString1, String dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        df1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal2.setTime(date2);

        // Using !after makes the end day inclusive.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    // MARK: - refresh

    private void refreshPromotion(int id) {
        // On success, renders the fetched request. For approvalStatus 2 with paymentStatus 0 it
        // also refreshes the Braintree client token, once per activity thanks to
        // clientTokenNeedsRefresh.
        GetPromotedPostResponseListener listener = new GetPromotedPostResponseListener() {
            @Override
            public void onSuccess(PromotedPostRequest promotedPostRequest) {
                renderPromotedPostRequest(promotedPostRequest);
                if(promotedPostRequest.paymentStatus == 0 && promotedPostRequest.approvalStatus == 2 && clientTokenNeedsRefresh) {
                    BraintreeManager.instance().refreshClientToken();
                    clientTokenNeedsRefresh = false;
                }
            }

            @Override
            public void onFailure(APIResponse response) {
                // API status 701 gets a dedicated title; other failures pass a null title.
                if(response.statusCodeAPI == 701) {
                    showAPIResponseMessage(response, "Promotion Not Found");
                } else {
                    showAPIResponseMessage(response, null);
                }
            }
        };


        API.getPromotedPostRequest(id, null, listener);
    }

    // MARK: - UI

    private void toggleActionButtonEnabled(Boolean enabled) {
        // Disabled buttons are dimmed to 40% opacity as well as made unclickable.
        binding.bAction.setEnabled(enabled);
        binding.bAction.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void toggleActionButtonLoading(Boolean loading) {
        // The button and its progress bar swap visibility, so they are never both shown.
        binding.bAction.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.pbActionButton.setVisibility(loading ? View.VISIBLE : View.GONE);
        if(loading) {
            binding.pbActionButton.animate();
        }
    }

    // MARK: - Actions

    public void backPressed() {
        finish();
    }

    public void onClickHelp() {
        AnalyticsUtils.pressedPostPromoContactUs();

        startActivity(ConversationDetailsActivity.newIntent(this, getResources().getString(R.string.customer_support_uid), "Support Team", null, null, null));
    }

    /**
     * Only status 0 reacts, by starting submission; other statuses do nothing here.
     */
    public void onClickAction() {
        Log.d("PromoPostrequestActivit", "onClickAction() - approvalStatus: " + promotedPostRequest.approvalStatus);
        switch(promotedPostRequest.approvalStatus) {
            case 0:
                submitForApprovalClicked();
                break;
            default:
                break;
        }
    }

    private void checkoutPressed()
    {
        if(!validateCanCheckout(promotedPostRequest)) {
            return;
        }

        // if we need to update the price first, do that
        if(promotedPostRequest.approvalStatus == 4) {
            toggleActionButtonLoading(true);
            Map params = new HashMap();
            params.put("promo_start_date", promotedPostRequest.promoStartDate);
            params.put("price", promotedPostRequest.price);

            GenericResponseListener listener = new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {
                    startCheckoutProcess();
                }

                @Override
                public void onFailure(APIResponse response) {
                    toggleActionButtonLoading(false);
                    showAPIResponseMessage(response, "Error Updating Promotion");
                }
            };

            API.updatePromotedPostRequest(promotedPostRequest, params, listener);
        } else {
            startCheckoutProcess();
        }
    }

    private void startCheckoutProcess() {
        StringResponseListener listener = new StringResponseListener() {
            @Override
            public void onSuccess(String clientToken) {
                presentBraintree(clientToken);
            }

            @Override
            public void onFailure(APIResponse resp) {
                toggleActionButtonLoading(false);
                showAPIResponseMessage(resp, "Error Loading Payment Options");
            }
        };

        BraintreeManager.instance().getClientToken(false, listener);
    }

    public void onClickAgreement() {
        showAdvertisingAgreement();
    }

    /**
     * Can run twice per submission. The first time, with a sheet option selected and no token, it
     * calls flowController.confirm and returns. onPaymentSheetResult then sets the token and calls
     * back in, and this time the call goes straight to the upload.
     */
    private void submitForApprovalClicked() {
        if(!validateCanSubmit(promotedPostRequest)) {
            return;
        }

        // The spinner starts before either branch. Each exit turns it back off: sheet failure or
        // cancel, and upload success or failure.
        toggleActionButtonLoading(true);

        // Check if PaymentSheet needs confirmation
        if (flowController != null && flowController.getPaymentOption() != null && !model.hasSuppliedPaymentMethod()) {
            // Confirm payment with PaymentSheet, onPaymentSheetResult will handle the submission
            flowController.confirm();
            return;
        }

        // Otherwise, payment method already supplied or no payment needed, proceed directly
        binding.bAction.setEnabled(false);

        GenericResponseListener listener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                // On success, other screens are told the user's posts changed, and dismissing the
                // dialog closes this screen.
                AnalyticsUtils.submittedPromoForReview();
                NotificationManager.instance().currentUsersPostsUpdated();
                toggleActionButtonLoading(false);
                showAlertDialog("Promotion Submitted!", "We'll notify you once this promotion has been approved and ready for your payment. You can view this promotion at any time from the post.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(APIResponse response) {
                // On failure the action bar is redrawn, which re-enables the button through
                // toggleActionButtonEnabled, and then the spinner is hidden.
                showAPIResponseMessage(response, null);
                invalidateActionView();
                toggleActionButtonLoading(false);
            }
        };

        // Sends the request with the current token, which is null when requiresAuthorization alone
        // satisfied validation.
        API.uploadPromotedPostRequestForReview(promotedPostRequest, model.paymentMethodToken, listener);
    }

    // MARK:  -Status View

    public void onPressSeeWhy() {
        // Shows the request's deniedReason as the dialog body.
        showAlertDialog("Promotion Not Approved", promotedPostRequest.deniedReason, null);
    }

    public void onCancelPressed() {
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancelPromo();
            }
        };

        // Only the Confirm button calls cancelPromo; Close just dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Are you sure you want to cancel this promotion?")
                .setMessage(null)
                .setPositiveButton("Confirm", confirmListener)
                .setNegativeButton("Close", null)
                .create();

        alertDialog.show();
    }

    // MARK: - Helpers

    private void cancelPromo() {
        // On success the local status becomes 5, so invalidateCancelButton hides the cancel icon.
        // RESULT_OK is set for the caller before the dialog's button finishes the activity.
        GenericResponseListener listener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                promotedPostRequest.approvalStatus = 5;
                setResult(RESULT_OK);
                invalidateCancelButton();
                NotificationManager.instance().currentUsersPostsUpdated();
                showAlertDialog("Promotion Cancelled", "You can always create a new promotion while viewing your post.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(APIResponse response) {
                // On failure the cancel icon is redrawn from the unchanged status.
                invalidateCancelButton();
                showAlertDialog("Cancel Promotion Failed", null, null);
            }
        };

        API.cancelPromotedPostRequest(promotedPostRequest, listener);
    }

    // MARK:  - Payment Method

    public void onClickPaymentMethod() {
        // Does nothing until configuration has succeeded.
        if (flowController != null && hasSetupPaymentSheet) {
            flowController.presentPaymentOptions();
        }
    }

    public void invalidatePaymentMethodContainer() {
        // The total uses CurrencyUtil with 2 decimals; without a price it shows zero through the
        // penny-based formatter.
        if(promotedPostRequest != null && promotedPostRequest.price != null) {
            binding.tvTotal.setText(CurrencyUtil.getStringForPrice(promotedPostRequest.price, 2));
        } else {
            binding.tvTotal.setText(CurrencyUtil.getStringForPriceAsPenny(0, 2));
        }

        // Until the sheet is configured, only the spinner shows. After that, the label comes first
        // from the sheet's selected option with its icon. Failing that, a supplied token shows
        // "Google Pay" for "google_pay" or a generic label for any other value; otherwise an add
        // prompt appears.
        if(!hasSetupPaymentSheet) {
            binding.pbPaymentMethodLoading.setVisibility(View.VISIBLE);
            binding.ivCardBrand.setVisibility(View.GONE);
            binding.tvPaymentMethodTitle.setVisibility(View.GONE);
        } else {
            binding.pbPaymentMethodLoading.setVisibility(View.GONE);
            binding.tvPaymentMethodTitle.setVisibility(View.VISIBLE);

            // Check for PaymentSheet selected payment option
            if (flowController != null && flowController.getPaymentOption() != null) {
                PaymentOption paymentOption = flowController.getPaymentOption();
                binding.ivCardBrand.setVisibility(View.VISIBLE);
                binding.ivCardBrand.setImageDrawable(paymentOption.icon());
                binding.tvPaymentMethodTitle.setText(paymentOption.getLabel());
            } else if (model.hasSuppliedPaymentMethod() && model.paymentMethodToken != null) {
                // Handle Google Pay
                if (model.paymentMethodToken.equals("google_pay")) {
                    binding.ivCardBrand.setVisibility(View.GONE);
                    binding.tvPaymentMethodTitle.setText("Google Pay");
                } else {
                    // Generic payment method
                    binding.ivCardBrand.setVisibility(View.GONE);
                    binding.tvPaymentMethodTitle.setText("Payment Method");
                }
            } else {
                binding.ivCardBrand.setVisibility(View.GONE);
                binding.tvPaymentMethodTitle.setText("+ Add Payment Method");
            }
        }
    }
    // MARK: - CheckBox

    private CompoundButton.OnCheckedChangeListener onCheckChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Any checkbox change recomputes the whole action bar, since Checkout's enabled state
            // depends on it.
            invalidateActionView();
        }
    };

    // MARK: - Model
    public class PromoPostRequestModel {
        /**
         * Counts as a supplied method on its own, even with no token.
         */
        public Boolean requiresAuthorization = false;
        /**
         * Null until onPaymentSheetResult stores the SetupIntent id or the fixed marker; cleared
         * when the sheet selection is cleared.
         */
        public String paymentMethodToken;

        /**
         * True when authorization is flagged or any token is held. submitForApprovalClicked uses
         * this to skip the sheet confirmation, and validateCanSubmit accepts it in place of a
         * sheet selection.
         */
        public Boolean hasSuppliedPaymentMethod() {
            return requiresAuthorization || paymentMethodToken != null;
        }
    }
}
