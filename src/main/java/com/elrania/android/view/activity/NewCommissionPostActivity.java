/*
 * Runs a listing-creation form that gathers title, price, category, photos, shipping, offers,
 * condition, item location, quantity and an optional timed special offer, then publishes the
 * listing in stages. A tap on post validates the fields and asks for fine location permission
 * through Dexter. It then uploads a resized thumbnail of the first photo, followed by every photo,
 * either to Firebase Storage or through API.uploadImage depending on
 * ConfigManager.shouldUseNewMediaModel, and finally sends the built Post with API.createPost. When
 * the server asks for more account or payout data, another activity is started for result, and
 * onActivityResult resends pendingUploadPost. The isPosting flag, the progress dialog and the post
 * button's enabled state are shared across these asynchronous callbacks, and every failure path
 * resets them. A lazily generated postId and the per-instance mediaGroupId tie the uploaded files
 * and the Post together.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.databinding.ActivityNewCommissionPostBinding;
import com.elrania.android.model.Collection;
import com.elrania.android.model.CommissionValue;
import com.elrania.android.model.InfoRequest.InfoRequest;
import com.elrania.android.model.PhotoSelectionItem;
import com.elrania.android.model.Post;
import com.elrania.android.model.ViewModel.IdTextItem;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.request.CreatePostRequest;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.EventManager;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.util.ResizeBitmapTarget;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.adapter.PhotosSelectionAdapter;
import com.elrania.android.view.fragment.SellFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class NewCommissionPostActivity extends BaseActivity {

    /**
     * View binding inflated in setupOnCreate; every view access below depends on it, so it must be
     * set before initialize runs.
     */
    ActivityNewCommissionPostBinding binding;

    /**
     * Photos in display and upload order, capped at 10 by the picker and selectPhotos; element 0
     * is the source of the thumbnail, and createPost relies on validation having ensured the list
     * is not empty.
     */
    ArrayList<PhotoSelectionItem> images = new ArrayList<>();

    /**
     * Category chosen through the chooser (request 114) or copied from the post being sold again;
     * validation rejects a null value and buildPostFromInputsAndLocation sends its id as the
     * category.
     */
    public Collection selectedCollection;

    public PhotosSelectionAdapter photosAdapter;

    public static String ACTION_SELL = "sell";
    public static String ACTION_SELL_ANOTHER = "sellAnother";
    public static String ACTION_EDIT = "edit";

    /**
     * One of the ACTION_ constants, read from the launching intent; initialize and invalidateView
     * compare it case-insensitively to pick the sell defaults or the prefill path.
     */
    public String action;

    /**
     * Progress dialog owned by toggleCreatingPostDialog, which replaces it when it is not showing
     * and sets it to null after dismissing; createPost and requestLocationPermission call
     * setMessage on it only after it has been opened.
     */
    public ProgressDialog pd;

    public boolean editing = false;

    /**
     * Set when an upload attempt starts and cleared on every failure, on cancel of the info
     * request and on success; readyToUploadPost checks it so a second permission callback cannot
     * start a second upload.
     */
    public boolean isPosting = false;

    /**
     * Last Post built from the form; it is kept so that a result from the info request (104) or
     * the payout method screen (113) can resend the same post without uploading the photos again.
     */
    public Post pendingUploadPost;

    /**
     * Parcelable extra "post"; only read to prefill the form when action is ACTION_SELL_ANOTHER.
     */
    public Post postToSellAnother;

    /**
     * Data returned by InformationRequestActivity; passed to API.createPost on the retry that
     * follows, and null until then.
     */
    Map<String, Object> addedAccountData;

    /**
     * Held in a field because Picasso keeps only a weak reference to its Target, so a local would
     * risk being collected before onBitmapScaled fires.
     */
    ResizeBitmapTarget resizeBitmapTarget;

    /**
     * Photo picker launcher; registered in initialize during onCreate, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;

    ArrayList<IdTextItem> dateOptions = new ArrayList<>();
    ArrayList<IdTextItem> discountOptions = new ArrayList<>();

    /**
     * One UUID per activity instance when the new media model is on, otherwise null; the thumbnail
     * and every original photo are uploaded under this group and it is also stored on the Post.
     */
    String mediaGroupId = ConfigManager.shouldUseNewMediaModel() ? UUID.randomUUID().toString() : null;

    /**
     * Delay before the special offer applies, in hours, taken straight from the checked date
     * button's view id (12 to 840); -1 means no offer.
     */
    public int specialOfferDelayHours = -1;

    /**
     * Discount as a fraction, for example the 50% button gives 50 / 100 = 0.5; 0 means no
     * discount.
     */
    public double specialOfferDiscountPercent = 0;

    /**
     * Built in onSuccessfulCreatePost and used by navigateToPostDetails once the success dialog is
     * confirmed; while it is null, navigation does nothing.
     */
    protected Intent postDetailsIntent;

    /**
     * Cached by generatePostId so that the Firebase file paths and the Post share the same id;
     * cleared in resetAllInputs.
     */
    protected String postId;


    /**
     * Builds the launch intent; post may be null for a plain sell, and action must be non-null
     * because initialize calls equalsIgnoreCase on it.
     */
    public static Intent newIntent(Context context, String action, Post post) {

        Intent intent = new Intent(context, NewCommissionPostActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("action", action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to exist before initialize, which reads and wires views through it.
        setupOnCreate();

        initialize();
    }

    public void setupOnCreate() {
        binding = ActivityNewCommissionPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("New Post", "onActivityResult() - requestCode "+requestCode+" - resultCode "+resultCode+" - data: "+data);
        // Request codes: 104 is the information request screen, 113 is the payout method screen,
        // 114 is the category chooser; for 104 and 113, RESULT_OK resends pendingUploadPost and a
        // cancel ends the posting state.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            handleUserInfoRequestUpdate(requestCode, resultCode, data);
        }else if (requestCode == 104 && resultCode == Activity.RESULT_CANCELED) {
            // The info request path already closed the dialog and enabled the button in
            // handleResponseInfoRequired, so only the flag needs resetting here.
            isPosting = false;
        }else if (requestCode == 113 && resultCode == Activity.RESULT_OK) {

            handleUpdatedDepositMethod(requestCode, resultCode, data);

        }else if (requestCode == 113 && resultCode == Activity.RESULT_CANCELED) {
            toggleCreatingPostDialog(false);
            binding.btnPost.setEnabled(true);
            isPosting = false;
        } else if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
            handleCategorySelected(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the "id" extra returned by the chooser and looks up the matching Collection; a missing
     * id leaves the current category untouched.
     */
    private void handleCategorySelected(int requestCode, int resultCode, Intent data) {
        String selectedCollectionId = data.getStringExtra("id");

        if (selectedCollectionId != null) {
            selectedCollection = ConfigManager.getCollection(selectedCollectionId);
            invalidateCategoryView(selectedCollection);
        }
    }

    /**
     * A null collection restores the placeholder text, which resetAllInputs relies on.
     */
    public void invalidateCategoryView(Collection collection) {
        if(collection != null) {
            binding.tvCategory.setText(collection.title);
        } else {
            binding.tvCategory.setText("Choose a Category");
        }
    }

    /**
     * Stores the extra account data and resends the pending post; the post was already built with
     * its photo URLs, so no photo is uploaded again.
     */
    public void handleUserInfoRequestUpdate(int requestCode, int resultCode, Intent data) {

        addedAccountData = (Map<String, Object>) data.getSerializableExtra(InformationRequestActivity.KEY_DATA);
        Log.d("New POst", "onActivityResult() - account data "+addedAccountData);

        toggleCreatingPostDialog(true);
        uploadPost(pendingUploadPost);
    }

    /**
     * The payout method screen returns no data to keep, so the pending post is simply resent as it
     * is.
     */
    public void handleUpdatedDepositMethod(int requestCode, int resultCode, Intent data) {
        toggleCreatingPostDialog(true);
        uploadPost(pendingUploadPost);
    }

    /**
     * Order matters: setupView creates the adapter and watchers that invalidateView and the
     * sell-another prefill use, and setupSpecialOfferOptions must add the radio buttons before
     * invalidateSpecialOfferOptions can check them.
     */
    public void initialize() {

        postToSellAnother = getIntent().getParcelableExtra("post");
        this.action = getIntent().getStringExtra("action");

        setupView();
        invalidateView();

        addImagePickerListener();

        setupSpecialOfferOptions();

        // For a plain sell the offer defaults to 24 hours at 25% off; setChecked fires the switch
        // listener, which enables the offer buttons before they are checked.
        if (action.equalsIgnoreCase(ACTION_SELL)) {
            binding.switchSpecialOffer.setChecked(true);
            specialOfferDelayHours = 24;
            specialOfferDiscountPercent = 0.25;
            invalidateSpecialOfferOptions(specialOfferDelayHours, specialOfferDiscountPercent);
        }

        // Without a known location, the loading view stays up and the form is never shown; the
        // dialog offers the app settings screen or closes the activity.
        if (HopUp.getCurrentUserRepository().getUserLocation() == null) {
            showAlertDialog("Error Getting Location", "Make sure location access for "+ getResources().getString(R.string.app_name)+" is allowed in device settings. If the problem persists, force quit the app and open it again or contact us. - "+getResources().getString(R.string.support_email), "Settings", "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent); //go to app settings to allow and fix permission
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });

            AnalyticsUtils.locationErrorOnCreatePost(this);

        }else {
            // Only when a location is already known is the form revealed in place of the loading
            // view.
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

        binding.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result is handled under request code 114 by handleCategorySelected.
                Intent intent = ChooseItemActivity.newIntent(ConfigManager.getItemCategories(false));
                startActivityForResult(intent, 114);

            }
        });

        // One listener is shared by the help icon and the fee label so both open the selling-fees
        // article.
        View.OnClickListener onHelp = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpPressed();
            }
        };

        binding.ivHelp.setOnClickListener(onHelp);
        binding.tvFeeLabel.setOnClickListener(onHelp);

        binding.ivSellHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sellHelpPressed();
            }
        });
    }

    public void addImagePickerListener() {

        // Keeps only as many picked images as free slots: with 7 photos held and 5 picked,
        // availableSlots is 3, the first 3 are added and the toast reports the overflow.
        pickMultipleMedia = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(), uriList -> {
            if (uriList != null && !uriList.isEmpty()) {
                int availableSlots = 10 - images.size();
                List<Uri> selectedUris = uriList.subList(0, Math.min(uriList.size(), availableSlots));

                for (Uri uri : selectedUris) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
                    PhotoSelectionItem photo = new PhotoSelectionItem(null);
                    photo.uploaded = false;
                    photo.uri = uri;
                    images.add(photo);
                    // Set after add, so orderIndex is 1-based and equals the photo's position at
                    // the time it was picked; uploadPhotos sends it as the image order.
                    photo.orderIndex = images.size();
                }

                photosAdapter.updatePhotos(images);

                if (uriList.size() > availableSlots) {
                    showToast("You can only upload up to 10 photos.");
                }
            } else {
                Log.d("PhotoPicker", "No media selected");
            }
        });
    }


    /**
     * Returns the DISPLAY_NAME column of the first row for a content URI, or null when the query
     * yields no cursor, the column is absent or there are no rows; the finally block closes the
     * cursor on every path.
     */
    public static  String getNameFromContentUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(nameIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Enables or greys out both offer groups; turning the switch off also resets the offer to -1
     * hours and 0 discount and clears the checked buttons, so a disabled offer is never sent with
     * stale values.
     */
    public void setupOfferSwitchEnabled(Boolean isEnabled) {

        if (isEnabled) {
            binding.rgOfferDate.setAlpha(1);
            binding.rgOfferDiscount.setAlpha(1);

            for (int i = 0; i < binding.rgOfferDate.getChildCount(); i++) {
                RadioButton rb = (RadioButton) binding.rgOfferDate.getChildAt(i);
                rb.setEnabled(true);
            }

            for (int i = 0; i < binding.rgOfferDiscount.getChildCount(); i++) {
                RadioButton rb = (RadioButton) binding.rgOfferDiscount.getChildAt(i);
                rb.setEnabled(true);
            }

        }else {
            specialOfferDelayHours = -1;
            specialOfferDiscountPercent = 0;

            binding.rgOfferDate.setAlpha(0.5f);
            binding.rgOfferDiscount.setAlpha(0.5f);

            for (int i = 0; i < binding.rgOfferDate.getChildCount(); i++) {
                RadioButton rb = (RadioButton) binding.rgOfferDate.getChildAt(i);
                rb.setEnabled(false);
            }

            for (int i = 0; i < binding.rgOfferDiscount.getChildCount(); i++) {
                RadioButton rb = (RadioButton) binding.rgOfferDiscount.getChildAt(i);
                rb.setEnabled(false);
            }

            // check(-1) clears the date group, which also fires its listener with -1; no discount
            // button carries id 0, so none stays checked in that group.
            invalidateSpecialOfferOptions(specialOfferDelayHours, specialOfferDiscountPercent);
        }

    }

    /**
     * Creates the radio buttons at run time and uses each option's value as the view id, so the
     * group listeners receive the hours or percent directly as the checked id.
     */
    private void setupSpecialOfferOptions() {

        binding.switchSpecialOffer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setupOfferSwitchEnabled(isChecked);
            }
        });

        dateOptions.add(new IdTextItem(12, "12 hours", false));
        dateOptions.add(new IdTextItem(24, "24 hours", false));
        dateOptions.add(new IdTextItem(72, "3 days", false));
        dateOptions.add(new IdTextItem(168, "7 days", false));
        dateOptions.add(new IdTextItem(336, "14 days", false));
        // Values are hours: 72 is 3 days, 168 is 7 days, 336 is 14 days and 840 is 35 days.
        dateOptions.add(new IdTextItem(840, "35 days", false));

        for (int i = 0; i < dateOptions.size(); i++) {
            IdTextItem option = dateOptions.get(i);
            RadioButton rb = new RadioButton(this);
            rb.setText(option.title);
            rb.setId(option.id);

            binding.rgOfferDate.addView(rb);
        }

        binding.rgOfferDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The checked id is the hour count, for example 72 for the "3 days" button, or -1
                // when the group is cleared.
                specialOfferDelayHours = id;
            }
        });

        discountOptions.add(new IdTextItem(25, "25% off", false));
        discountOptions.add(new IdTextItem(50, "50% off", false));
        discountOptions.add(new IdTextItem(60, "60% off", false));
        discountOptions.add(new IdTextItem(75, "75% off", false));

        for (int i = 0; i < discountOptions.size(); i++) {
            IdTextItem option = discountOptions.get(i);
            RadioButton rb = new RadioButton(this);
            rb.setText(option.title);
            rb.setId(option.id);

            binding.rgOfferDiscount.addView(rb);
        }

        binding.rgOfferDiscount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Widened to double before dividing, so 25 becomes 0.25 rather than being
                // truncated to 0 by integer division.
                double discountPercent = id;
                specialOfferDiscountPercent = discountPercent / 100;
            }
        });
    }

    /**
     * Reverses the stored values into view ids: 24 hours checks id 24, and 0.25 is multiplied to
     * (int) 25 to check the "25% off" button.
     */
    public void invalidateSpecialOfferOptions(int newSpecialOfferDelayHours, double newSpecialOfferDiscountPercent) {

        Log.d("offer", "newDiscount: "+newSpecialOfferDiscountPercent+" - newDelayHours: "+newSpecialOfferDelayHours);

        binding.rgOfferDate.check(newSpecialOfferDelayHours);
        binding.rgOfferDiscount.check((int)(newSpecialOfferDiscountPercent * 100));
    }

    /**
     * Shipping view state is set first, so the cost field is hidden until a shipping option is
     * chosen, before any prefill.
     */
    private void invalidateView() {

        invalidateShippingCostView();

        if (action.equalsIgnoreCase(ACTION_SELL_ANOTHER)) {
            initializePostToSellAnother(postToSellAnother);
        }
    }

    public void setupView() {

        // Fee label shows the commission as a whole percent, truncating any fraction of
        // Constants.CommissionFeePercent * 100.
        binding.tvFeeLabel.setText(String.format("Selling fee (%s)", String.valueOf((int)(Constants.CommissionFeePercent * 100))+"%"));

        // images
        binding.rvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        photosAdapter = new PhotosSelectionAdapter();

        photosAdapter.useLightImagePlaceholder = false;

        binding.rvPhotos.setAdapter(photosAdapter);
        photosAdapter.updatePhotos(images);

        // An index past the list is an empty add tile and opens the picker; tapping a filled photo
        // does nothing, and an existing item without a photo also opens the picker.
        photosAdapter.addImageClickListener = new PhotosSelectionAdapter.OnSelectedClickedListener() {
            @Override
            public void onSelected(int index) {
                if (index < images.size()) {
                    PhotoSelectionItem item = images.get(index);
                    Log.d("Photo", "item "+ item.getUri()+" - item.hasPhoto "+item.hasPhoto());

                    if (!item.hasPhoto()) {
                        selectPhotos();
                    }

                } else {
                    selectPhotos();
                }


            }
        };

        photosAdapter.deleteImageClickListener = new PhotosSelectionAdapter.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked(int index) {
                // Index comes from the adapter and is used as is; the list is handed back to the
                // adapter so the strip redraws.
                images.remove(index);
                photosAdapter.updatePhotos(images);
            }
        };

        // Watchers are attached here, so every later setText on these fields, including the
        // sell-another prefill, reformats the text and updates the fee and earnings.
        binding.rgShipping.setOnCheckedChangeListener(shippingCheckChangedListener);
        binding.etPrice.addTextChangedListener(priceFieldChangedListener);
        binding.etShippingCost.addTextChangedListener(shippingCostFieldChangedListener);

        // listing quantity
        binding.llQuantity.setVisibility(shouldShowQuantityInput() ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the old post into the form; the stored shipping cost is in pennies and is formatted
     * back to a price, and a zero or negative cost is shown as free shipping.
     */
    private void initializePostToSellAnother(Post post) {
        binding.etTitle.setText(post.getTitle());
        binding.etPrice.setText(post.getDisplayPrice());

        binding.etDescription.setText(post.getDescription());

        if (binding.rgOffers != null) {
            if (post.acceptsOffers == 1) {
                binding.rgOffers.check(R.id.rb_offers_yes);
            } else {
                binding.rgOffers.check(R.id.rb_offers_no);
            }
        }

        // Example: a stored shippingCost of 750 checks rb_no and puts the formatted price for 750
        // pennies into the cost field.
        if (post.shippingCost > 0) {
            binding.rgShipping.check(R.id.rb_no);
            binding.etShippingCost.setText(CurrencyUtil.getStringForPriceAsPenny(post.shippingCost, 0));

        } else {
            binding.rgShipping.check(R.id.rb_yes);
            binding.etShippingCost.setText(null);
        }

        invalidateShippingCostView();

        // Only "new" and "used" (in any case) map to a button; any other value or null leaves the
        // condition unset, so validation will ask for it.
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

        // Called last so the fee and earnings reflect both the prefilled price and the prefilled
        // shipping cost.
        invalidatePrices();
    }

    /**
     * Entry point of the upload once permission is granted: checks for a location, uploads all
     * photos, then builds the Post and sends it.
     */
    public void createPost() {

        isPosting = true;
        Location loc = HopUp.getCurrentUserRepository().getUserLocation();

        Log.d("loc", "loc: "+loc);

        // Location can still be missing here even though initialize checked it; this path restores
        // the button and clears isPosting so the user can try again.
        if (loc == null) {
            showSnackbar(R.string.something_went_wrong_getting_your_location);
            toggleCreatingPostDialog(false);
            binding.btnPost.setEnabled(true);
            isPosting = false;
            return;
        }

        // Latitude first, then longitude, in the order the Post constructor receives them.
        ArrayList<Double> location = new ArrayList<>();
        location.add(loc.getLatitude());
        location.add(loc.getLongitude());

        toggleCreatingPostDialog(true);
        pd.setMessage("Uploading Photos...");
        uploadAllPhotosForNewPost(images, new SellFragment.UploadPostPhotosCompletionListener() {
            @Override
            public void onSuccess(String thumbnailUrl, ArrayList<String> photosUrls) {
                pd.setMessage("Uploading Post...");

                Post post = buildPostFromInputsAndLocation(location, thumbnailUrl, photosUrls);
                // Kept before sending so that a later info or payout request can resend the same
                // post from onActivityResult.
                pendingUploadPost = post;
                uploadPost(pendingUploadPost);
            }

            @Override
            public void onFailure(String errorMessage) {
                showErrorUploadingPhotos(errorMessage);
            }
        });
    }

    /**
     * On success the server's "data" string replaces the client-generated id; if that field cannot
     * be read the post keeps its own id and success handling goes ahead anyway.
     */
    public void uploadPost(Post post) {

        API.createPost(post, PremiumUtil.isPremium(HopUp.getCurrentHopUpUser()), addedAccountData, HopUp.getContext(), new APIResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                try {
                    // set the post id returned by the server
                    post.id = resp.value.getString("data");
                    onSuccessfulCreatePost(post, resp);
                } catch (JSONException exception) {
                    onSuccessfulCreatePost(post, resp);
                }
            }

            @Override
            public void onFailure(APIResponse resp) {
                boolean hasDepositMethod = true;
                String required_now = null;

                // Only AdditionalDataRequired with a data object leads to a follow-up screen: a
                // "required_now" value means a payout method is missing and opens
                // AddPayoutMethodActivity (113), otherwise the data is parsed as an InfoRequest
                // for InformationRequestActivity (104); every other failure shows the API message.
                boolean isPayoutNotEnabled = resp.statusCodeAPI == Constants.APIStatusCodes.AdditionalDataRequired;
                if (isPayoutNotEnabled && resp.dataObject != null) {

                    try {
                        // getString throws when the key is absent, leaving required_now null and
                        // hasDepositMethod true.
                        required_now = resp.dataObject.getString("required_now");
                    } catch (JSONException exception) {

                    }
                    if (required_now != null) {
                        hasDepositMethod = false;
                    }
                }

                if(isPayoutNotEnabled && resp.dataObject != null && hasDepositMethod) {
                    InfoRequest infoRequest = InfoRequest.getInfoRequest(resp.dataObject);

                    if (infoRequest != null) {
                        handleResponseInfoRequired(infoRequest);
                    }else {
                        showFailedToCreatePost(resp);
                    }
                } else if(!hasDepositMethod) {
                    Intent intent = AddPayoutMethodActivity.newIntent(post);
                    startActivityForResult(intent, 113);

                }else {
                    showFailedToCreatePost(resp);
                }
            }
        });
    }

    /**
     * Resets the three pieces of shared posting state together so the form can be submitted again.
     */
    private void showFailedToCreatePost(APIResponse resp) {
        binding.btnPost.setEnabled(true);
        toggleCreatingPostDialog(false);
        isPosting = false;
        showAPIResponseMessage(resp, null);
    }

    /**
     * Marks the user as having a connected account, records analytics and the "created_listing"
     * event, and prepares the details intent before any dialog, so navigation has an intent to use
     * once the user confirms.
     */
    public void onSuccessfulCreatePost(Post post, APIResponse resp) {
        HopUp.getCurrentHopUpUser().updateHasConnectAccountAndSave(true);

        isPosting = false;
        toggleCreatingPostDialog(false);

        AnalyticsUtils.createdListing(this, 2, PremiumUtil.isPremium(HopUp.getCurrentHopUpUser()));

        postDetailsIntent = generatePostDetailsIntent(post);

        EventManager.getInstance().notifyEvent("created_listing");

        // A server message is shown first, and the success dialog appears only after it is
        // dismissed with its button.
        if (resp.hasMessageToShow()) {
            showAlertDialog(resp.errorTitle, resp.errorSubtitle, new DialogInterface.OnClickListener() {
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
     * Premium users get immediate publication and a refresh of their posts; others are told the
     * post awaits review. Both OK buttons reset the form and then open the new post's details.
     */
    public void showCreatePostSuccess() {

        if (PremiumUtil.isPremium(HopUp.getCurrentHopUpUser())) {
            NotificationManager.instance().currentUsersPostsUpdated();

            new AlertDialog.Builder(NewCommissionPostActivity.this)
                    .setTitle("Successfully Created Your Post!")
                    .setMessage("It will be immediately available to potential buyers in the post feed.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            resetAllInputs();
                            navigateToPostDetails();
                        }
                    }).create().show();
        }else {
            new AlertDialog.Builder(NewCommissionPostActivity.this)
                    .setTitle("Your Post Has Been Submitted For Review!")
                    .setMessage("It will automatically be posted to the feed once it has been approved. This will take up to 12 hours.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            resetAllInputs();
                            navigateToPostDetails();
                        }
                    }).create().show();
        }
    }

    /**
     * Lazily creates the id once per listing, so the thumbnail path, each photo path and the Post
     * all use the same value until resetAllInputs clears it.
     */
    public String generatePostId() {
        if (postId == null) {
            CreatePostRequest request = new CreatePostRequest(this);
            postId = request.generatePostId();
        }

        return postId;
    }

    /**
     * Runs after onPostClicked has shown the dialog and disabled the button; an invalid form
     * undoes both, while a valid one goes on to the permission check.
     */
    public void continueValidatingPost() {

        boolean isValid = validatePostRequirements();

        if (!isValid) {
            binding.btnPost.setEnabled(true);
            toggleCreatingPostDialog(false);
            return;
        }

        requestLocationPermission();
    }

    /**
     * Checks fields in form order and reports only the first problem; each failure shows a
     * snackbar and returns false.
     */
    public boolean validatePostRequirements() {

        // title
        if (!validateNonEmpty(binding.etTitle)) {
            showSnackbar(R.string.post_title_cannot_be_empty);
            return false;
        }

        if (selectedCollection == null) {
            showSnackbar(R.string.must_choose_category);
            return false;
        }

        // Whole dollars only, so "0.50" becomes 0 and is rejected like an empty field, which
        // yields -1.
        int price = getPriceFromPriceField(binding.etPrice);
        Log.d("New Post", "validation - price: "+price);

        if (price <= 0) {
            showSnackbar(R.string.price_cannot_be_empty);
            return false;
        }

        // description
        if (!validateNonEmpty(binding.etDescription)) {
            showSnackbar(R.string.description_cannot_be_empty);
            return false;
        }

        // images
        if (images.size() == 0 ) {
            showSnackbar(R.string.please_upload_photo_with_post);
            return false;
        }

        // check shipping
        int selectedShippingId = binding.rgShipping.getCheckedRadioButtonId();

        // rb_no means the seller charges shipping, so a positive cost is required; rb_yes means
        // free shipping; no selection is rejected.
        if (selectedShippingId == R.id.rb_no) {

            int shippingPrice = getPriceFromShippingCostField(binding.etShippingCost);

            if (shippingPrice <= 0) {
                showSnackbar(R.string.shipping_cost_required);
                return false;
            }

        } else if (selectedShippingId == R.id.rb_yes) {
            // free shipping needs no cost
        } else {
            showSnackbar(R.string.select_a_shipping_option);
            return false;
        }

        // offers
        int selectedOfferOptionId = binding.rgOffers.getCheckedRadioButtonId();

        if (selectedOfferOptionId == -1) {
            showSnackbar(R.string.offers_option_required);
            return false;
        }

        // check condition
        int selectedConditionId = binding.rgCondition.getCheckedRadioButtonId();

        if (selectedConditionId == -1) {
            showSnackbar(R.string.condition_option_required);
            return false;
        }

        // item location
        if (!validateNonEmpty(binding.etItemLocation)) {
            showSnackbar(R.string.item_origin_cannot_be_empty);
            return false;
        }

        // Only checked when the user has the quantity permission; an empty or non-numeric field
        // parses to -1 and fails.
        if (shouldShowQuantityInput()) {
            int quantity = getQuantityFromQuantityField(binding.etQuantity);
            if (quantity < 1) {
                showSnackbar(R.string.enter_quantity);
                return false;
            }
        }

        return true;
    }

    /**
     * Hides the dialog and re-enables the button while the other screen is open; its result under
     * request code 104 resends the post.
     */
    private void handleResponseInfoRequired(InfoRequest infoRequest) {
        binding.btnPost.setEnabled(true);
        toggleCreatingPostDialog(false);
        Intent intent = InformationRequestActivity.newIntent(this, infoRequest);
        startActivityForResult(intent, 104);
    }


    // location
    private void requestLocationPermission() {

        // While Dexter already has a request in flight, no new one is made and the dialog only
        // tells the user it is waiting; the outcome arrives at
        // createPostOnLocationPermissionGranted.
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(createPostOnLocationPermissionGranted, android.Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            pd.setMessage("Waiting For Location...");
        }
    }

    /**
     * Lets the user resume the paused Dexter request from the snackbar, which shows the system
     * prompt again.
     */
    private void showLocationPermissionRationaleWithRetryPermissionOption(final PermissionToken token) {
        showSnackbarWithAction(R.string.location_permission_rationale,
                R.string.okay,
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        token.continuePermissionRequest();
                    }
                });
    }

    /**
     * Used after a denial, when only the app settings screen can grant the permission.
     */
    private void showLocationPermissionRationaleWithLinkToSettings() {
        showSnackbarWithAction(R.string.location_permission_rationale,
                R.string.settings, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                });
    }

    protected void onLocationPermissionGranted() {
        readyToUploadPost();
    }

    /**
     * isPosting guards against a second createPost while one upload is still running.
     */
    public void readyToUploadPost() {
        if (!isPosting) {
            createPost();
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Clears the photos, the cached postId, the pending post, the text fields, the radio groups
     * and the category so the next listing starts empty; the special offer and quantity fields are
     * left as they are.
     */
    public void resetAllInputs() {
        images.clear();
        photosAdapter.updatePhotos(images);

        // reset post id
        this.postId = null;
        binding.etTitle.setText("");
        binding.etPrice.setText("");
        binding.etDescription.setText("");
        binding.btnPost.setEnabled(true);
        if (binding.rgOffers != null) {
            binding.rgOffers.clearCheck();
        }
        binding.rgCondition.clearCheck();
        binding.rgShipping.clearCheck();
        pendingUploadPost = null;
        binding.etItemLocation.setText(null);
        selectedCollection = null;
        invalidateCategoryView(null);

    }

    /**
     * Reads every input into a new Post; price is sent both as a whole-dollar string and as
     * pennies. Example: "$12.99" gives price "12" and pricePennies 1299.
     */
    public Post buildPostFromInputsAndLocation(ArrayList<Double> location, String thumbnailPhotoUrl, ArrayList<String> photosUrl) {

        String title = getText(binding.etTitle);

        int price = getPriceFromPriceField(binding.etPrice);
        int pricePennies = getPenniesFromPriceField(binding.etPrice); // prices are stored in pennies
        int shippingCost = getShippingCost(binding.rgShipping, binding.etShippingCost);
        // A positive cost is re-read in pennies so cents are kept, for example "$7.50" gives 750;
        // free shipping (0) stays 0.
        int shipping = shippingCost > 0 ? getPenniesFromPriceField(binding.etShippingCost) : shippingCost * 100;

        String description = getText(binding.etDescription);
        Long utc = System.currentTimeMillis();
        Date d = new Date(utc);

        // Creation time is formatted in UTC with DateUtils using the given pattern.
        String timestamp = DateUtils.getTimestampUTC(d, "yyyy-MM-dd kk:mm:ss zzz");
        String displayName = HopUp.getCurrentHopUpUser().getDisplayName();
        String userId = HopUp.getCurrentFirebaseUser().getUid();
        String shippingOriginZipCode = binding.etItemLocation.getText().toString();

        int acceptsOffers = 0;

        if (binding.rgOffers != null) {
            acceptsOffers = binding.rgOffers.getCheckedRadioButtonId() == R.id.rb_offers_yes ? 1 : 0;
        }
        // Read even when the quantity row is hidden; a null view gives 1 and non-numeric text
        // gives -1.
        int listingQuantity = getQuantityFromQuantityField(binding.etQuantity);

        String condition = null;
        int selectedConditionId = binding.rgCondition.getCheckedRadioButtonId();
        if (selectedConditionId == R.id.rb_condition_new) {
            condition = "new";
        } else if (selectedConditionId == R.id.rb_condition_used || binding.rgCondition.getChildCount() > 0) {
            condition = "used";
        }

        // generatePostId returns the same id that was used for the uploaded file paths during this
        // attempt.
        return new Post(generatePostId(), String.valueOf(price),
                pricePennies,
                title,
                description,
                timestamp,
                displayName,
                userId,
                location,
                photosUrl,
                thumbnailPhotoUrl,
                false,
                true, // fixed price
                false, // trade
                0, // trade price
                CountryUtil.getUserCountryCode(this),
                2, // post type. 2 = buy sell
                shipping,
                shippingOriginZipCode,
                acceptsOffers,
                condition,
                listingQuantity,
                selectedCollection != null ? selectedCollection.id : null,
                specialOfferDelayHours,
                specialOfferDiscountPercent,
                mediaGroupId);
    }

    /**
     * Picker shows images only; the limit of 10 is checked here as well as when results arrive,
     * since one pick may return more than the free slots.
     */
    void selectPhotos() {
        if (images.size() >= 10) {
            showToast("You’ve reached the photo limit.");
            return;
        }

        pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }


    /**
     * Quantity input is shown and validated only when the user's listingQuantityPermission equals
     * 1.
     */
    public Boolean shouldShowQuantityInput() {
        return HopUp.getCurrentHopUpUser().listingQuantityPermission == 1;
    }

    /**
     * Uploads sequentially: first the thumbnail of photos[0], then all photos; the caller receives
     * the thumbnail URL from the first step and the photo paths from the second, and a failure at
     * either step goes to listener.onFailure.
     */
    public void uploadAllPhotosForNewPost(ArrayList<PhotoSelectionItem> photos, SellFragment.UploadPostPhotosCompletionListener listener) {
        uploadThumbnail(photos.get(0).getUri(), new SellFragment.UploadPostPhotosCompletionListener() {
            @Override
            public void onSuccess(String finalThumbnailUrl, ArrayList<String> photosUrls) {
                uploadPhotos(photos, new SellFragment.UploadPostPhotosCompletionListener() {
                    @Override
                    public void onSuccess(String thumbnailUrl, ArrayList<String> photosUrls) {
                        // finalThumbnailUrl from the outer step is passed on, because uploadPhotos
                        // always reports a null thumbnail.
                        listener.onSuccess(finalThumbnailUrl, photosUrls);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage);
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFailure(errorMessage);
            }
        });
    }

    /**
     * Shared counter for the uploads started by uploadPhotos; reset at the start of each call and
     * compared with the photo count to detect the last completion.
     */
    int completionCount = 0;

    /**
     * Starts every upload at once and reports success only when the completion count reaches
     * photos.size(), so with 3 photos the listener fires on the third success whatever order they
     * finish in.
     */
    public void uploadPhotos(ArrayList<PhotoSelectionItem> photos, SellFragment.UploadPostPhotosCompletionListener listener) {
        completionCount = 0;

        for (int i=0; i<photos.size(); i++) {
            PhotoSelectionItem item = photos.get(i);

            // resize image
            String resizedImagePath = Util.resizeImage(item.getUri(), 700);
            Uri uri = Uri.parse("file://"+ resizedImagePath);

            if (ConfigManager.shouldUseNewMediaModel()) {

                // Each original is sent under the shared mediaGroupId with its orderIndex and the
                // "original" variant, so the server can group and order it with the thumbnail.
                API.uploadImage(uri,
                        UUID.randomUUID().toString()+".JPG",
                        "image/jpeg",
                        mediaGroupId,
                        "listing_image",
                        item.orderIndex,
                        "original",
                        new GenericResponseListener() {
                            @Override
                            public void onSuccess(APIResponse resp) {
                                Util.deleteFile(resizedImagePath);

                                completionCount += 1;

                                if (completionCount == photos.size()) {
                                    Log.d("uploadPhotos", "done uploading all photos for new post. photos: "+String.valueOf(photos));
                                    // The paths are gathered from the PhotoSelectionItem list by
                                    // PhotosSelectionAdapter.getFirebaseImagePaths.
                                    listener.onSuccess(null, PhotosSelectionAdapter.getFirebaseImagePaths(photos));
                                }

                            }

                            @Override
                            public void onFailure(APIResponse resp) {
                                showAPIResponseMessage(resp, "Error Uploading Photo");
                                toggleCreatingPostDialog(false);
                                binding.btnPost.setEnabled(true);
                                isPosting = false;
                            }
                        });

            } else {
                // Legacy path: the file name comes from the last segment of the original URI and
                // the upload goes to Firebase Storage under the post id.
                uploadPhotoFirebase(uri, String.valueOf(item.getUri().getLastPathSegment()), new SellFragment.UploadPhotoCompletionListener() {
                    @Override
                    public void onSuccess(String filePath) {

                        Util.deleteFile(resizedImagePath);

                        // Stored on the item so getFirebaseImagePaths can collect every path once
                        // the last upload ends.
                        item.firebaseImagePath = filePath;
                        completionCount += 1;

                        if (completionCount == photos.size()) {
                            Log.d("uploadPhotos", "done uploading all photos for new post. photos: "+String.valueOf(photos));
                            listener.onSuccess(null, PhotosSelectionAdapter.getFirebaseImagePaths(photos));
                        }
                    }

                    @Override
                    public void onFailure() {
                        showAlertDialog("Error Uploading Photo", HopUp.getContext().getString(R.string.generic_error_message), null);
                        toggleCreatingPostDialog(false);
                        binding.btnPost.setEnabled(true);
                        isPosting = false;
                    }
                });

            }
        }
    }

    /**
     * Stores the file at PostImages/<postId>/<photoName>.jpg with a JPEG content type and reports
     * that storage path, not a download URL, to the listener.
     */
    public void uploadPhotoFirebase(Uri uri, String photoName, SellFragment.UploadPhotoCompletionListener listener) {

        String postId = generatePostId();
        String filePath = generatePhotoFilePath(photoName, postId);

        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/jpeg").build();

        OnSuccessListener onSuccessListener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                Log.d("cw", "uploadPhoto() - Successfully uploaded photo - filePath: "+filePath);

                listener.onSuccess(filePath);
            }
        };

        OnFailureListener onFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("uploadThumbnail()", "onFailure upload new thumbnail to storage");
                e.printStackTrace();

                listener.onFailure();
            }
        };

        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference ref = storage.getReference().child(filePath);
        ref.putFile(uri, metadata)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);

    }

    /**
     * Sends the JPEG bytes to PostImages/<postId>/thumbnail_<millis>.jpg and reports that path as
     * the thumbnail URL with no photo list.
     */
    private void uploadThumbnailToFirebase(byte[] data, SellFragment.UploadPostPhotosCompletionListener listener) {
        String postId = generatePostId();
        String filePath = generateThumbnailFilePath(postId);

        Log.d("uploadThumbnail()", "thumbnailFilePath: "+filePath);

        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/jpeg").build();

        StorageReference ref = storage.getReference().child(filePath);

        ref.putBytes(data, metadata)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Log.d("uploadThumbnail()", "onSuccess upload new thumbnail to storage");
                        listener.onSuccess(filePath, null);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Log.d("uploadThumbnail()", "onFailure upload new thumbnail to storage");
                e.printStackTrace();
                listener.onFailure(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Saves the bitmap to a file, since API.uploadImage takes a URI, and uploads it at order 0 as
     * the "thumbnail" variant of mediaGroupId; success reports an empty thumbnail URL.
     */
    private void uploadThumbnailToS3(Bitmap data, SellFragment.UploadPostPhotosCompletionListener listener) {
        File thumbnailFile = StorageUtil.saveBitmapToFile(data);

        if (thumbnailFile == null) {
            listener.onFailure("Error saving thumbnail to file.");
            return;
        }

        Uri uri = Uri.fromFile(thumbnailFile);
        Log.d("cw", "Thumbnail saved at: " + uri.toString());

        API.uploadImage(uri,
                UUID.randomUUID().toString()+".JPG",
                "image/jpeg",
                mediaGroupId,
                "listing_image",
                0,
                "thumbnail",
                new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        listener.onSuccess("", null);
                    }

                    @Override
                    public void onFailure(APIResponse resp) {
                        listener.onFailure(resp.getHttpResponseMessage());
                    }
                });
    }

    /**
     * Picasso loads the full photo and ResizeBitmapTarget returns a scaled bitmap; the storage
     * path is then chosen by the media model setting.
     */
    public void uploadThumbnail(Uri fullPhotoUri, SellFragment.UploadPostPhotosCompletionListener listener) {

        resizeBitmapTarget = new ResizeBitmapTarget(new ResizeBitmapTarget.Callback() {
            @Override
            public void onBitmapScaled(Bitmap smallImg) {
                Log.d("cw", "uploadPhoto1() - onBitmapScaled successfully");

                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // Quality 100 keeps the scaled thumbnail at maximum JPEG quality; the byte array
                // is only used on the Firebase path.
                smallImg.compress(Bitmap.CompressFormat.JPEG, 100, data);
                byte[] img_t = data.toByteArray();

                if (ConfigManager.shouldUseNewMediaModel()) {
                    uploadThumbnailToS3(smallImg, listener);
                } else {
                    uploadThumbnailToFirebase(img_t, listener);
                }
            }

            @Override
            public void onBitmapScaleError(String error) {
                Log.d("cw", "onBitmapScaleError "+error);
                listener.onFailure("Failed to scale. "+error);
            }
        });

        Log.d("uploadThumbnail", "fullPhotoUri: "+fullPhotoUri);
        Picasso.get().load(fullPhotoUri).into(resizeBitmapTarget);
    }

    private String generatePhotoFilePath(String photoName, String postId) {
        return "PostImages/"+postId+"/"+photoName+".jpg";
    }

    private String generateThumbnailFilePath(String postId) {
        // The millisecond suffix gives a different name each time a thumbnail is stored under the
        // same post id.
        return"PostImages/"+postId+"/thumbnail_"+String.valueOf(System.currentTimeMillis())+".jpg";
    }

    /**
     * Resets the posting state and shows the upload error followed by the generic error text.
     */
    public void showErrorUploadingPhotos(String errorMessage) {
        isPosting = false;
        binding.btnPost.setEnabled(true);
        toggleCreatingPostDialog(false);
        showAlertDialog("Error Uploading Photos", errorMessage + " "+ getString(R.string.generic_error_message), null);
    }

    /**
     * Generates the intent containing the post details for this newly created post,
     * changing all necessary flags for taking the user to the correct details screen.
     */
    protected Intent generatePostDetailsIntent(final Post post) {
        // FLAG_ACTIVITY_CLEAR_TOP is added to the intent's existing flags, so a
        // PostDetailsActivity already in the back stack is reused with the activities above it
        // removed.
        final Intent postDetailsIntent = PostDetailsActivity.newIntent(this, post, null, null, false, true);
        postDetailsIntent.setFlags(postDetailsIntent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return postDetailsIntent;
    }

    /**
     * Finishes the form first so it is not left behind the details screen.
     */
    private void navigateToPostDetails() {
        if (postDetailsIntent != null) {
            finish();
            startActivity(postDetailsIntent);
        }
    }

    // reformats the price field and updates the fee and earnings as the user types
    TextWatcher priceFieldChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Recomputes fee and earnings on each change, then reformats the field; reformatting calls
        // setText, which re-enters this watcher, but the "$" prefix then stops further
        // reformatting.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            invalidatePrices();
            onPriceFieldChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
            onPriceFieldChanged();
        }
    };

    /**
     * Only afterTextChanged acts, reformatting the cost and refreshing the fee and earnings.
     */
    TextWatcher shippingCostFieldChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onShippingCostFieldChanged();
        }
    };

    /**
     * Shows or hides the cost field whenever the shipping choice changes.
     */
    public RadioGroup.OnCheckedChangeListener shippingCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            invalidateShippingCostView();
        }
    };

    public void onPriceFieldChanged() {
        invalidateEditTextForPrice(binding.etPrice);
    }

    public void onShippingCostFieldChanged() {
        invalidateEditTextForPrice(binding.etShippingCost);
        invalidatePrices();
    }

    /**
     * Strips "$" and "," and truncates to whole dollars: "$1,234.56" gives 1234; text that does
     * not parse gives -1.
     */
    public int getPriceFromPriceField(EditText editText) {
        Double val = Util.getDoubleFromInputString(editText.getText().toString().replace("$", "").replace(",", ""));

        if (val != null) {
            return val.intValue();
        } else {
            return -1;
        }
    }

    /**
     * Same stripping, but converts to pennies with rounding, so "$1,234.56" gives 123456 even
     * though 1234.56 * 100 is slightly below that in floating point; unparseable text gives -1.
     */
    protected int getPenniesFromPriceField(EditText editText) {
        Double val = Util.getDoubleFromInputString(editText.getText().toString().replace("$", "").replace(",", ""));
        return val != null ? (int) Math.round(val * 100) : -1;
    }

    /**
     * A null field (no quantity view) counts as 1; empty or non-integer text gives -1, which
     * validation rejects.
     */
    public int getQuantityFromQuantityField(EditText editText) {
        if(editText == null) {
            return 1;
        }

        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException exception) {
            return -1;
        }
    }

    public int getPriceFromShippingCostField(EditText editText) {
        Double val = Util.getDoubleFromInputString(editText.getText().toString().replace("$", "").replace(",", ""));

        if (val != null) {
            return val.intValue();
        } else {
            return -1;
        }
    }

    /**
     * Returns 0 for free shipping, whole dollars for a positive paid cost, and -1 when no option
     * is chosen or the paid cost is missing or not positive.
     */
    public int getShippingCost(RadioGroup rgShipping, EditText etShippingCost) {
        int shippingCost = -1;
        int selectedId = rgShipping.getCheckedRadioButtonId();
        if (selectedId == R.id.rb_no) {

            shippingCost = getPriceFromShippingCostField(etShippingCost);

            if (shippingCost <= 0) {
                shippingCost = -1;
            }

        } else if (selectedId == R.id.rb_yes) {
            shippingCost = 0;
        }

        return shippingCost;
    }

    /**
     * Missing or negative shipping is treated as 0; a parseable price goes through CommissionValue
     * to get the displayed fee and earnings, and any other case shows "-$0.00" and "$0.00".
     */
    public void invalidatePrices() {

        String priceText = binding.etPrice.getText().toString().replace("$", "").replace(",", "");
        int shippingCost = getPriceFromShippingCostField(binding.etShippingCost);

        if (shippingCost < 0) {
            shippingCost = 0;
        }

        String displayFee;
        String displayEarnings;

        if (!priceText.isEmpty()) {
            Double price = Util.getDoubleFromInputString(priceText);
            if (price != null) {
                CommissionValue commissionValue = new CommissionValue(price, new Double(shippingCost));
                displayFee = commissionValue.displayFee;
                displayEarnings = commissionValue.displayEarnings;
            }else {
                displayFee = "-$0.00";
                displayEarnings = "$0.00";
            }
        }else {
            displayFee = "-$0.00";
            displayEarnings = "$0.00";
        }

        binding.tvFeeValue.setText(displayFee);
        binding.tvEarningsValue.setText(displayEarnings);
    }

    /**
     * Adds the currency format only when the text parses and does not yet start with "$", which
     * stops the watcher from reformatting its own output; a lone "$" left after deleting the
     * digits is cleared.
     */
    public void invalidateEditTextForPrice(EditText editText) {
        String text = editText.getText().toString().replace("$", "").replace(",", "");
        Double val = Util.getDoubleFromInputString(text);

        Log.d("New Post", "invalidatePriceEditText() - val: "+text + " - startsWith: "+(editText.getText().toString().startsWith("$")));
        if (val != null && editText.getText().toString().startsWith("$") == false) {
            Log.d("New Post", "invalidatePriceEditText() - setting to: "+CurrencyUtil.getStringForPrice(val, 0));
            editText.setText(CurrencyUtil.getStringForPrice(val, 0));
            // setText moves the cursor to the start, so it is put back at the end for continued
            // typing.
            Selection.setSelection(editText.getText(), editText.getText().length()); // place cursor at end
        } else if (editText.getText().toString().equals("$")) {
            editText.setText(null);
        }
    }

    /**
     * Choosing free shipping also empties the cost field and recomputes the totals, so an old cost
     * no longer counts toward the earnings.
     */
    public void invalidateShippingCostView() {
        int selectedId = binding.rgShipping.getCheckedRadioButtonId();

        Log.d("Sell", "invalidateShippingCostView() - selectedId: "+selectedId+" - "+R.id.rb_no+" - "+R.id.rb_yes);
        if (selectedId == R.id.rb_no) {
            binding.etShippingCost.setVisibility(View.VISIBLE);
        } else if (selectedId == R.id.rb_yes) {
            binding.etShippingCost.setText(null);
            invalidatePrices();
            binding.etShippingCost.setVisibility(View.GONE);
        }else {
            binding.etShippingCost.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog and disabled button are set up before validation; every failure path after this must
     * undo both.
     */
    public void onPostClicked() {
        toggleCreatingPostDialog(true);
        binding.btnPost.setEnabled(false);
        continueValidatingPost();
    }

    public void backPressed() {
        finish();
    }

    /**
     * Showing creates a new non-cancelable dialog only when none is visible, so repeated calls
     * keep one dialog; hiding dismisses it only when it has a window, then drops the reference.
     */
    public void toggleCreatingPostDialog(Boolean visible) {

        if (visible) {

            if (pd == null || !pd.isShowing()) {
                pd  = new ProgressDialog(this);
                pd.setMessage("Creating post...");
                pd.setCancelable(false);
                pd.show();
            }

        } else {

            if (pd != null && pd.isShowing()) {
                if (pd.getWindow() != null) {
                    pd.dismiss();
                    pd = null;
                }
            }

        }
    }

    /**
     * Index 0 opens the terms screen; index 1 opens the Stripe agreement URL in a browser.
     */
    public void legalPressed() {
        String items[] = {"Terms & Conditions", "Stripe Connected Account Agreement"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select One");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        showTermsOfService();
                        break;
                    case 1:
                        final String url = Constants.StripeConnectAccountAgreementUrl;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,   Uri.parse(url));
                        startActivity(browserIntent);
                        break;
                }
            }
        });
        builder.show();

    }

    public void helpPressed() {
        presentHelpArticle(Constants.HelpArticleIds.SellingFees);
    }

    public void sellHelpPressed() {
        presentHelpArticle(Constants.HelpArticleIds.SellingGuidelines);
    }

    public void handleImagePickerUpdate(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Dexter callbacks for the fine location check: a grant continues to the upload, a denial
     * offers app settings, and a rationale offers to retry; each of the last two closes the
     * progress dialog.
     */
    private PermissionListener createPostOnLocationPermissionGranted = new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            onLocationPermissionGranted();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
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
