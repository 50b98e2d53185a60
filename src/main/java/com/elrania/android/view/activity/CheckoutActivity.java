/*
 * Runs checkout for one post received through the launching intent. At startup it requests a fresh
 * copy of the post, the account balance and a PaymentSheet setup intent; once that setup succeeds
 * it also loads the preferred shipping address, and it shows the form only after the post,
 * customer and payment-method flags are all set. Address and payment choices drive sales tax,
 * totals and the card amount, all kept in the shared CheckoutDataModel. A purchase starts in
 * buyPressed or buyBNPLPressed, gets an idempotency key, and attemptProcessCheckout sends it down
 * a balance-only, card-only or mixed path. Each success path returns RESULT_OK with the post id,
 * shows the success container and posts a purchase notification.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.databinding.ActivityCheckoutBinding;
import com.elrania.android.model.AccountBalance;
import com.elrania.android.model.CheckoutDataModel;
import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.AccountBalanceListener;
import com.elrania.android.net.api.Listeners.AddressResponseListener;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetPostResponseListener;
import com.elrania.android.net.api.Listeners.SetupIntentResponseListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.VibrateUtil;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.PaymentMethodOptionsParams;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.PaymentOptionCallback;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.model.PaymentOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends BaseActivity {
	/**
	 * Extra key for the parcelable post; newIntent writes it and initialize reads it back, so both
	 * must use this same key.
	 */
	private static final String KEY_POST = "KEY_POST";
	/**
	 * Request code passed to AutoResolveHelper for the Google Pay sheet; onActivityResult matches
	 * it to tell the Google Pay result apart from the address screen (108) and the Stripe results
	 * sent to the default branch.
	 */
	private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;

	/**
	 * Used as a reference token: the click listeners pass these exact fields, and
	 * confirmBNPLPayment compares with ==, so a different String with equal text would not match.
	 */
	public static String KLARNA = "klarna";
	public static String AFFIRM = "affirm";
	/**
	 * Shared checkout state read and written across the whole activity: the post, balance, sales
	 * tax, ship-to map, balance toggle and the idempotency key sent with each order request.
	 */
	CheckoutDataModel model = new CheckoutDataModel();

	// Managers & Helpers
	Stripe stripe;

	// Layout
	ActivityCheckoutBinding b;

	// Boolean flags
	Boolean hasRefreshedPost = false, hasLoadedCustomer = false, hasLoadedPaymentMethod = false;

	// Handle flows
	String cvcInput = null;
	/**
	 * Payment method id needed for card confirmation; in this file it is assigned only from a
	 * Google Pay result, in onGooglePayResult.
	 */
	private String currentPaymentMethodId;
	/**
	 * Address the order ships to; set by the preferred-address load or by the address screen, and
	 * required by buyPressed and buyBNPLPressed.
	 */
	ShippingInformation currentShippingAddress;
	/**
	 * Address returned by the preferred-address call, kept beside the current one, which the user
	 * can replace.
	 */
	ShippingInformation preferredShippingAddress;
	/**
	 * Saved setup intent response whose customer id and ephemeral key are reused when the
	 * FlowController is reconfigured with a payment intent.
	 */
	private PaymentSheetSetupIntentResponse paymentSheetSetupIntentResponse;
	private String source;
	private PaymentsClient paymentsClient;
	/**
	 * True once the FlowController reports a successful configuration; the card paths use it to
	 * choose between confirming the setup intent and waiting.
	 */
	Boolean hasSetupPaymentSheet = false;
	/**
	 * Tells onPaymentSheetResult whether a Completed or Failed result belongs to the final payment
	 * (true) or to the earlier setup intent confirmation (false).
	 */
	Boolean isProcessingPaymentIntent = false;
	/**
	 * Set when the setup intent confirmation completes; the card-only path then skips the setup
	 * step and creates the payment intent.
	 */
	Boolean setupIntentCompletedSuccessfully = false;
	/**
	 * Option picked in the PaymentSheet (or adopted from the FlowController); its label also
	 * decides the Google Pay branch, which matches on the text "Google Pay".
	 */
	private PaymentOption selectedPaymentOption;
	/**
	 * Created once the setup intent arrives and null before that, so every use checks for null
	 * first.
	 */
	private PaymentSheet.FlowController flowController;
	private BroadcastReceiver broadcastReceiver;
	private PaymentLauncher paymentLauncher;

	public CheckoutActivity() {
		// Empty on purpose
	}

	// Account Balance Handling
	CompoundButton.OnCheckedChangeListener switchChangedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Turning the balance on or off changes how much lands on the card, so the card amount
			// and the BNPL buttons are recomputed at once.
			model.useAccountBalanceForPayment = isChecked;
			invalidateCardAmount();
			invalidateCanUseBNPL();
		}
	};

	/**
	 * The source string is forwarded unchanged to every createPaymentIntentAndOrder call.
	 */
	public static Intent newIntent(Context context, Post post, String source) {
		Intent intent = new Intent(context, CheckoutActivity.class);
		intent.putExtra(KEY_POST, post);
		intent.putExtra("source", source);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = ActivityCheckoutBinding.inflate(getLayoutInflater());
		setContentView(b.getRoot());
		initialize();

		// Initialize PaymentLauncher for handling specific payment methods
		PaymentConfiguration paymentConfiguration = PaymentConfiguration.getInstance(this);
		// The launcher takes the key and account from PaymentConfiguration and reports every
		// confirm() result to onPaymentResult; it is created even when initialize returned early
		// because the post was missing.
		paymentLauncher = PaymentLauncher.Companion.create(
			this,
			paymentConfiguration.getPublishableKey(),
			paymentConfiguration.getStripeAccountId(),
			this::onPaymentResult
		);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Checkout", "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);

		// Routes three kinds of results: Google Pay data, a picked address, and anything else
		// carrying data, which is handed to Stripe.
		switch (requestCode) {
			case LOAD_PAYMENT_DATA_REQUEST_CODE:
				switch (resultCode) {
					case Activity.RESULT_OK:
						if (data != null) {
							onGooglePayResult(data);
						}
						break;
					case Activity.RESULT_CANCELED:
						// The user cancelled without selecting a payment method.
						togglePurchaseLoading(false);
						break;
					case AutoResolveHelper.RESULT_ERROR:
						Status status = AutoResolveHelper.getStatusFromIntent(data);
						// Log the status for debugging
						Log.d("Checkout", "Google Pay - result status: " + status);
						togglePurchaseLoading(false);
						break;
				}
				break;
			// Result of AddressInputActivity, started by shippingPressed with this code; a
			// non-null address replaces the current one and re-runs the address checks.
			case 108:
				if (resultCode == Activity.RESULT_OK && data != null) {
					ShippingInformation shippingInformation = data.getParcelableExtra("address");
					if (shippingInformation != null) {
						currentShippingAddress = shippingInformation;
						invalidateShippingAddress();
					}
				}
				break;
			// Any other request code with data goes to Stripe; PaymentResultCallback turns the
			// resulting intent status into success or an error dialog.
			default:
				if (data != null) {
					stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
				}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Reads the intent, sets up clients, shows the loading state, starts the network loads and
	 * wires the buttons. If the post extra is missing it shows an error and returns, so no loads
	 * start and no listeners are attached.
	 */
	private void initialize() {
		// Load checkout source
		source = getIntent().getStringExtra("source");

		// Load serialized post
		model.post = getIntent().getParcelableExtra(KEY_POST);
		// Without a post nothing below can work, since every total and order request reads
		// model.post.
		if (model.post == null) {
			showAlertDialog("Error Loading Checkout", getString(R.string.generic_error_message), null);
			return;
		}

		AnalyticsUtils.viewCheckout();

		// Configure View Binding
		setupView();

		// Prepare Stripe and Google Pay clients
		stripe = new Stripe(HopUp.getContext(), PaymentConfiguration.getInstance(HopUp.getContext()).getPublishableKey());
		// The environment test compares two fixed literals, which is false, so the production
		// Google Pay environment is selected.
		paymentsClient = Wallet.getPaymentsClient(
			this,
			new Wallet.WalletOptions.Builder()
				.setEnvironment("release".equalsIgnoreCase("qa") ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION)
				.build()
		);

		// Hide the success container
		toggleSuccessContainer(true);

		// Data loading
		toggleLoading(true);
		// The argument has no effect, since toggleBuyEnabled ignores it and leaves the button
		// enabled.
		toggleBuyEnabled(false);
		
		// Configure PaymentSheet
		setupPaymentSheet();
		
		// Render and refresh post
		renderForPost(model.post);
		// The post drawn at once is the parcelable copy from the intent; refreshPost replaces it
		// with the server copy and sets hasRefreshedPost.
		refreshPost(model.post.id);

		refreshAccountBalance();

		// Account Balance
		b.sAccountBalance.setOnCheckedChangeListener(switchChangedListener);

		// Buttons
		b.ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backPressed();
			}
		});

		b.ivHelpNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				helpPressedInNav();
			}
		});

		b.tvTaxInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				taxInfoPressed();
			}
		});

		b.llShipping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shippingPressed();
			}
		});

		b.llPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paymentPressed();
			}
		});

		b.tvPaymentProtection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				protectionPressed();
			}
		});

		b.bBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buyPressed();
			}
		});

		b.ibKlarna.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buyBNPLPressed(KLARNA);
			}
		});
		b.ibAffirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buyBNPLPressed(AFFIRM);
			}
		});

		// Configure success page close listeners
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		b.bClose.setOnClickListener(closeListener);
		b.ibClose.setOnClickListener(closeListener);

	}

	private void setupView() {
		b.tvSubtotalValue.setText(null);
		b.tvShippingCost.setText(null);
		b.tvSalesTax.setText(null);
		b.tvTotalValue.setText(null);

		invalidateSalesTax();
	}
	
	/**
	 * Requests a setup intent from the server and, on success, creates and configures the
	 * FlowController, then starts the preferred-address load. Each outcome sets
	 * hasLoadedPaymentMethod so invalidateLoading can eventually remove the spinner.
	 */
	private void setupPaymentSheet() {
		Log.d("Checkout", "setupPaymentSheet() - Starting PaymentSheet setup");
		// Setup the customer sheet and fetch the setup intent clientSecret (and ephemeral key)
		SetupIntentResponseListener setupIntentListener = new SetupIntentResponseListener() {
			@Override
			public void onSuccess(APIResponse resp, PaymentSheetSetupIntentResponse response) {
				Log.d("Checkout", "setupPaymentSheet() - Setup intent created successfully");
				Log.d("Checkout", "setupPaymentSheet() - Customer ID: " + (response.getCustomerId() != null ? response.getCustomerId() : "null"));
				Log.d("Checkout", "setupPaymentSheet() - Setup Intent ID: " + (response.getSetupIntentId() != null ? response.getSetupIntentId() : "null"));
				
				// Save the response for later use
				paymentSheetSetupIntentResponse = response;
				
				// Configure PaymentSheet
				final PaymentSheet.GooglePayConfiguration googlePayConfiguration = new PaymentSheet.GooglePayConfiguration(
					"release".equalsIgnoreCase("qa") ? PaymentSheet.GooglePayConfiguration.Environment.Test : PaymentSheet.GooglePayConfiguration.Environment.Production,
					"US",
					"USD"
				);
				
				// Customer id and ephemeral key from the response let the sheet show the
				// customer's saved payment methods.
				final PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Sample Outfitters Inc.")
					.allowsPaymentMethodsRequiringShippingAddress(true)
					.googlePay(googlePayConfiguration)
					.customer(new PaymentSheet.CustomerConfiguration(
						response.getCustomerId(),
						response.getEphemeralKey()))
					.build();
				Log.d("Checkout", "setupPaymentSheet() - PaymentSheet configuration created");
				
				// Create FlowController for payment selection
				PaymentOptionCallback paymentOptionCallback = new PaymentOptionCallback() {
					@Override
					public void onPaymentOption(@Nullable PaymentOption paymentOption) {
						CheckoutActivity.this.onPaymentOption(paymentOption);
					}
				};
				
				PaymentSheetResultCallback paymentSheetResultCallback = new PaymentSheetResultCallback() {
					@Override
					public void onPaymentSheetResult(@NotNull PaymentSheetResult result) {
						CheckoutActivity.this.onPaymentSheetResult(result);
					}
				};
				
				Log.d("Checkout", "setupPaymentSheet() - Creating FlowController");
				// Passes this activity as the host; option changes go to onPaymentOption and sheet
				// outcomes to onPaymentSheetResult.
				flowController = PaymentSheet.FlowController.create(
					CheckoutActivity.this,
					paymentOptionCallback,
					paymentSheetResultCallback
				);
				
				// Configure the FlowController with the setup intent
				Log.d("Checkout", "setupPaymentSheet() - Configuring FlowController with setup intent");
				flowController.configureWithSetupIntent(
					response.getSetupIntentSecret(),
					configuration,
					new PaymentSheet.FlowController.ConfigCallback() {
						@Override
						public void onConfigured(boolean success, @Nullable Throwable error) {
							if (success) {
								Log.d("Checkout", "setupPaymentSheet() - FlowController configured successfully");
								// Both flags are needed: hasLoadedPaymentMethod releases the
								// spinner and hasSetupPaymentSheet lets the card paths confirm the
								// setup intent.
								hasLoadedPaymentMethod = true;
								hasSetupPaymentSheet = true;
								invalidatePaymentMethod();
								invalidateLoading();
								
								String idempotencyKey = model.idempotencyKey;
								// A buy that is already in progress (key set, option chosen, no
								// method id) resumes here once configuration finishes.
								if (idempotencyKey != null && selectedPaymentOption != null && currentPaymentMethodId == null) {
									// We're waiting for setup to complete, so continue
									Log.d("Checkout", "setupPaymentSheet() - Checkout was waiting, continuing now");
									attemptProcessCheckout();
								}
							} else {
								if (error != null) {
									Log.e("Checkout", "setupPaymentSheet() - FlowController configuration failed", error);
								} else {
									Log.w("Checkout", "setupPaymentSheet() - FlowController configuration returned false without error");
								}
								// Mark as loaded even on error so UI doesn't hang
								hasLoadedPaymentMethod = true;
								// On failure hasSetupPaymentSheet stays false, so a later card
								// checkout takes the waiting branch instead of confirming.
								invalidateLoading();
							}
						}
					});
				
				// Load preferred address
				Log.d("Checkout", "setupPaymentSheet() - Loading preferred shipping address");
				refreshPreferredAddress();
			}
			
			@Override
			public void onFailure(APIResponse resp) {
				Log.e("Checkout", "setupPaymentSheet() - Failed to create PaymentSheet setup intent: " + (resp != null ? resp.errorTitle : "null"));
				// Log detailed error message for debugging
				if (resp != null && resp.errorTitle != null) {
					Log.e("Checkout", "setupPaymentSheet() - Error message: " + resp.errorTitle);
				}
				// Mark all as loaded so UI doesn't hang
				hasLoadedCustomer = true;
				// hasLoadedCustomer is set here as well because refreshPreferredAddress, which
				// would normally set it, is started only on success.
				hasLoadedPaymentMethod = true;
				invalidateLoading();
			}
		};
		
		// The "checkout" argument is the first parameter of the server call.
		API.createPaymentSheetSetupIntent("checkout", setupIntentListener);
	}

	// Reconfigure FlowController with PaymentIntent and confirm it
	private void reconfigureFlowControllerWithPaymentIntent(String paymentIntentClientSecret) {
		// Without a FlowController or saved setup response, the payment intent is confirmed
		// directly through PaymentLauncher with currentPaymentMethodId instead.
		if (flowController == null || paymentSheetSetupIntentResponse == null) {
			Log.e("Checkout", "reconfigureFlowControllerWithPaymentIntent() - FlowController or setup intent response missing");
			confirmPayment(paymentIntentClientSecret, currentPaymentMethodId);
			return;
		}

		Log.d("Checkout", "reconfigureFlowControllerWithPaymentIntent() - Reconfiguring FlowController with PaymentIntent");
		// Set before reconfiguring so the next Completed or Failed sheet result is treated as the
		// payment outcome, not as setup.
		isProcessingPaymentIntent = true;

		PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Sample Outfitters Inc.")
			.allowsPaymentMethodsRequiringShippingAddress(true)
			.customer(new PaymentSheet.CustomerConfiguration(
				paymentSheetSetupIntentResponse.getCustomerId(),
				paymentSheetSetupIntentResponse.getEphemeralKey()))
			.build();

		// This configuration repeats the customer settings but leaves out the Google Pay
		// configuration used in setupPaymentSheet.
		flowController.configureWithPaymentIntent(
			paymentIntentClientSecret,
			configuration,
			new PaymentSheet.FlowController.ConfigCallback() {
				@Override
				public void onConfigured(boolean success, @Nullable Throwable error) {
					if (success) {
						Log.d("Checkout", "reconfigureFlowControllerWithPaymentIntent() - FlowController reconfigured with PaymentIntent successfully");
						if (flowController != null) {
							Log.d("Checkout", "reconfigureFlowControllerWithPaymentIntent() - Confirming payment with FlowController");
							flowController.confirm();
						}
					} else {
						if (error != null) {
							Log.e("Checkout", "reconfigureFlowControllerWithPaymentIntent() - Failed to reconfigure FlowController", error);
						} else {
							Log.w("Checkout", "reconfigureFlowControllerWithPaymentIntent() - Configuration returned false");
						}
						// Clearing the flag and the purchase spinner lets the user tap Buy again;
						// the idempotency key is left as it is.
						isProcessingPaymentIntent = false;
						togglePurchaseLoading(false);
						showAlertDialog("Payment Error", "Failed to initialize payment. Please try again.", null);
					}
				}
			}
		);
	}

	private void onPaymentOption(@Nullable PaymentOption paymentOption) {
		Log.d("Checkout", "onPaymentOption() - Payment option selected: " + (paymentOption != null ? paymentOption.getLabel() : "null"));
		// Replaces the selection even with null; invalidatePaymentMethod then falls back to the
		// FlowController's current option or to the placeholder text.
		selectedPaymentOption = paymentOption;
		invalidatePaymentMethod();
	}

	/**
	 * Interprets sheet results in two phases selected by isProcessingPaymentIntent. Example: the
	 * first Completed, with the flag false, marks setup done and re-runs attemptProcessCheckout;
	 * that path reconfigures with the payment intent and sets the flag, so the second Completed
	 * shows success.
	 */
	private void onPaymentSheetResult(@NotNull PaymentSheetResult result) {
		Log.d("Checkout", "onPaymentSheetResult() - PaymentSheet result received, isProcessingPaymentIntent: " + isProcessingPaymentIntent);
		
		if (result instanceof PaymentSheetResult.Completed) {
			// Payment-phase success: the caller receives RESULT_OK with the post id, the same
			// result every other success path returns.
			if (isProcessingPaymentIntent) {
				// Payment completed successfully
				Log.d("Checkout", "onPaymentSheetResult() - Payment completed successfully");
				isProcessingPaymentIntent = false;
				Intent intent = new Intent();
				intent.putExtra("post_id", model.post.getId());
				setResult(Activity.RESULT_OK, intent);
				showPaymentSuccess();
				postPurchaseCompleteNotification();
			} else {
				// Setup intent completed successfully (initial setup)
				Log.d("Checkout", "onPaymentSheetResult() - Setup intent completed successfully");
				// With this flag set, processCheckoutForCardChargeOnly skips the setup branches
				// and asks the server for a payment intent.
				setupIntentCompletedSuccessfully = true;
				invalidatePaymentMethod();
				
				// Continue with checkout process after setup completes
				if (model.idempotencyKey != null) {
					Log.d("Checkout", "onPaymentSheetResult() - Continuing checkout process, idempotencyKey: " + model.idempotencyKey);
					attemptProcessCheckout();
				} else {
					Log.d("Checkout", "onPaymentSheetResult() - Setup complete but no active checkout");
				}
			}
		} else if (result instanceof PaymentSheetResult.Failed) {
			PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) result;
			Log.e("Checkout", "onPaymentSheetResult() - PaymentSheet failed", failed.getError());
			// The flag is saved before clearing so the dialog title can say whether the payment or
			// the setup failed.
			boolean wasProcessingPayment = isProcessingPaymentIntent;
			isProcessingPaymentIntent = false;
			togglePurchaseLoading(false);
			toggleBNPLLoading(false);
			
			if (wasProcessingPayment) {
				Log.e("Checkout", "onPaymentSheetResult() - Payment failed");
				showAlertDialog("Payment Error", failed.getError().getLocalizedMessage(), null);
				// Only a failed payment clears the key; a failed setup keeps it, so a retry sends
				// the same key.
				model.idempotencyKey = null;
			} else {
				Log.e("Checkout", "onPaymentSheetResult() - Setup failed");
				showAlertDialog("Payment Method Error", failed.getError().getLocalizedMessage(), null);
			}
		} else if (result instanceof PaymentSheetResult.Canceled) {
			Log.d("Checkout", "onPaymentSheetResult() - User canceled PaymentSheet");
			isProcessingPaymentIntent = false;
			togglePurchaseLoading(false);
			toggleBNPLLoading(false);
			if (model.idempotencyKey != null) {
				model.idempotencyKey = null;
			}
			// The flag was cleared just above, so each cancel also clears the selected option and
			// refreshes the payment row.
			if (!isProcessingPaymentIntent) {
				selectedPaymentOption = null;
				invalidatePaymentMethod();
			}
		}
	}


	/**
	 * Turns the Google Pay result into a Stripe PaymentMethod, stores its id and re-enters
	 * attemptProcessCheckout, where setPaymentMethodId now sees an id and returns false.
	 */
	private void onGooglePayResult(Intent data) {
		PaymentData paymentData = PaymentData.getFromIntent(data);
		if (paymentData == null) return;

		Log.d("Checkout", "Google Pay - onGooglePayResult" + paymentData.toString());

		// Create a Stripe payment method from the Google Pay JSON
		try {

			// Stripe builds the payment method params from the raw Google Pay JSON returned by
			// PaymentData.
			PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(
				new JSONObject(paymentData.toJson())
			);
			stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {

				@Override
				public void onSuccess(@NonNull PaymentMethod result) {
					// Storing the id before re-running checkout keeps setPaymentMethodId from
					// opening Google Pay a second time.
					currentPaymentMethodId = result.id;
					attemptProcessCheckout();
				}

				@Override
				public void onError(@NonNull Exception e) {
					showAlertDialog(e.getLocalizedMessage(), null, null);
					togglePurchaseLoading(false);
				}
			});
		} catch (JSONException e) {
			Log.d("Checkout", "JSONException " + e.getLocalizedMessage());
		}
	}

	/**
	 * Builds the Google Pay request JSON for card payments with a minimal billing address, using
	 * Stripe's tokenization spec and the amount charged to the card as the final USD total; it
	 * returns null if any JSON step throws.
	 */
	private PaymentDataRequest createPaymentDataRequest() {
		try {
			JSONObject tokenizationSpec = new GooglePayConfig(this).getTokenizationSpecification();

			JSONObject cardPaymentMethod = new JSONObject()
				.put("type", "CARD")
				.put(
					"parameters",
					new JSONObject()
						.put(
							"allowedAuthMethods",
							new JSONArray()
								.put("PAN_ONLY")
								.put("CRYPTOGRAM_3DS")
						)
						.put(
							"allowedCardNetworks",
							new JSONArray()
								.put("AMEX")
								.put("DISCOVER")
								.put("MASTERCARD")
								.put("VISA")
						)
						// require billing address
						.put("billingAddressRequired", true)
						.put(
							"billingAddressParameters",
							new JSONObject()
								.put("format", "MIN")
								.put("phoneNumberRequired", false)
						)
				)
				.put("tokenizationSpecification", tokenizationSpec);

			// create PaymentDataRequest
			JSONObject paymentDataRequest = new JSONObject()
				.put("apiVersion", 2)
				.put("apiVersionMinor", 0)
				.put("allowedPaymentMethods",
					new JSONArray().put(cardPaymentMethod))
				.put(
					"transactionInfo",
					new JSONObject()
						.put("totalPrice", CurrencyUtil.getStringForPriceAsPenny(model.calcCheckoutTotalChargedToCard(), 2).replace("$", ""))
						.put("totalPriceStatus", "FINAL")
						.put("currencyCode", "USD")
				)
				.put("merchantInfo", new JSONObject().put("merchantName", "Sample Outfitters"))
				.put("emailRequired", false);

			// fromJson parses the built string, so the keys above must follow the Google Pay
			// request format.
			return PaymentDataRequest.fromJson(paymentDataRequest.toString());

		} catch (JSONException jsonException) {
			Log.d("Checkout", "JSONException " + jsonException.getLocalizedMessage());
		}

		// Reached only after a JSONException; payWithGoogle passes this null straight to
		// loadPaymentData.
		return null;
	}

	/**
	 * The sheet result comes back to onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE.
	 */
	private void payWithGoogle() {
		AutoResolveHelper.resolveTask(
			paymentsClient.loadPaymentData(createPaymentDataRequest()),
			this,
			LOAD_PAYMENT_DATA_REQUEST_CODE
		);
	}

	// Data
	private Map<String, Object> getShipToObj() {
		// Returns null when there is no address; buyPressed and buyBNPLPressed treat a null map as
		// a reason to abort.
		if (currentShippingAddress == null || currentShippingAddress.getAddress() == null) return null;

		ShippingInformation shippingInformation = currentShippingAddress;

		Address address = shippingInformation.getAddress();

		Map<String, Object> shipToMap = new HashMap<>();
		shipToMap.put("shipment_to_name", shippingInformation.getName());
		shipToMap.put("address_one", address.getLine1());
		shipToMap.put("address_two", address.getLine2());
		shipToMap.put("city", address.getCity());
		shipToMap.put("state", address.getState());
		shipToMap.put("zip_code", address.getPostalCode());
		shipToMap.put("country", address.getCountry());

		return shipToMap;
	}

	/**
	 * Accepts only addresses whose country code equals that of Locale.US. Example: country "US"
	 * passes, "CA" fails, and a null country fails because equals returns false.
	 */
	private boolean isValidShippingAddress(ShippingInformation s) {
		if (s == null || s.getAddress() == null) {
			return false;
		}

		Locale currentLocale = Locale.US;
		if (!currentLocale.getCountry().equals(s.getAddress().getCountry())) {
			return false;
		}

		return true;
	}

	/**
	 * Replaces the intent's copy of the post with the server copy, or closes the screen if the
	 * server copy cannot be checked out.
	 */
	private void refreshPost(@NonNull String postId) {
		GetPostResponseListener getPostResponseListener = new GetPostResponseListener() {
			@Override
			public void onSuccess(Post downloadedPost) {
				// A post without usable price or offer data cannot be totaled, so the dialog's
				// button finishes the activity.
				if (!validatePostHasDataToCheckout(downloadedPost)) {
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					};

					showAlertDialog("Error Loading Checkout", "There's something wrong with this post. Please contact us " + getResources().getString(R.string.support_email), listener);
					return;
				}
				// Set only after validation passes, so an invalid post never releases the loading
				// spinner.
				hasRefreshedPost = true;
				model.post = downloadedPost;
				renderForPost(model.post);
				invalidateLoading();
			}

			@Override
			public void onError(APIResponse respErr) {
				showAPIResponseMessage(respErr, null);
			}
		};

		// The three literal arguments are passed through as the call's options.
		API.getPost(postId, null, false, true, getPostResponseListener);
	}

	/**
	 * Asks the server for sales tax on this post and address, and stores amount_to_collect in the
	 * model. It runs only when both an address and a payment option exist.
	 */
	private void refreshSalesTax() {
		// We need a preferred shipping address and payment option before attempting to refresh sales tax
		if (currentShippingAddress == null || selectedPaymentOption == null) {
			Log.d("Checkout", "refreshSalesTax() CANCELLING - " + (currentShippingAddress != null) + " - " + (selectedPaymentOption != null));
			return;
		}

		Log.d("Checkout", "refreshSalesTax() REFRESHING");
		// Cancel any pending tax, reset state
		model.salesTaxToCollect = null;
		// Clearing the tax first hides the tax row and makes buyPressed and buyBNPLPressed abort
		// until the new amount arrives.
		invalidateSalesTax();

		// Collect post ids for checkout
		ArrayList<String> uidsForCheckout = new ArrayList<>();
		uidsForCheckout.add(model.post.getId());

		GenericResponseListener calculateTaxListener = new GenericResponseListener() {
			@Override
			public void onSuccess(APIResponse resp) {
				// Missing data or a missing amount_to_collect key leaves the tax null, so buying
				// stays blocked until a later refresh succeeds.
				if (resp.dataObject != null) {
					try {
						JSONObject jsonResponse = resp.dataObject;
						Double salesTax = jsonResponse.getDouble("amount_to_collect");
						model.salesTaxToCollect = salesTax;
						invalidateTotals();
					} catch (JSONException e) {
						// Ignore malformed response
					}
				}
			}

			@Override
			public void onFailure(APIResponse resp) {
				showAPIResponseMessage(resp, null);
			}
		};

		// getShipToObj is not null here, because currentShippingAddress was checked above.
		API.calculateSalesTax(uidsForCheckout, getShipToObj(), calculateTaxListener);
	}

	/**
	 * The server's preferred address becomes both the preferred and the current address; on
	 * failure the current address is left untouched.
	 */
	private void refreshPreferredAddress() {
		AddressResponseListener addressResponseListener = new AddressResponseListener() {
			@Override
			public void onSuccess(ShippingInformation shippingInformation) {
				// Either outcome sets hasLoadedCustomer, so the spinner is never held up by this
				// request.
				hasLoadedCustomer = true;
				preferredShippingAddress = shippingInformation;
				currentShippingAddress = shippingInformation;
				invalidateShippingAddress();
				invalidateLoading();
			}

			@Override
			public void onFailure(APIResponse respErr) {
				hasLoadedCustomer = true;
				invalidateShippingAddress();
				invalidateLoading();
			}
		};

		API.getPreferredAddress(addressResponseListener);
	}


	/**
	 * A post is usable when price and shipping are not -1 or lower, and, if it carries an offer,
	 * when the offer amount and offer shipping are not -1. Example: offerId set with
	 * offerShippingCost -1 gives false even if the list price is valid.
	 */
	private Boolean validatePostHasDataToCheckout(@NonNull Post post) {
		Boolean useableShippingCost = post.priceAsSmallestCurrencyUnit > -1 && post.shippingCost > -1;
		if (post.offerId != null) {
			// Ensure offer amount and offer shipping values are defined.
			if (post.offerAmount == -1 || post.offerShippingCost == -1) {
				return false;
			}
		}
		return useableShippingCost;
	}

	private void refreshAccountBalance() {
		AccountBalanceListener accountBalanceListener = new AccountBalanceListener() {
			@Override
			public void onSuccess(AccountBalance balance) {
				// Negative balances count as zero. Example: an available balance of -250 becomes
				// 0, which disables the switch below.
				model.accountBalance = balance.availableBalance >= 0 ? balance.availableBalance : 0;
				// Check if this is the first time loading the balance.
				// If so, enable the switch and default it to unchecked.
				// If this is not the first time loading the balance, we do nothing, the user has toggled on and off already.
				// If we have no credit, paint the switch disabled.
				if (!model.hasLoadedAccountBalance && model.accountBalance > 0) {
					b.sAccountBalance.setEnabled(true);
					model.useAccountBalanceForPayment = false;
					b.sAccountBalance.setChecked(false);
				} else if (model.accountBalance == 0) {
					b.sAccountBalance.setEnabled(false);
				}
				// Do not allow this to set duplicate values later on.
				model.hasLoadedAccountBalance = true;
				b.tvAccountBalance.setText("Use my account balance of " + CurrencyUtil.getStringForPriceAsPenny(model.accountBalance, 2));
				invalidateCardAmount();
			}

			@Override
			public void onFailure(APIResponse respErr) {
				showAPIResponseMessage(respErr, "Error Retrieving Account Balance");
			}
		};
		API.getAccountBalance(accountBalanceListener);
	}

	// Rendering
	private void renderForPost(Post post) {
		// Skip rendering once the activity is destroyed
		if (isDestroyed()) return;
		// Refreshes the BNPL button state before drawing, since the result depends on the post in
		// the model.
		invalidateCanUseBNPL();
		b.tvPostTitle.setText(post.getTitle());

		// An offer amount of 0 or more means the old list price is shown beside the offer price.
		if (post.offerAmount > -1) {
			b.tvOldPrice.setVisibility(View.VISIBLE);
			b.tvOldPrice.setText(CurrencyUtil.getStringForPriceAsPenny(post.priceAsSmallestCurrencyUnit, 2));
		} else {
			b.tvOldPrice.setVisibility(View.GONE);
		}
		// Example: a shipping cost of 0 from getV2ShippingCost shows "free" instead of an amount,
		// as in "<price> + free shipping".
		String priceWithShipping = CurrencyUtil.getStringForPriceAsPenny(post.getV2Price(), 2) +
			" + " +
			(post.getV2ShippingCost() > 0 ? post.getDisplayShippingCost(2) : "free") +
			" shipping";
		b.tvPrice.setText(priceWithShipping);
		b.tvTotalValue.setText(post.getDisplayPrice());

		StorageUtil.loadThumbnailForPost(post.getURIForThumbnail(), b.ivThumbnail);
	}

	/**
	 * A null tax hides the tax row and the tax-info link; any value, including 0, shows both.
	 */
	private void invalidateSalesTax() {
		Log.d("Checkout", "invalidateSalesTax() - salesTax: " + model.salesTaxToCollect);
		if (model.salesTaxToCollect == null) {
			toggleSalesTaxVisible(false);
			b.tvSalesTax.setText(null);
			return;
		}

		toggleSalesTaxVisible(true);
		b.tvSalesTax.setText(CurrencyUtil.getStringForPrice(model.salesTaxToCollect, 2));
	}

	private void toggleSalesTaxVisible(Boolean visible) {
		b.llSalesTaxContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		b.tvTaxInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The spinner is removed only once all three loads have set their flags; any of them may
	 * finish last, so each calls this method.
	 */
	private void invalidateLoading() {
		if (hasRefreshedPost
			&& hasLoadedCustomer
			&& hasLoadedPaymentMethod) {
			toggleLoading(false);
		}
	}

	/**
	 * Switches between the spinner and the full form; each section is shown or hidden together
	 * with the containers.
	 */
	private void toggleLoading(Boolean loading) {
		b.pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);

		b.llPost.setVisibility(loading ? View.GONE : View.VISIBLE);
		b.llBuyContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
		b.llContentContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
		b.svContainer.setVisibility(loading ? View.GONE : View.VISIBLE);

		if (loading) {
			b.llProtection.setVisibility(View.GONE);
			b.llShipping.setVisibility(View.GONE);
			b.llPayment.setVisibility(View.GONE);
			b.llTotals.setVisibility(View.GONE);
		} else {
			b.llProtection.setVisibility(View.VISIBLE);
			b.llShipping.setVisibility(View.VISIBLE);
			b.llPayment.setVisibility(View.VISIBLE);
			b.llTotals.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the selected option's label and icon, or adopts the FlowController's current option if
	 * none is chosen yet. The buy state and totals are then refreshed, because they depend on the
	 * payment choice.
	 */
	private void invalidatePaymentMethod() {
		if (selectedPaymentOption != null) {
			b.tvPayment.setText(selectedPaymentOption.getLabel());
			b.ivCardBrand.setImageDrawable(selectedPaymentOption.icon());
		} else if (flowController != null && flowController.getPaymentOption() != null) {
			// Set existing payment option if we have one
			PaymentOption existingPaymentOption = flowController.getPaymentOption();
			b.tvPayment.setText(existingPaymentOption.getLabel());
			b.ivCardBrand.setImageDrawable(existingPaymentOption.icon());
			// Adopting the existing option lets refreshSalesTax and setPaymentMethodId see a
			// selection the user did not make in this session.
			selectedPaymentOption = existingPaymentOption;
		} else {
			b.tvPayment.setText("Select payment");
		}

		invalidateBuyButton();
		invalidateTotals();
	}

	/**
	 * Draws the address; when it passes isValidShippingAddress the key is reset and the tax is
	 * refreshed, since both depend on where the order ships.
	 */
	private void invalidateShippingAddress() {
		if (currentShippingAddress != null) {
			b.tvShipAddress.setText(constructDisplayShipping(currentShippingAddress));
			if (isValidShippingAddress(currentShippingAddress)) {
				// Clearing the key makes the next buy create a new UUID, so an order request with
				// a changed address does not reuse an earlier key.
				model.idempotencyKey = null;
				invalidateNeedsSalesTaxRefresh();
			}
		} else {
			b.tvShipAddress.setText("Select address");
		}

		invalidateBuyButton();
	}

	private void invalidateBuyButton() {
		// Buy should be enabled if there's both an address and payment method set
		boolean hasValidPayment = selectedPaymentOption != null || (flowController != null && flowController.getPaymentOption() != null);
		// The validity checks are computed but toggleBuyEnabled ignores its argument, so they do
		// not change the button.
		boolean hasValidShippingAddress = currentShippingAddress != null && isValidShippingAddress(currentShippingAddress);
		toggleBuyEnabled(hasValidPayment && hasValidShippingAddress);
	}

	/**
	 * Tax is refreshed only when both an address and a payment option exist, the same condition
	 * refreshSalesTax checks.
	 */
	private void invalidateNeedsSalesTaxRefresh() {
		if (currentShippingAddress != null && selectedPaymentOption != null) {
			refreshSalesTax();
		}
	}

	/**
	 * Builds "name" plus a newline, then "line1, city, state, postal code"; missing parts appear
	 * as the text "null" because they are concatenated directly.
	 */
	private String constructDisplayShipping(ShippingInformation shippingInformation) {
		String currentAddress = "";
		if (shippingInformation.getName() != null) {
			currentAddress = currentAddress.concat(shippingInformation.getName() + "\n");
		}

		if (shippingInformation.getAddress() != null) {
			currentAddress = currentAddress.concat(shippingInformation.getAddress().getLine1() + ", " + shippingInformation.getAddress().getCity() +
				", " + shippingInformation.getAddress().getState() + ", " + shippingInformation.getAddress().getPostalCode());
		}
		return currentAddress;
	}

	/**
	 * Callers pass true or false, but every call leaves the Buy button enabled.
	 */
	private void toggleBuyEnabled(boolean enabled) {
		// Always enabled - validation happens when the button is tapped
		b.bBuy.setEnabled(true);
	}

	/**
	 * Subtotal, shipping and total come from the model's calc methods; the tax row is refreshed
	 * last so it matches the same state.
	 */
	private void invalidateTotals() {
		b.tvSubtotalValue.setText(CurrencyUtil.getStringForPriceAsPenny(model.calcCheckoutSubtotal(), 2));
		b.tvShippingCost.setText(CurrencyUtil.getStringForPriceAsPenny(model.calcShippingCostTotal(), 2));

		b.tvTotalValue.setText(CurrencyUtil.getStringForPriceAsPenny(model.calcCheckoutTotal(), 2));
		invalidateSalesTax();
	}

	/**
	 * Called whenever the balance or its toggle changes, because both change the amount charged to
	 * the card.
	 */
	private void invalidateCardAmount() {
		b.tvCardAmount.setText(CurrencyUtil.getStringForPriceAsPenny(model.calcCheckoutTotalChargedToCard(), 2));
	}

	// Button Methods
	public void helpPressedInNav() {
		presentHelpArticle(Constants.HelpArticleIds.HowDoIBuySomething);
	}

	public void taxInfoPressed() {
		presentHelpArticle(Constants.HelpArticleIds.SalesTax);
	}

	public void backPressed() {
		finish();
	}

	/**
	 * The picked address comes back through onActivityResult under request code 108.
	 */
	public void shippingPressed() {
		Intent i = AddressInputActivity
			.newIntent(HopUp.getContext(), currentShippingAddress);
		// 108 must match the case in onActivityResult that reads the "address" extra.
		startActivityForResult(i, 108);
	}

	public void paymentPressed() {
		// Does nothing until setup has created the FlowController; a picked option arrives in
		// onPaymentOption.
		if (flowController != null) {
			flowController.presentPaymentOptions();
		}
	}

	public void protectionPressed() {
		presentHelpArticle(Constants.HelpArticleIds.PaymentProtection);
	}

	/**
	 * Starts a BNPL purchase: it checks the address and tax, ensures an idempotency key, asks the
	 * server for a payment intent and confirms it with the chosen service through PaymentLauncher,
	 * whose result arrives in onPaymentResult.
	 */
	public void buyBNPLPressed(final String service) {
		Log.d("Checkout", "buyBNPLPressed() - Starting BNPL checkout, service: " + service);
		
		if (currentShippingAddress == null) {
			Log.w("Checkout", "buyBNPLPressed() - Missing shipping address, aborting");
			showAlertDialog("Shipping address required", "Please enter a shipping address to continue.", null);
			return;
		}

		// The ship-to map is saved in the model because createPaymentIntentAndOrder receives both
		// the model and the map.
		model.shipToObj = getShipToObj();
		if (model.salesTaxToCollect == null || model.shipToObj == null) {
			Log.e("Checkout", "buyBNPLPressed() - Missing salesTaxToCollect or shipToObj, aborting");
			showAlertDialog("Error Completing Checkout", getString(R.string.generic_error_message), null);
			return;
		}
		
		Log.d("Checkout", "buyBNPLPressed() - Shipping address valid, salesTax: " + model.salesTaxToCollect);

		// Both spinners start; showPaymentError and onPaymentResult stop both.
		togglePurchaseLoading(true);
		toggleBNPLLoading(true);

		if (model.idempotencyKey == null) {
			// A key is made only when none exists, so retries after a non-failing interruption
			// send the same key; failure handlers clear it to force a new one.
			model.idempotencyKey = UUID.randomUUID().toString();
			Log.d("Checkout", "buyBNPLPressed() - Generated new idempotencyKey: " + model.idempotencyKey);
		} else {
			Log.d("Checkout", "buyBNPLPressed() - Using existing idempotencyKey: " + model.idempotencyKey);
		}
		ArrayList<String> uidsForCheckout = new ArrayList<>();
		uidsForCheckout.add(model.post.getId());

		StringResponseListener paymentIntentListener = new StringResponseListener() {
			@Override
			public void onSuccess(String clientSecret) {
				Log.d("Checkout", "buyBNPLPressed() - Payment intent created for BNPL, clientSecret received");
				if (clientSecret != null) {
					confirmBNPLPayment(service, clientSecret);
				} else {
					Log.e("Checkout", "buyBNPLPressed() - Payment intent created but clientSecret is null");
					showPaymentError(null);
				}
			}

			@Override
			public void onFailure(APIResponse resp) {
				Log.e("Checkout", "buyBNPLPressed() - Failed to create payment intent: " + (resp != null ? resp.errorTitle : "null"));
				showPaymentError(resp);
			}
		};

		// On success the client secret goes to confirmBNPLPayment, which builds the payment method
		// from the service name.
		API.createPaymentIntentAndOrder(model, model.idempotencyKey, uidsForCheckout, model.shipToObj, source, paymentIntentListener);
	}

	/**
	 * Checks the address and tax, reuses or creates the idempotency key, then hands off to
	 * attemptProcessCheckout; the same checks as buyBNPLPressed apply.
	 */
	public void buyPressed() {
		Log.d("Checkout", "buyPressed() - Starting checkout process");
		
		if (currentShippingAddress == null) {
			Log.w("Checkout", "buyPressed() - Missing shipping address, aborting");
			showAlertDialog("Shipping address required", "Please enter a shipping address to continue.", null);
			return;
		}

		// The map is rebuilt on each tap so the order uses the address that is current at that
		// moment.
		model.shipToObj = getShipToObj();
		if (model.salesTaxToCollect == null || model.shipToObj == null) {
			Log.e("Checkout", "buyPressed() - Missing salesTaxToCollect or shipToObj, aborting");
			showAlertDialog("Error Completing Checkout", getString(R.string.generic_error_message), null);
			return;
		}
		
		Log.d("Checkout", "buyPressed() - Shipping address valid, salesTax: " + model.salesTaxToCollect);

		togglePurchaseLoading(true);

		// Reusing the key lets attemptProcessCheckout be re-entered after setup or Google Pay
		// without creating a second order key.
		if (model.idempotencyKey == null) {
			model.idempotencyKey = UUID.randomUUID().toString();
			Log.d("Checkout", "buyPressed() - Generated new idempotencyKey: " + model.idempotencyKey);
		} else {
			Log.d("Checkout", "buyPressed() - Using existing idempotencyKey: " + model.idempotencyKey);
		}

		// Also re-entered from the setup callbacks and the Google Pay result, all using the key
		// created here.
		attemptProcessCheckout();
	}

	/**
	 * Picks the payment path from the balance toggle and the card charge. Example: balance on with
	 * a card charge of 0 is balance-only; balance on with 500 is mixed; balance off with 500 is
	 * card-only; balance off with 0 matches no path.
	 */
	private void attemptProcessCheckout() {
		Boolean useAccountBalance = model.useAccountBalanceForPayment;
		int cardCharge = model.calcCheckoutTotalChargedToCard();
		Log.d("Checkout", "attemptProcessCheckout() - useAccountBalance: " + useAccountBalance + ", cardCharge: " + cardCharge);

		// The card charge is an int from the model, so a negative value matches no branch.
		if (useAccountBalance && cardCharge == 0) {
			Log.d("Checkout", "attemptProcessCheckout() - Routing to account balance only");
			processCheckoutForAcctBalanceChargeOnly();
		} else if (useAccountBalance && cardCharge > 0) {
			Log.d("Checkout", "attemptProcessCheckout() - Routing to card + account balance");
			processCheckoutForCardAndAcctBalanceCharge();
		} else if (!useAccountBalance && cardCharge > 0) {
			Log.d("Checkout", "attemptProcessCheckout() - Routing to card only");
			processCheckoutForCardChargeOnly();
		} else {
			// No order is placed and the purchase spinner keeps running.
			Log.w("Checkout", "attemptProcessCheckout() - No valid checkout path found");
		}
	}

	/**
	 * Drives the Buy button's progress animation; the enabled state is not changed by
	 * toggleBuyEnabled.
	 */
	private void togglePurchaseLoading(Boolean showLoading) {
		if (showLoading) {
			b.bBuy.startAnimation();
			toggleBuyEnabled(false);
		} else {
			b.bBuy.revertAnimation();
			toggleBuyEnabled(true);
		}
	}

	/**
	 * Hides only the KLARNA button behind the spinner; the AFFIRM button is not touched here.
	 */
	private void toggleBNPLLoading(boolean showLoading) {
		if (showLoading) {
			b.llBnpl.setEnabled(false);
			b.pbBnpl.setVisibility(View.VISIBLE);
			b.ibKlarna.setVisibility(View.GONE);
		} else {
			b.llBnpl.setEnabled(true);
			b.pbBnpl.setVisibility(View.GONE);
			b.ibKlarna.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Greys out the KLARNA button to 60% opacity when the model says BNPL is not allowed.
	 */
	private void invalidateCanUseBNPL() {
		if (!model.canUseBNPL()) {
			b.ibKlarna.setEnabled(false);
			b.ibKlarna.setAlpha(0.6f);
		} else {
			b.ibKlarna.setEnabled(true);
			b.ibKlarna.setAlpha(1f);
		}
	}

	/**
	 * Returns true when checkout must wait for a payment method, false when it can continue.
	 * Example: a "Google Pay" option with no method id opens Google Pay and returns true; any
	 * other option with a FlowController and no id returns true without starting anything.
	 */
	private Boolean setPaymentMethodId() {
		Log.d("Checkout", "setPaymentMethodId() - selectedPaymentOption: " + (selectedPaymentOption != null ? selectedPaymentOption.getLabel() : "null") + ", currentPaymentMethodId: " + currentPaymentMethodId);
		
		// Matching is done on the label text, so a Google Pay option must carry "Google Pay" in
		// its label.
		if (selectedPaymentOption != null && selectedPaymentOption.getLabel().contains("Google Pay")) {
			if (currentPaymentMethodId == null) {
				Log.d("Checkout", "setPaymentMethodId() - Google Pay selected, initiating Google Pay flow");
				payWithGoogle();
				return true; // Return true to indicate we're waiting for Google Pay
			}
			Log.d("Checkout", "setPaymentMethodId() - Google Pay already has payment method ID");
			return false; // Already have payment method ID
		} else if (selectedPaymentOption != null && flowController != null) {
			// For PaymentSheet flow, payment method ID comes from setup intent confirmation
			// Check if we're waiting for setup intent confirmation
			if (currentPaymentMethodId == null) {
				// Nothing is started on this branch; the method only reports that a method id is
				// still missing.
				Log.d("Checkout", "setPaymentMethodId() - PaymentSheet selected, waiting for setup intent confirmation");
				return true; // Return true to indicate we're waiting for setup intent confirmation
			}
			Log.d("Checkout", "setPaymentMethodId() - PaymentSheet already has payment method ID");
			return false; // Already have payment method ID
		}
		Log.d("Checkout", "setPaymentMethodId() - No payment method setup needed");
		return false;
	}

	/**
	 * Creates the order with no card charge; a success shows the result and disables Buy, and a
	 * failure clears the key and re-enables Buy.
	 */
	private void processCheckoutForAcctBalanceChargeOnly() {
		Log.d("Checkout", "processCheckoutForAcctBalanceChargeOnly() - Starting account balance only checkout");
		ArrayList<String> uidsForCheckout = new ArrayList<>();
		uidsForCheckout.add(model.post.getId());

		StringResponseListener createOrderListener = new StringResponseListener() {
			@Override
			public void onSuccess(String clientSecret) {
				Log.d("Checkout", "processCheckoutForAcctBalanceChargeOnly() - Order created successfully");
				// Success, no need for card.
				b.bBuy.revertAnimation();
				// Buy is disabled after success so the paid order cannot be placed again.
				b.bBuy.setEnabled(false);

				Intent intent = new Intent();
				intent.putExtra("post_id", model.post.getId());
				setResult(Activity.RESULT_OK, intent);

				showPaymentSuccess();
				postPurchaseCompleteNotification();
			}

			@Override
			public void onFailure(APIResponse resp) {
				Log.e("Checkout", "processCheckoutForAcctBalanceChargeOnly() - Failed to create order: " + (resp != null ? resp.errorTitle : "null"));
				// Alert user that an error occurred
				model.idempotencyKey = null;
				showAPIResponseMessage(resp, null);
				b.bBuy.revertAnimation();
				b.bBuy.setEnabled(true);
			}
		};

		// The returned string is not used; reaching onSuccess means the order was created.
		API.createPaymentIntentAndOrder(model, model.idempotencyKey, uidsForCheckout, model.shipToObj, source, createOrderListener);
	}

	/**
	 * Returns false only for options whose label contains "Google Pay"; every other case,
	 * including no option, returns true.
	 */
	private Boolean shouldAskForCVC() {
		if (selectedPaymentOption != null && selectedPaymentOption.getLabel().contains("Google Pay")) {
			return false;
		}
		return true;
	}

	/**
	 * Card-only checkout in up to two rounds: if the setup intent is not yet confirmed, it
	 * confirms it and returns, and onPaymentSheetResult calls back into attemptProcessCheckout;
	 * once setup is done it creates the payment intent and confirms it through the FlowController.
	 */
	private void processCheckoutForCardChargeOnly() {
		Log.d("Checkout", "processCheckoutForCardChargeOnly() - Starting card-only checkout");
		
		// With no option and a positive card charge there is nothing to pay with, so the purchase
		// spinner is stopped.
		if (selectedPaymentOption == null && model.calcCheckoutTotalChargedToCard() > 0) {
			Log.w("Checkout", "processCheckoutForCardChargeOnly() - Payment method required but not selected");
			showAlertDialog("Payment method required", "Please enter a payment method to continue.", null);
			togglePurchaseLoading(false);
			return;
		}

		// Check if we need to confirm setup intent first
		if (!setupIntentCompletedSuccessfully && selectedPaymentOption != null && flowController != null && 
		    hasSetupPaymentSheet && currentPaymentMethodId == null) {
			// The Completed result for this confirm arrives with isProcessingPaymentIntent false,
			// so it is treated as the setup step.
			Log.d("Checkout", "processCheckoutForCardChargeOnly() - Confirming setup intent");
			// Confirm the FlowController to complete the setup intent
			flowController.confirm();
			return;
		} else if (!setupIntentCompletedSuccessfully && selectedPaymentOption != null && flowController != null && 
				   !hasSetupPaymentSheet && currentPaymentMethodId == null) {
			// FlowController exists but not yet configured - wait for setup to complete
			Log.w("Checkout", "processCheckoutForCardChargeOnly() - FlowController not yet configured, waiting for setup");
			// The spinner is stopped instead of queued; the setup callback resumes only when an
			// idempotency key and option are set and no method id exists.
			togglePurchaseLoading(false);
			return;
		}

		// Proceed with payment intent creation
		Log.d("Checkout", "processCheckoutForCardChargeOnly() - Creating payment intent, paymentMethodId: " + currentPaymentMethodId);
		ArrayList<String> uidsForCheckout = new ArrayList<>();
		uidsForCheckout.add(model.post.getId());

		StringResponseListener paymentIntentListener = new StringResponseListener() {
			@Override
			public void onSuccess(String clientSecret) {
				Log.d("Checkout", "processCheckoutForCardChargeOnly() - Payment intent created, clientSecret received");
				// A null secret goes to showPaymentError, which also clears the key.
				if (clientSecret != null) {
					// Reconfigure FlowController with the payment intent and confirm
					reconfigureFlowControllerWithPaymentIntent(clientSecret);
				} else {
					Log.e("Checkout", "processCheckoutForCardChargeOnly() - Payment intent created but clientSecret is null");
					showPaymentError(null);
				}
			}

			@Override
			public void onFailure(APIResponse resp) {
				Log.e("Checkout", "processCheckoutForCardChargeOnly() - Failed to create payment intent: " + (resp != null ? resp.errorTitle : "null"));
				showPaymentError(resp);
			}
		};

		// The call sends the model, the key and the ship-to map saved in buyPressed.
		API.createPaymentIntentAndOrder(model, model.idempotencyKey, uidsForCheckout, model.shipToObj, source, paymentIntentListener);
	}

	/**
	 * Mixed balance-and-card checkout; unlike the card-only path it first asks setPaymentMethodId,
	 * and it does not check setupIntentCompletedSuccessfully.
	 */
	private void processCheckoutForCardAndAcctBalanceCharge() {
		Log.d("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Starting mixed payment checkout");
		
		// Google Pay continues from onGooglePayResult; for other options with no method id this
		// returns with nothing else started.
		if (setPaymentMethodId()) {
			// Payment method setup is in progress (Google Pay or PaymentSheet)
			Log.d("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Waiting for payment method setup");
			return;
		}

		if (selectedPaymentOption == null && model.calcCheckoutTotalChargedToCard() > 0) {
			Log.w("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Payment method required but not selected");
			showAlertDialog("Payment method required", "Please enter a payment method to continue.", null);
			togglePurchaseLoading(false);
			return;
		}

		// Check if we need to confirm setup intent first
		if (selectedPaymentOption != null && flowController != null && 
		    hasSetupPaymentSheet && currentPaymentMethodId == null) {
			// Only reachable when setPaymentMethodId returned false, which needs a method id or no
			// FlowController, so with both of those set this branch is not entered.
			Log.d("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Confirming setup intent");
			// Confirm the FlowController to complete the setup intent
			flowController.confirm();
			return;
		} else if (selectedPaymentOption != null && flowController != null && 
				   !hasSetupPaymentSheet && currentPaymentMethodId == null) {
			// FlowController exists but not yet configured - wait for setup to complete
			Log.w("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - FlowController not yet configured, waiting for setup");
			// Same wait as in the card-only path: the purchase spinner stops until setup finishes.
			togglePurchaseLoading(false);
			return;
		}

		// Proceed with payment intent creation
		Log.d("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Creating payment intent, paymentMethodId: " + currentPaymentMethodId);
		ArrayList<String> uidsForCheckout = new ArrayList<>();
		uidsForCheckout.add(model.post.getId());

		StringResponseListener paymentIntentListener = new StringResponseListener() {
			@Override
			public void onSuccess(String clientSecret) {
				Log.d("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Payment intent created, clientSecret received");
				if (clientSecret != null) {
					// Reconfigure FlowController with the payment intent and confirm
					reconfigureFlowControllerWithPaymentIntent(clientSecret);
				} else {
					Log.e("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Payment intent created but clientSecret is null");
					showPaymentError(null);
				}
			}

			@Override
			public void onFailure(APIResponse resp) {
				Log.e("Checkout", "processCheckoutForCardAndAcctBalanceCharge() - Failed to create payment intent: " + (resp != null ? resp.errorTitle : "null"));
				showPaymentError(resp);
			}
		};

		// On success the client secret is used to reconfigure the FlowController, the same step as
		// in the card-only path.
		API.createPaymentIntentAndOrder(model, model.idempotencyKey, uidsForCheckout, model.shipToObj, source, paymentIntentListener);
	}

	/**
	 * Shared failure handler for payment intent requests: it clears the key so the next attempt
	 * uses a new one, shows the message and stops both spinners.
	 */
	private void showPaymentError(APIResponse resp) {
		Log.e("Checkout", "showPaymentError() - Error processing payment: " + (resp != null ? resp.errorTitle : "null"));
		model.idempotencyKey = null;
		showAPIResponseMessage(resp, "Error Processing Order");
		togglePurchaseLoading(false);
		toggleBNPLLoading(false);
	}

	/**
	 * Confirms a payment intent with a known payment method id through PaymentLauncher, adding the
	 * CVC as card options when one was entered.
	 */
	private void confirmPayment(String clientSecret, String cardId) {
		Log.d("Checkout", "confirmPayment() - Starting payment confirmation, paymentMethodId: " + cardId);
		
		Address address = null;
		if (currentShippingAddress != null) {
			address = currentShippingAddress.getAddress();
		}

		ConfirmPaymentIntentParams.Shipping shippingParams = null;
		if (address != null) {
			// Falls back to the current user's display name when the address has no name.
			shippingParams = new ConfirmPaymentIntentParams.Shipping(
				address,
				currentShippingAddress.getName() != null ? currentShippingAddress.getName() : HopUp.getCurrentHopUpUser().getDisplayName()
			);
			Log.d("Checkout", "confirmPayment() - Shipping address included");
		} else {
			Log.d("Checkout", "confirmPayment() - No shipping address");
		}

		String cvc = null;
		if (cvcInput != null) {
			cvc = cvcInput;
			Log.d("Checkout", "confirmPayment() - CVC provided");
		}

		// Pass CVC using the card payment method options
		PaymentMethodOptionsParams.Card cardOptions = null;
		if (cvc != null) {
			// Only the CVC is set on the card options; the other two arguments are null.
			cardOptions = new PaymentMethodOptionsParams.Card(cvc, null, null);
		}
		// The true argument is the flag passed to Stripe with the method id and client secret.
		ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams.createWithPaymentMethodId(
			cardId,
			clientSecret,
			true,
			cardOptions
		);
		
		// Shipping is handled server-side in the payment intent creation
		if (shippingParams != null) {
			Log.d("Checkout", "confirmPayment() - Note: Shipping handled server-side");
		}

		Log.d("Checkout", "confirmPayment() - Confirming payment with PaymentLauncher");
		// Confirm the PaymentIntent with the card account using PaymentLauncher
		paymentLauncher.confirm(params);
	}

	/**
	 * Confirms a BNPL payment by creating the payment method during confirmation.
	 * currentShippingAddress must be non-null here, which buyBNPLPressed checks before the server
	 * call.
	 */
	private void confirmBNPLPayment(String method, String clientSecret) {
		Log.d("Checkout", "confirmBNPLPayment() - Starting BNPL payment confirmation, service: " + method);
		Address address = currentShippingAddress.getAddress();
		// Shipping always uses the current user's display name, unlike confirmPayment, which
		// prefers the name on the address.
		ConfirmPaymentIntentParams.Shipping shipping = new ConfirmPaymentIntentParams.Shipping
			(
				address,
				HopUp
					.getCurrentHopUpUser()
					.getDisplayName()
			);
		// Billing details reuse the shipping address and the current user's email.
		PaymentMethod.BillingDetails billingDetails = new PaymentMethod.BillingDetails
			.Builder()
			.setEmail(HopUp.getCurrentHopUpUser().getEmail())
			.setAddress(address)
			.build();

		PaymentMethodCreateParams paymentMethodCreateParams = null;
		// Reference comparison: it matches only when the caller passed the KLARNA or AFFIRM field
		// itself, as the BNPL click listeners do.
		if (method == KLARNA) {
			Log.d("Checkout", "confirmBNPLPayment() - Creating Klarna payment method");
			paymentMethodCreateParams = PaymentMethodCreateParams.createKlarna(billingDetails);
		} else if (method == AFFIRM) {
			Log.d("Checkout", "confirmBNPLPayment() - Creating Affirm payment method");
			paymentMethodCreateParams = PaymentMethodCreateParams.createAffirm(billingDetails);
		} else {
			Log.w("Checkout", "confirmBNPLPayment() - Unknown BNPL service: " + method);
		}

		// The positional nulls are unused optional arguments; the fourth from last is the shipping
		// built above.
		ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams
			.createWithPaymentMethodCreateParams(
				paymentMethodCreateParams,
				clientSecret,
				false,
				null,
				null,
				null,
				shipping,
				null
			);

		Log.d("Checkout", "confirmBNPLPayment() - Confirming BNPL payment with PaymentLauncher");
		// Confirm the PaymentIntent with the BNPL method using PaymentLauncher
		paymentLauncher.confirm(params);
	}

	/**
	 * Handle payment result from PaymentLauncher
	 */
	private void onPaymentResult(@NonNull PaymentResult paymentResult) {
		Log.d("Checkout", "onPaymentResult() - Payment result received");
		// Spinners stop first for every outcome, so a canceled payment needs no further UI reset.
		togglePurchaseLoading(false);
		toggleBNPLLoading(false);

		// Completed follows the same success steps as the other paths: RESULT_OK with the post id,
		// the success container and the notification.
		if (paymentResult instanceof PaymentResult.Completed) {
			Log.d("Checkout", "onPaymentResult() - Payment completed successfully");
			// Success, continue
			Intent intent = new Intent();
			intent.putExtra("post_id", model.post.getId());
			setResult(Activity.RESULT_OK, intent);

			showPaymentSuccess();
			postPurchaseCompleteNotification();
		} else if (paymentResult instanceof PaymentResult.Canceled) {
			Log.d("Checkout", "onPaymentResult() - Payment canceled by user");
			// Abort process
			model.idempotencyKey = null;
		} else if (paymentResult instanceof PaymentResult.Failed) {
			PaymentResult.Failed failed = (PaymentResult.Failed) paymentResult;
			Log.e("Checkout", "onPaymentResult() - Payment failed", failed.getThrowable());
			// Clear idempotency key
			model.idempotencyKey = null;
			showAlertDialog("Payment Failed", failed.getThrowable().getLocalizedMessage(), null);
		}
	}

	/**
	 * Notifies the app with the seller's uid from the post, under the completed-purchase key.
	 */
	public void postPurchaseCompleteNotification() {
		HashMap<String, Object> data = new HashMap<>();
		data.put("seller_uid", model.post.getCreatorUID());
		NotificationManager
			.instance()
			.postNotification(Constants.NotificationKeys.CompletedAPurchase, data);
	}

	/**
	 * Vibrates, then reveals the success container, whose close buttons finish the activity.
	 */
	private void showPaymentSuccess() {
		VibrateUtil.vibrateSuccess();
		toggleSuccessContainer(false);
	}

	/**
	 * Takes a hidden flag, so false shows the container and true hides it.
	 */
	private void toggleSuccessContainer(boolean isHidden) {
		b.llSuccessContainer.setVisibility(isHidden ? View.GONE : View.VISIBLE);
	}

	/**
	 * Asks for the CVC of the selected option; a non-empty entry is stored in cvcInput and
	 * restarts buyPressed. Nothing is shown when no option is selected.
	 */
	private void showCVCInput() {
		if (selectedPaymentOption != null) {
			String cardBrand = selectedPaymentOption.getLabel();

			MaterialDialog insetDialog = new MaterialDialog.Builder(this)
				.title(String.format("Confirm the CVC code for %s", cardBrand))
				.inputType(193)
				.input("CVC code", null, false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
						// An empty entry clears any earlier CVC and does not restart checkout.
						if (charSequence == null || charSequence.toString().isEmpty()) {
							cvcInput = null;
						} else {
							cvcInput = charSequence.toString();
							// Restarting from buyPressed runs the address and tax checks again
							// before payment.
							buyPressed();
						}
					}
				})
				.negativeText("Cancel")
				.show();
		}
	}

	/**
	 * Handles Stripe results sent through onActivityResult; the WeakReference lets a destroyed
	 * activity be collected, and then the callbacks return without doing anything.
	 */
	private static final class PaymentResultCallback implements ApiResultCallback<PaymentIntentResult> {
		@NonNull
		private final WeakReference<CheckoutActivity> activityRef;

		PaymentResultCallback(@NonNull CheckoutActivity activity) {
			// The reference is set once and never replaced.
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onSuccess(@NonNull PaymentIntentResult result) {
			final CheckoutActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			// The Buy button is reset before the status check, so both success and failure leave
			// it enabled.
			activity.b.bBuy.revertAnimation();
			activity.b.bBuy.setEnabled(true);

			Log.d("Checkout", "onSuccess() PaymentIntentResult - payment intent status: " + result.getIntent().getStatus());
			final StripeIntent.Status status = result.getIntent().getStatus();
		Log.d("Checkout", "PaymentResultCallback.onSuccess() - Payment intent status: " + status);
		// Only Succeeded counts as paid; every other status shows an error and clears the key.
		if (status == StripeIntent.Status.Succeeded) {
			Log.d("Checkout", "PaymentResultCallback.onSuccess() - Payment completed successfully");
			// Success, continue
			Intent intent = new Intent();
			intent.putExtra("post_id", activity.model.post.getId());
			activity.setResult(Activity.RESULT_OK, intent);

			activity.showPaymentSuccess();
			activity.postPurchaseCompleteNotification();
		} else {
			Log.e("Checkout", "PaymentResultCallback.onSuccess() - Payment failed with status: " + status);
			String errorMessage = activity.getString(R.string.generic_error_message);
			// Stripe's failure message takes priority over the generic error string.
			if (result.getFailureMessage() != null) {
				errorMessage = result.getFailureMessage();
				Log.d("Checkout", "PaymentResultCallback.onSuccess() - Failure message: " + errorMessage);
			}
			activity.showAlertDialog("Payment Failed", errorMessage, null);
			// Clear idempotency key
			activity.model.idempotencyKey = null;
		}
		}

		@Override
		public void onError(@NonNull Exception e) {
			// A collected activity means there is no screen to update, so the error is only
			// logged.
			final CheckoutActivity activity = activityRef.get();
			if (activity == null) {
				Log.w("Checkout", "PaymentResultCallback.onError() - Activity reference is null");
				return;
			}

			Log.e("Checkout", "PaymentResultCallback.onError() - Payment confirmation error", e);
			// Clear idempotency key
			activity.model.idempotencyKey = null;
			// The key is cleared before the UI is reset, so a retry from the dialog creates a new
			// key.
			activity.b.bBuy.revertAnimation();
			activity.b.bBuy.setEnabled(true);
			String errorMessage = activity.getString(R.string.generic_error_message);
			activity.showAlertDialog("Payment Failed", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : errorMessage, null);
		}
	}
}
