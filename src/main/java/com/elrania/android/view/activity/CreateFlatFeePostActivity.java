/*
 * Runs the screen where a seller lists an item for a flat fee. It collects the title, price,
 * photos, category, shipping, condition and origin, and fetches a price quote as the price
 * changes. It takes a payment method through a Stripe PaymentSheet FlowController, plus a PayPal
 * button that fetches a Braintree client token. Posting runs as a chain: onPostClicked,
 * continueValidatingPost, a Dexter location check, then readyToUploadPost, which either confirms
 * the PaymentSheet (its result re-enters createPost) or calls createPost directly. createPost
 * uploads the photos, builds the Post and sends it with the payment token and quote id. Failure
 * and cancel paths reset the isPosting flag, the pd dialog and the post button together.
 */
package com.elrania.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.Managers.managers.BraintreeManager;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.databinding.ActivityCreateFlatFeePostBinding;
import com.elrania.android.model.Collection;
import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.model.Post;
import com.elrania.android.model.PriceQuote;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.Listeners.PriceQuoteResponseListener;
import com.elrania.android.net.api.Listeners.SetupIntentResponseListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.EventManager;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.view.adapter.PhotosSelectionAdapter;
import com.elrania.android.view.fragment.SellFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.paymentsheet.PaymentOptionCallback;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.model.PaymentOption;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class CreateFlatFeePostActivity extends com.elrania.android.view.activity.NewCommissionPostActivity {
    ActivityCreateFlatFeePostBinding binding;
    /**
     * Request codes that onActivityResult groups together. A cancel or error result under either
     * code only dismisses the progress dialog.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;
    private final int BT_REQUEST_CODE = 150;
    /**
     * Built in the instance initializer below and handed to Dexter by requestLocationPermission.
     * It is the only route from a granted location permission into readyToUploadPost.
     */
    private PermissionListener createPostOnLocationPermissionGranted;
    private PaymentsClient paymentsClient;
    /**
     * Stays null until the setup-intent request succeeds in setupPaymentSheet. Every use checks
     * for null first, so the payment row and the confirm step fall back to the other branches
     * until then.
     */
    private PaymentSheet.FlowController flowController;
    /**
     * Kept from the setup-intent response so that onPaymentSheetResult can use its setup intent id
     * as the payment token once the sheet completes.
     */
    private PaymentSheetSetupIntentResponse paymentSheetSetupIntentResponse;
    /**
     * The one progress dialog shared by the whole posting chain. toggleCreatingPostDialog creates
     * and dismisses it, and createPost and requestLocationPermission rewrite its message while it
     * is showing.
     */
    public ProgressDialog pd;
    /**
     * Holds the current price quote and whichever payment credential was supplied. uploadPost
     * reads both when it sends the post.
     */
    public CreateFlatFeePostModel model = new CreateFlatFeePostModel();
    /**
     * Counts consecutive quote failures so that refreshQuote retries only once. A success sets it
     * back to zero.
     */
    public int quoteRefreshFailureCount = 0;
    Stripe stripe;

    /**
     * Both extras are always set here. For the sell-another action the post must be non-null,
     * because initializePostToSellAnother reads its fields directly.
     */
    public static Intent newIntent(String action, Post postToSellAnother) {
        Intent intent = new Intent(HopUp.getContext(), CreateFlatFeePostActivity.class);
        intent.putExtra("post", postToSellAnother);
        intent.putExtra("action", action);

        return intent;
    }

    private BroadcastReceiver broadcastReceiver;

    {
        // Created in an instance initializer, so it exists before any permission request. A grant
        // continues the post. A permanent denial re-enables posting and offers the settings link.
        // A rationale request offers a retry through the Dexter token, and both of the last two
        // close the progress dialog.
        createPostOnLocationPermissionGranted = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                onLocationPermissionGranted();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // Clearing isPosting and re-enabling the button lets the user tap Post again after
                // fixing the permission.
                isPosting = false;

                binding.btnPost.setEnabled(true);
                showLocationPermissionRationaleWithLinkToSettings();
                toggleCreatingPostDialog(false);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                showLocationPermissionRationaleWithRetryPermissionOption(token);
                toggleCreatingPostDialog(false);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setupOnCreate() {
        binding = ActivityCreateFlatFeePostBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Runs before any payment setup, so the row starts with a price of zero and the
        // add-payment prompt until a quote or option arrives.
        invalidatePaymentMethodContainer();

        if ("hopup".equalsIgnoreCase("marker")) {
            binding.rlPaymentContainer.setVisibility(View.GONE);
            binding.tvLegal.setText(R.string.free_post_legal_terms);
        } else {
            // Builds a Stripe client from the publishable key in PaymentConfiguration and a
            // production Google Pay client, then starts the asynchronous PaymentSheet setup.
            Context context = HopUp.getContext();
            PaymentConfiguration config = PaymentConfiguration.getInstance(context);
            String publishableKey = config.getPublishableKey();
            stripe = new Stripe(context, publishableKey);

            Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                    .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build();
            paymentsClient = Wallet.getPaymentsClient(this, walletOptions);

            setupPaymentSheet();
        }

        // Tapping the payment row opens the PaymentSheet options only once flowController exists;
        // until then onClickPaymentMethod does nothing.
        binding.rlPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPaymentMethod();
            }
        });

        binding.ibPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPaypal();
            }
        });

    }

    /**
     * Asks the backend for a setup intent tagged "create_post". On success it stores the response
     * and builds a configuration with the returned customer id and ephemeral key. It then creates
     * the FlowController with this activity's option and result callbacks and configures it with
     * the setup intent secret. A failure is only logged, which leaves flowController null.
     */
    private void setupPaymentSheet() {
        API.createPaymentSheetSetupIntent("create_post", new SetupIntentResponseListener() {
            @Override
            public void onSuccess(APIResponse resp, PaymentSheetSetupIntentResponse setupIntent) {
                paymentSheetSetupIntentResponse = setupIntent;

                PaymentSheet.GooglePayConfiguration googlePayConfiguration = new PaymentSheet.GooglePayConfiguration(
                        "release".equalsIgnoreCase("qa") ? PaymentSheet.GooglePayConfiguration.Environment.Test : PaymentSheet.GooglePayConfiguration.Environment.Production,
                        "US",
                        "USD"
                );

                PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Merchant")
                        .allowsPaymentMethodsRequiringShippingAddress(false)
                        .googlePay(googlePayConfiguration)
                        .customer(new PaymentSheet.CustomerConfiguration(
                                setupIntent.getCustomerId(),
                                setupIntent.getEphemeralKey()
                        ))
                        .build();

                // Option changes refresh the payment row. Sheet results drive the rest of the
                // posting chain through onPaymentSheetResult.
                PaymentOptionCallback paymentOptionCallback = paymentOption -> onPaymentOption(paymentOption);
                PaymentSheetResultCallback paymentSheetResultCallback = paymentSheetResult -> onPaymentSheetResult(paymentSheetResult);
                flowController = PaymentSheet.FlowController.create(CreateFlatFeePostActivity.this, paymentOptionCallback, paymentSheetResultCallback);

                flowController.configureWithSetupIntent(setupIntent.getSetupIntentSecret(), configuration, new PaymentSheet.FlowController.ConfigCallback() {
                    @Override
                    public void onConfigured(boolean success, Throwable error) {
                        // Redrawing after a successful configuration lets a payment option the
                        // customer already saved appear in the row at once.
                        if (success) {
                            invalidatePaymentMethodContainer();
                        } else if (error != null) {
                            Log.e("CreateFlatFeePost", "PaymentSheet configuration failed", error);
                        }
                    }
                });
            }

            @Override
            public void onFailure(APIResponse resp) {
                Log.e("CreateFlatFeePost", "Failed to create PaymentSheet setup intent");
            }
        });
    }

    /**
     * A null option means the customer removed their choice. Clearing the token then makes
     * hasSuppliedPaymentMethod false again, unless a nonce or authorization is still set.
     */
    private void onPaymentOption(PaymentOption paymentOption) {
        if (paymentOption != null) {
            invalidatePaymentMethodContainer();
        } else {
            model.paymentMethodToken = null;
            invalidatePaymentMethodContainer();
        }
    }

    /**
     * Called after flowController.confirm(). On completion it stores a payment token and starts
     * createPost unless a post is already in progress. On failure or cancel it closes the dialog,
     * clears isPosting and re-enables the button, and a failure also shows the error message.
     */
    private void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            if (paymentSheetSetupIntentResponse != null && paymentSheetSetupIntentResponse.getSetupIntentId() != null) {
                // The setup intent id becomes the token that uploadPost sends as
                // paymentMethodToken.
                model.paymentMethodToken = paymentSheetSetupIntentResponse.getSetupIntentId();
            } else if (flowController != null && flowController.getPaymentOption() != null) {
                // Fallback if setup intent was unavailable
                model.paymentMethodToken = "payment_sheet_setup";
            }
            invalidatePaymentMethodContainer();

            // The isPosting guard keeps a second completion from starting a duplicate upload while
            // one is running.
            if (!isPosting) {
                createPost();
            }
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) paymentSheetResult;
            Log.e("CreateFlatFeePost", "PaymentSheet failed", failed.getError());
            toggleCreatingPostDialog(false);
            isPosting = false;
            binding.btnPost.setEnabled(true);
            showAlertDialog("Payment Method Error", failed.getError().getLocalizedMessage(), null);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            toggleCreatingPostDialog(false);
            binding.btnPost.setEnabled(true);
            isPosting = false;
        }
    }

    @Override
    public void setupView() {
        // Photos scroll horizontally. The add cell opens the picker, and delete removes by adapter
        // position before the list is pushed back to the adapter so it matches images.
        binding.rvPhotos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photosAdapter = new PhotosSelectionAdapter();
        photosAdapter.useLightImagePlaceholder = false;
        binding.rvPhotos.setAdapter(photosAdapter);
        photosAdapter.updatePhotos(images);
        photosAdapter.addImageClickListener = new PhotosSelectionAdapter.OnSelectedClickedListener() {
            @Override
            public void onSelected(int position) {
                selectPhotos();
            }
        };
        photosAdapter.deleteImageClickListener = new PhotosSelectionAdapter.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked(int position) {
                images.remove(position);
                photosAdapter.updatePhotos(images);
            }
        };
        // Shipping choice and both price fields are watched. Price edits end up in
        // onPriceFieldChanged, which refreshes the quote on each change.
        binding.rgShipping.setOnCheckedChangeListener(shippingCheckChangedListener);
        binding.etPrice.addTextChangedListener(priceFieldChangedListener);
        binding.etShippingCost.addTextChangedListener(shippingCostFieldChangedListener);
    }

    /**
     * Expects the intent built by newIntent. The action extra must not be null, because
     * invalidateView calls equalsIgnoreCase on it.
     */
    @Override
    public void initialize() {
        postToSellAnother = getIntent().getParcelableExtra("post");
        action = getIntent().getStringExtra("action");

        setupView();
        addImagePickerListener();
        invalidateView();

        // Without a known location the form stays hidden behind the loading view, and the dialog
        // offers either the app settings or finishing the screen. Only a present location reveals
        // the form.
        if (HopUp.getCurrentUserRepository().getUserLocation() == null) {
            showAlertDialog(
                    "Error Getting Location",
                    "Make sure location access for " + getResources().getString(R.string.app_name) + " is allowed in device settings. If the problem persists, force quit the app and open it again or contact us. - " + getResources().getString(R.string.support_email),
                    "Settings",
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            appSettings.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(appSettings);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            AnalyticsUtils.locationErrorOnCreatePost(this);
        } else {
            binding.svMain.setVisibility(View.VISIBLE);
            binding.llLoading.setVisibility(View.GONE);
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
        binding.btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPostClicked();
            }
        });
        binding.tvLegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                legalPressed();
            }
        });

        binding.ivSellHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sellHelpPressed();
            }
        });

        binding.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category picker is started for a result under request code 114.
                Intent chooseItemIntent = ChooseItemActivity.newIntent(ConfigManager.getItemCategories(false));
                startActivityForResult(chooseItemIntent, 114);
            }
        });
    }

    /**
     * Sets the shipping field visibility first. For the sell-another action it then fills every
     * field from the earlier post.
     */
    private void invalidateView() {
        invalidateShippingCostView();

        if (action.equalsIgnoreCase(ACTION_SELL_ANOTHER)) {
            initializePostToSellAnother(postToSellAnother);
        }
    }

    /**
     * rb_no means the seller charges shipping, so the cost field is shown. rb_yes clears and hides
     * the field, and no selection only hides it.
     */
    @Override
    public void invalidateShippingCostView() {
        int selectedId = binding.rgShipping.getCheckedRadioButtonId();

        Log.d("Sell", "invalidateShippingCostView() - selectedId: " + selectedId + " - " + R.id.rb_no + " - " + R.id.rb_yes);

        if (selectedId == R.id.rb_no) {
            binding.etShippingCost.setVisibility(View.VISIBLE);
        } else if (selectedId == R.id.rb_yes) {
            binding.etShippingCost.setText(null);
            invalidatePrices();

            binding.etShippingCost.setVisibility(View.GONE);
        } else {
            binding.etShippingCost.setVisibility(View.GONE);
        }
    }

    /**
     * Copies an earlier post into the form. A positive shippingCost selects rb_no and shows the
     * amount; zero or less selects rb_yes with an empty field. Conditions other than "new" or
     * "used", including null, leave the condition unchecked. The category is restored only when
     * the post has a categoryId.
     */
    private void initializePostToSellAnother(Post post) {
        binding.etTitle.setText(post.getTitle());
        binding.etPrice.setText(post.getDisplayPrice());
        binding.etDescription.setText(post.getDescription());

        if (post.shippingCost > 0) {
            binding.rgShipping.check(R.id.rb_no);
            // shippingCost is passed to the penny formatter with zero decimal places.
            String shippingCostStr = CurrencyUtil.getStringForPriceAsPenny(post.shippingCost, 0);
            binding.etShippingCost.setText(shippingCostStr);
        } else {
            binding.rgShipping.check(R.id.rb_yes);
            binding.etShippingCost.setText(null);
        }

        // Called again because checking the radio group above changes which cost field state
        // should show.
        invalidateShippingCostView();

        if (post.condition != null) {
            if (post.condition.equalsIgnoreCase("new")) {
                binding.rgCondition.check(R.id.rb_condition_new);
            } else if (post.condition.equalsIgnoreCase("used")) {
                binding.rgCondition.check(R.id.rb_condition_used);
            } else {
                binding.rgCondition.clearCheck();
            }
        } else {
            binding.rgCondition.clearCheck();
        }

        binding.etItemLocation.setText(post.shippingOriginZipCode);

        if (post.categoryId != null) {
            selectedCollection = ConfigManager.getCollection(post.categoryId);
            invalidateCategoryView(selectedCollection);
        }

        invalidatePrices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Checkout", "Google Pay - result: " + resultCode);

        // Both request codes share one handler. Result codes other than cancel and RESULT_ERROR
        // are not acted on here.
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
            case BT_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        toggleCreatingPostDialog(false);
                        // The user cancelled the payment attempt
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        // Only the status is logged. The dialog is closed so the user can try
                        // again.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        Log.d("Checkout", "Google Pay - result status: " + status);
                        toggleCreatingPostDialog(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void invalidateCategoryView(Collection collection) {
        // A null collection shows the prompt text, which resetAllInputs relies on to clear the
        // category row.
        if (collection != null) {
            binding.tvCategory.setText(collection.title);
        } else {
            binding.tvCategory.setText("Choose a Category");
        }
    }

    /**
     * Fetches a Braintree client token without forcing a refresh. On failure it shows the API
     * message under a payment-options title.
     */
    private void presentBraintreeAuth() {
        StringResponseListener stringResponseListener = new StringResponseListener() {
            @Override
            public void onSuccess(String clientToken) {}

            @Override
            public void onFailure(APIResponse resp) {
                CreateFlatFeePostActivity.this.showAPIResponseMessage(resp, "Error Loading Payment Options");
            }
        };

        BraintreeManager.instance().getClientToken(false, stringResponseListener);
    }

    /**
     * Sends the parsed price with the current quote id, or null when there is no quote yet. A
     * success stores the new quote and redraws the price and payment row. The first failure in a
     * row triggers one retry with the same price. Once the count passes 1, further failures are
     * not retried until a success resets it.
     */
    public void refreshQuote(int price) {
        PriceQuoteResponseListener priceQuoteResponseListener = new PriceQuoteResponseListener() {
            @Override
            public void onSuccess(PriceQuote quote) {
                quoteRefreshFailureCount = 0;

                model.quote = quote;
                invalidatePaymentMethodContainer();
            }

            @Override
            public void onFailure(APIResponse resp) {
                quoteRefreshFailureCount++;

                // Checking for exactly 1 stops the retry from calling itself forever: the retry's
                // own failure makes the count 2.
                if (quoteRefreshFailureCount == 1) {
                    refreshQuote(price);
                }
            }
        };

        String priceQuoteId = model.quote != null ? model.quote.id : null;
        API.getPriceQuote(priceQuoteId, price, priceQuoteResponseListener);
    }

    @Override
    public void createPost() {
        // Set before the location check so that a second trigger during this run is ignored by
        // readyToUploadPost and onPaymentSheetResult.
        isPosting = true;

        Location loc = HopUp.getCurrentUserRepository().getUserLocation();
        Log.d("loc", "loc: " + loc);

        // A missing location aborts before any upload and restores the button, the dialog and
        // isPosting.
        if (loc == null) {
            showSnackbar(R.string.something_went_wrong_getting_your_location);
            toggleCreatingPostDialog(false);
            binding.btnPost.setEnabled(true);

            isPosting = false;
            return;
        }

        // Latitude goes first and longitude second; buildPostFromInputsAndLocation receives the
        // list in this order.
        final ArrayList<Double> location = new ArrayList<>();
        location.add(loc.getLatitude());
        location.add(loc.getLongitude());

        // Showing the dialog first guarantees pd exists, because the setMessage call right after
        // it dereferences it.
        toggleCreatingPostDialog(true);
        pd.setMessage("Uploading Photos...");
        uploadAllPhotosForNewPost(images, new SellFragment.UploadPostPhotosCompletionListener() {
            @Override
            public void onSuccess(String thumbnailUrl, ArrayList<String> photosUrls) {
                pd.setMessage("Uploading Post...");

                // The built post is also kept in pendingUploadPost, which resetAllInputs clears
                // after a successful post.
                Post post = buildPostFromInputsAndLocation(location, thumbnailUrl, photosUrls);
                pendingUploadPost = post;
                uploadPost(pendingUploadPost);
            }

            @Override
            public void onFailure(String error) {
                showErrorUploadingPhotos(error);
            }
        });
    }

    /**
     * Sends the post together with the Braintree nonce, the PaymentSheet token and the quote id;
     * any of the three may be null. On success it copies the returned id onto the post before
     * finishing. On failure it restores the form and shows the response message, or the generic
     * failure path when there is none.
     */
    @Override
    public void uploadPost(final Post post) {
        APIResponseListener responseListener = new APIResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                try {
                    // The new id is read from the "data" field of the response. If that read
                    // throws, the post is still treated as created and keeps the id it was built
                    // with.
                    String postId = resp.value.getString("data");
                    post.id = postId;

                    onSuccessfulCreatePost(post, resp);
                } catch(JSONException e) {
                    onSuccessfulCreatePost(post, resp);
                }
            }

            @Override
            public void onFailure(APIResponse resp) {
                isPosting = false;

                binding.btnPost.setEnabled(true);

                toggleCreatingPostDialog(false);

                if (resp.hasMessageToShow()) {
                    showAPIResponseMessage(resp, null);
                } else {
                    showFailedToCreatePost(resp);
                }
            }
        };

        String braintreePaymentMethodNonce = model.braintreePaymentMethodNonce;
        String paymentMethodToken = model.paymentMethodToken;
        String priceQuoteId = model.quote != null ? model.quote.id : null;
        API.createClassifiedPost(post, braintreePaymentMethodNonce, paymentMethodToken, priceQuoteId, responseListener);
    }

    /**
     * Clears posting state, records analytics and builds the details intent before any dialog
     * appears, so navigateToPostDetails has it ready. When the response carries a message, that
     * message is shown first and the success dialog opens from its button.
     */
    @Override
    public void onSuccessfulCreatePost(Post post, APIResponse response) {
        Log.d("Posting", "onSuccessfulCreatePost");

        isPosting = false;

        toggleCreatingPostDialog(false);

        // Premium status is passed to analytics. It also decides which success dialog
        // showCreatePostSuccess shows.
        AnalyticsUtils.createdListing(this, 2, PremiumUtil.isPremium(HopUp.getCurrentHopUpUser()));

        postDetailsIntent = generatePostDetailsIntent(post);

        EventManager.getInstance().notifyEvent("created_listing");

        if (response.hasMessageToShow()) {
            showAlertDialog(response.errorTitle, response.errorSubtitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showCreatePostSuccess();
                }
            });
        } else {
            showCreatePostSuccess();
        }
    }

    /**
     * Premium users are told the post is live at once, and the current user's post list is
     * refreshed. Other users are told it is under review. Both OK buttons reset the form and then
     * open the post details.
     */
    @Override
    public void showCreatePostSuccess() {
        if (PremiumUtil.isPremium(HopUp.getCurrentHopUpUser())) {
            NotificationManager.instance().currentUsersPostsUpdated();
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateFlatFeePostActivity.this);
            builder.setTitle("Successfully Created Your Post!")
                    .setMessage("It will be immediately available to potential buyers in the post feed.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            resetAllInputs();

                            navigateToPostDetails();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateFlatFeePostActivity.this);
            builder.setTitle("Your Post Has Been Submitted For Review!")
                    .setMessage("It will automatically be posted to the feed once it has been approved. This will take up to 12 hours.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            resetAllInputs();
                            navigateToPostDetails();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Does nothing without a details intent. Otherwise it finishes this screen before starting the
     * details screen, so back does not return to the emptied form.
     */
    private void navigateToPostDetails() {
        if (postDetailsIntent != null) {
            finish();
            startActivity(postDetailsIntent);
        }
    }

    /**
     * Showing while pd is already visible keeps the existing dialog, so repeated calls never stack
     * dialogs. Hiding dismisses pd and sets it to null only when it is showing with a window;
     * otherwise the call does nothing.
     */
    @Override
    public void toggleCreatingPostDialog(Boolean visible) {
        Log.d("posting", "posting - visible: " + visible);

        if (visible) {
            if (pd != null && pd.isShowing()) {
                return;
            }

            pd = new ProgressDialog(this);
            pd.setMessage("Creating post...");
            pd.setCancelable(false);
            pd.show();
        } else {
            if (pd != null && pd.isShowing() && pd.getWindow() != null) {
                Log.d("posting", "posting - dismissing");

                pd.dismiss();
                pd = null;
            } else {
                Log.d("posting", "posting - returning");
                return;
            }
        }
    }


    /**
     * Restores the button, the dialog and the isPosting flag, then shows the API message without a
     * custom title.
     */
    private void showFailedToCreatePost(APIResponse response) {
        binding.btnPost.setEnabled(true);

        toggleCreatingPostDialog(false);

        isPosting = false;

        showAPIResponseMessage(response, null);
    }

    /**
     * The price row shows the quote amount, or zero without a quote. The payment row is chosen in
     * priority order: the PaymentSheet option's label and icon, then "PayPal" when a nonce is set,
     * then a generic title when only a token exists, else the add prompt.
     */
    public void invalidatePaymentMethodContainer() {
        if (model.quote != null) {
            binding.tvItemPrice.setText(CurrencyUtil.getStringForPriceAsPenny(model.quote.amount, 2));
        } else {
            binding.tvItemPrice.setText(CurrencyUtil.getStringForPriceAsPenny(0, 2));
        }

        if (flowController != null && flowController.getPaymentOption() != null) {
            PaymentOption paymentOption = flowController.getPaymentOption();

            binding.ivCardBrand.setVisibility(View.VISIBLE);
            binding.tvPaymentMethodTitle.setText(paymentOption.getLabel());
            binding.ivCardBrand.setImageDrawable(paymentOption.icon());
        } else if (model.hasSuppliedPaymentMethod() && model.braintreePaymentMethodNonce != null) {
            binding.ivCardBrand.setVisibility(View.GONE);
            binding.tvPaymentMethodTitle.setText("PayPal");
        } else if (model.paymentMethodToken != null) {
            binding.ivCardBrand.setVisibility(View.GONE);
            binding.tvPaymentMethodTitle.setText("Payment Method");
        } else {
            binding.ivCardBrand.setVisibility(View.GONE);
            binding.tvPaymentMethodTitle.setText("+ Add Payment Method");
        }
    }

    /**
     * Stops when no payment was supplied, the PaymentSheet has no option and a quote exists.
     * Without a quote the payment check does not block posting. Field validation runs next. Only
     * when both pass is the location permission requested, and each stop re-enables the button and
     * closes the dialog.
     */
    @Override
    public void continueValidatingPost() {
        if (!(model.hasSuppliedPaymentMethod())
            && (flowController == null || flowController.getPaymentOption() == null)
            && model.quote != null
            && "hopup".equalsIgnoreCase("hopup")) {
            Log.d("Validate", "stopping in continueValidatingPost - no payment method");
            binding.btnPost.setEnabled(true);
            toggleCreatingPostDialog(false);
            showSnackbar("Please select a payment method to continue", getView());
            return;
        }

        if (!validatePostRequirements()) {
            binding.btnPost.setEnabled(true);
            toggleCreatingPostDialog(false);
            return;
        }
        requestLocationPermission();
    }

    /**
     * If Dexter already has a request running, no new one starts and the dialog text changes
     * instead. This relies on pd having been shown by onPostClicked.
     */
    private void requestLocationPermission() {
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(
                    createPostOnLocationPermissionGranted,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            pd.setMessage("Waiting For Location...");
        }
    }

    /**
     * The snackbar's okay action resumes the pending Dexter request through its token.
     */
    private void showLocationPermissionRationaleWithRetryPermissionOption(final PermissionToken token) {
        showSnackbarWithAction(
                R.string.location_permission_rationale,
                R.string.okay, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        token.continuePermissionRequest();
                    }
                }
        );
    }

    private void showLocationPermissionRationaleWithLinkToSettings() {
        showSnackbarWithAction(
                R.string.location_permission_rationale,
                R.string.settings,
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                }
        );
    }

    @Override
    protected void onLocationPermissionGranted() {
        readyToUploadPost();
    }

    /**
     * When a PaymentSheet option is chosen but no token, nonce or authorization is set yet, the
     * sheet is confirmed first, and onPaymentSheetResult calls createPost after it completes.
     * Otherwise createPost runs at once. If a post is already running, nothing happens.
     */
    @Override
    public void readyToUploadPost() {
        if (!isPosting) {
            if (flowController != null
                && flowController.getPaymentOption() != null
                && !(model.hasSuppliedPaymentMethod())
                && "hopup".equalsIgnoreCase("hopup")) {
                flowController.confirm();
            } else if (!isPosting) {
                createPost();
            }
        }
    }

    /**
     * Checks fields in a fixed order. The first failure shows its snackbar and returns false, so
     * only one message appears per tap.
     */
    @Override
    public boolean validatePostRequirements() {
        if (!validateNonEmpty(binding.etTitle)) {
            showSnackbar(R.string.post_title_cannot_be_empty);
            return false;
        }

        if (selectedCollection == null) {
            showSnackbar(R.string.must_choose_category);
            return false;
        }

        int price = getPriceFromPriceField(binding.etPrice);
        Log.d("New Post", "validation - price: " + price);
        // A parsed price of zero or below counts as missing.
        if (price <= 0) {
            showSnackbar(R.string.price_cannot_be_empty);
            return false;
        }

        if (!validateNonEmpty(binding.etDescription)) {
            showSnackbar(R.string.description_cannot_be_empty);
            return false;
        }

        if (images.size() == 0) {
            showSnackbar(R.string.please_upload_photo_with_post);
            return false;
        }

        int selectedId = binding.rgShipping.getCheckedRadioButtonId();

        // Charging shipping (rb_no) requires a positive cost. rb_yes needs no cost, and no choice
        // at all is rejected.
        if (selectedId == R.id.rb_no) {
            int postageCost = getPriceFromShippingCostField(binding.etShippingCost);

            if (postageCost <= 0) {
                showSnackbar(R.string.shipping_cost_required);
                return false;
            }
        } else if (selectedId != R.id.rb_yes) {
            showSnackbar(R.string.select_a_shipping_option);
            return false;
        }

        selectedId = binding.rgCondition.getCheckedRadioButtonId();
        // -1 is what RadioGroup returns when no button is checked.
        if (selectedId == -1) {
            showSnackbar(R.string.condition_option_required);
            return false;
        }

        if (!validateNonEmpty(binding.etItemLocation)) {
            showSnackbar(R.string.item_origin_cannot_be_empty);
            return false;
        }

        return true;
    }

    @Override
    public void invalidatePrices() {

    }

    /**
     * Every edit of the price field requests a new quote with the parsed price, and each request
     * may trigger one retry.
     */
    @Override
    public void onPriceFieldChanged() {
        if ("hopup".equalsIgnoreCase("hopup")) {
            refreshQuote(getPriceFromPriceField(binding.etPrice));
        }
        invalidateEditTextForPrice(binding.etPrice);
    }


    @Override
    public void onShippingCostFieldChanged() {
        invalidateEditTextForPrice(binding.etShippingCost);
        invalidatePrices();
    }

    public void onClickPaymentMethod() {
        if (flowController != null) {
            flowController.presentPaymentOptions();
        }
    }


    /**
     * The PayPal button does nothing until a quote has loaded.
     */
    public void onClickPaypal() {
        if (model.quote == null) {
            return;
        }
        presentBraintreeAuth();
    }

    /**
     * Disables the button and shows the dialog before validation, so double taps cannot start a
     * second run. Every stop in the chain re-enables the button.
     */
    @Override
    public void onPostClicked() {
        toggleCreatingPostDialog(true);
        binding.btnPost.setEnabled(false);

        continueValidatingPost();
    }


    @Override
    public Post buildPostFromInputsAndLocation(ArrayList<Double> location, String thumbnailUrl, ArrayList<String> photoUrls) {
        String title = getText(binding.etTitle);

        // Both the whole-unit price and the cents value are read from the same field. The first
        // goes into the post as a string and the second as a number.
        int price = getPriceFromPriceField(binding.etPrice);
        int priceInCents = getPenniesFromPriceField(binding.etPrice);

        int postageCost = getShippingCost(binding.rgShipping, binding.etShippingCost);
        // With a positive shipping cost the cents are read from the cost field. Otherwise the cost
        // is multiplied by 100, which gives 0 for a cost of 0.
        int postageCostInCents = postageCost > 0 ? getPenniesFromPriceField(binding.etShippingCost) : postageCost * 100;

        String description = getText(binding.etDescription);

        String timestamp = DateUtils.getTimestampUTC(new Date(System.currentTimeMillis()), "yyyy-MM-dd kk:mm:ss zzz");
        String creator = HopUp.getCurrentHopUpUser().getDisplayName();
        String uid = HopUp.getCurrentFirebaseUser().getUid();

        // Origin is read raw from the item location field. validatePostRequirements has already
        // required it to be non-empty.
        String shippingOrigin = binding.etItemLocation.getText().toString();

        String condition = null;
        int selectedId = binding.rgCondition.getCheckedRadioButtonId();

        // Unmatched or unchecked condition buttons leave condition null.
        if (selectedId == R.id.rb_condition_new) {
            condition = "new";
        } else if (selectedId == R.id.rb_condition_used) {
            condition = "used";
        }

        return new Post(
                generatePostId(),
                String.valueOf(price),
                priceInCents,
                title,
                description,
                timestamp,
                creator,
                uid,
                location,
                photoUrls,
                thumbnailUrl,
                false,
                true,
                false,
                0,
                CountryUtil.getUserCountryCode(this),
                2,
                postageCostInCents,
                shippingOrigin,
                0,
                condition,
                1,
                selectedCollection != null ? selectedCollection.id : null,
                -1,
                0.0,
                mediaGroupId);
    }

    /**
     * Clears the photos, category, text fields, radio choices, pending post and post id, then
     * re-enables the post button so the screen is ready for a new listing.
     */
    @Override
    public void resetAllInputs() {
        images.clear();
        photosAdapter.updatePhotos(images);

        selectedCollection = null;
        invalidateCategoryView(null);

        postId = null;
        binding.etTitle.setText("");
        binding.etPrice.setText("");
        binding.etDescription.setText("");

        binding.btnPost.setEnabled(true);

        binding.rgCondition.clearCheck();
        binding.rgShipping.clearCheck();

        pendingUploadPost = null;

        binding.etItemLocation.setText(null);
    }


    /**
     * Payment state for one listing. Any one of the three credentials counts as a supplied payment
     * method.
     */
    public class CreateFlatFeePostModel {
        public PriceQuote quote;
        public Boolean requiresAuthorization = false;
        public String braintreePaymentMethodNonce;
        public String paymentMethodToken;

        public Boolean hasSuppliedPaymentMethod() {
            // Returns true as soon as one of authorization, a Braintree nonce or a PaymentSheet
            // token is present.
            return requiresAuthorization || braintreePaymentMethodNonce != null || paymentMethodToken != null;
        }
    }
}
