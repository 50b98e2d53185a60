/*
 * Drives a form for creating a listing post, with a title, price, description, shipping switch,
 * country and a horizontal row of chosen photos. Tapping the post button shows a progress dialog,
 * validates the inputs, asks for fine location permission through Dexter and, once it is granted,
 * reads the stored user location. Photos upload in two stages: first a scaled thumbnail of the
 * first photo, then every photo after resizing. Each stage goes through the API or to Firebase
 * Storage, chosen by ConfigManager.shouldUseNewMediaModel(). The resulting paths go into a Post
 * sent with API.createPost, and after a success dialog the form is cleared and the post's details
 * screen opens. The fields isPosting, pd, postId, mediaGroupId and completionCount carry state
 * across these asynchronous callbacks.
 */
package com.elrania.android.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.UploadTask;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentSellBinding;
import com.elrania.android.model.PhotoSelectionItem;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.Listeners.BooleanResponseListener;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.request.CreatePostRequest;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.EventManager;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.util.ResizeBitmapTarget;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.activity.LoginActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.adapter.PhotosSelectionAdapter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.OnCountryPickerListener;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * Keeps the whole draft in fields so that the permission, upload and API callbacks, which arrive
 * later, can read and reset it.
 */
public class SellFragment extends BaseFragment {

    /**
     * Built in onSuccessfulCreatePost and started by navigateToPostDetails when a success dialog
     * is dismissed; while it is null, navigation does nothing.
     */
    protected Intent postDetailsIntent;
    /**
     * Created in onPostClicked and reused to show each stage's message ("Uploading Photos...",
     * "Uploading Post..."); toggleCreatingPostDialog(false) dismisses it and sets it back to null.
     */
    public ProgressDialog pd;

    // PhotoPicker
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;

    protected static final int TAB_INDEX_WTS = 0;
    protected static final int TAB_INDEX_WTB = 1;

    /**
     * -1 means no type was assigned; initialize shows an error dialog and stops when it is still
     * -1, so the type must be set before onCreateView runs. The value is compared with
     * Post.POST_TYPE_WTB and copied into the Post.
     */
    public int postType = -1;

    FragmentSellBinding b;

    /**
     * The list order is both the display order and the upload order, and the first item is the
     * source of the thumbnail; every change is pushed to photosAdapter through updatePhotos.
     */
    ArrayList<PhotoSelectionItem> images = new ArrayList<>();
    /**
     * Filled lazily by generatePostId and reused, so the storage paths for the thumbnail and
     * photos and the Post id all share one value; resetAllInputs clears it so the next post gets a
     * fresh id.
     */
    protected String postId;
    /**
     * Forwarded to getImagesArrayWithNewlySelected when library picker results arrive.
     */
    public boolean editing = false;
    /**
     * Set when createPost starts and cleared on every failure and on success;
     * onLocationPermissionGranted checks it so that a second grant during an upload does not start
     * another post.
     */
    public boolean isPosting = false;

    // Photos
    String mediaGroupId = ConfigManager.shouldUseNewMediaModel() ? UUID.randomUUID().toString() : null;
    /**
     * Shows images and reports taps on its add and delete controls back to the listeners installed
     * in setup.
     */
    public PhotosSelectionAdapter photosAdapter;

    /**
     * Built in setup; invalidateView depends on it, so setup must run first.
     */
    CountryPicker countryPicker;
    /**
     * ISO country code shown in the header by invalidateView and copied into the Post when it is
     * built.
     */
    String selectedCountryCode;

    public static SellFragment newInstance() {
        return new SellFragment();
    }

    /**
     * Stores the binding in the field b before initialize runs, because the anonymous listeners
     * and upload callbacks read b later. Passing null as the country makes initialize use the
     * user's own country.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentSellBinding.inflate(inflater, container, false);
        LinearLayout root = b.getRoot();
        initialize(b, null);
        b.toolbar.setTitle("New Post");
        return root;
    }

    /**
     * Order matters here: setup creates countryPicker and the photo adapter, the launcher is
     * registered, and the country code is chosen before invalidateView looks it up. If
     * invalidateView ran first, getCountryByISO would be called on a null picker.
     */
    protected void initialize(FragmentSellBinding b, @Nullable String countryPicked) {
        setup(b);
        // Registering the photo picker launcher belongs on the creation path, because AndroidX
        // only allows registration before the fragment is started.
        addImagePickerListener();
        if (countryPicked == null) {
            selectedCountryCode = CountryUtil.getUserCountryCode(getContext());
        } else {
            selectedCountryCode = countryPicked;
        }
        // Draws the flag and name for the code chosen just above.
        invalidateView(b);

        // If location is missing, don't let them create posts.
        if (HopUp.getCurrentUserRepository().getUserLocation() == null) {
            showAlertDialog("Error Getting Location", "Make sure location access for " + getResources().getString(R.string.app_name) + " is allowed in device settings. If the problem persists, force quit the app and open it again or contact us. - " + getResources().getString(R.string.support_email), "Settings", "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The "package:" URI points the system settings screen at this app's own
                    // details page, where location access can be turned on.
                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(myAppSettings);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getActivity().finish();
                }
            });
            AnalyticsUtils.locationErrorOnCreatePost(getContext());
        } else {
            b.svMain.setVisibility(View.VISIBLE);
            b.llLoading.setVisibility(View.GONE);
        }

        // This check runs even after the location dialog has been shown, so both dialogs can
        // appear; returning here also skips the eligibility request.
        if (postType == -1) {
            showAlertDialog("Error Loading", getResources().getText(R.string.generic_error_message).toString(), null);
            return;
        }

        checkEligibilityIfWTBPost();
    }

    /**
     * Each picked image is appended as an item that has not been uploaded yet. orderIndex is
     * assigned after the add, which makes it 1-based: with two photos already listed, the new one
     * gets orderIndex 3. A null uri means the picker was closed, and the list is left as it was.
     */
    public void addImagePickerListener() {
        // Registers a photo picker activity launcher in single-select mode.
        pickMultipleMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                Log.d("PhotoPicker", "Selected URI: " + uri);
                PhotoSelectionItem newItem = new PhotoSelectionItem(null);
                newItem.uploaded = false;
                newItem.uri = uri;
                images.add(newItem);
                newItem.orderIndex = images.size();
                photosAdapter.updatePhotos(images);
            } else {
                Log.d("PhotoPicker", "No media selected");
            }
        });
    }

    /**
     * Only buy-type (WTB) posts from non-premium users are checked. The server answers whether
     * another post is allowed, and a false answer shows the post limit dialog. A failed request
     * shows nothing and leaves the form usable.
     */
    private void checkEligibilityIfWTBPost() {
        if (postType != Post.POST_TYPE_WTB) {
            return;
        }
        if (!PremiumUtil.isPremium(HopUp.getCurrentHopUpUser())) {
            API.getEligibleToCreateAPost(new BooleanResponseListener() {
                @Override
                public void onSuccess(Boolean isEligible) {
                    if (!isEligible) {
                        showCapReached();
                    }
                }

                @Override
                public void onFailure(APIResponse response) {
                }
            });
        }
    }

    private void showCapReached() {
        showAlertDialog("Post Limit Reached", "You have reached your post limit for this type of post.", null);
    }

    /**
     * Resolves the stored ISO code through countryPicker and shows that country's flag and name in
     * the header.
     */
    private void invalidateView(FragmentSellBinding b) {
        String code = selectedCountryCode;
        Log.d("selected", "country: " + selectedCountryCode);
        Country country = countryPicker.getCountryByISO(code);
        b.flagIv.setImageResource(country.getFlag());
        b.countryTv.setText(country.getName());
    }

    /**
     * Wires every control on the form to this fragment. The country listener stores the picked
     * code and redraws the header with the same binding.
     */
    private void setup(FragmentSellBinding b) {
        countryPicker = new CountryPicker.Builder()
                .with(getContext())
                .listener(new OnCountryPickerListener() {
                    @Override
                    public void onSelectCountry(Country country) {
                        selectedCountryCode = country.getCode();
                        Log.d("onSelectCountry", "onSelectCountry: " + country.getCode());
                        invalidateView(b);
                    }
                })
                .build();
        b.editCountryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEditCountry();
            }
        });

        b.tvPostExpirationWarning.setText(R.string.post_expiration_warning);

        // A horizontal row, so photos scroll sideways in the order they sit in images.
        b.rvPhotos.setLayoutManager(new LinearLayoutManager(HopUp.getContext(), LinearLayoutManager.HORIZONTAL, false));
        photosAdapter = new PhotosSelectionAdapter();
        photosAdapter.useLightImagePlaceholder = true;
        b.rvPhotos.setAdapter(photosAdapter);
        photosAdapter.updatePhotos(images);
        // Tapping the add tile opens the system photo picker; the tapped index is not used.
        photosAdapter.addImageClickListener = new PhotosSelectionAdapter.OnSelectedClickedListener() {
            @Override
            public void onSelected(int index) {
                selectPhotos();
            }
        };
        // Removes the item by adapter position. This relies on the adapter holding the same list
        // order as images, which holds because each change passes images to updatePhotos.
        photosAdapter.deleteImageClickListener = new PhotosSelectionAdapter.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked(int index) {
                images.remove(index);
                photosAdapter.updatePhotos(images);
            }
        };

        b.btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPostClicked();
            }
        });

        // Keeps the switch label in step with its state, including when resetAllInputs unchecks
        // it.
        b.swShipping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onShippingChanged(isChecked, b);
            }
        });
    }

    /**
     * Chooses between the two label strings, so a checked switch reads as shipping available.
     */
    void onShippingChanged(boolean isEnabled, FragmentSellBinding b) {
        int postShippingAvailable = R.string.shipping_available;
        int postShippingNotAvailable = R.string.shipping_not_available;
        b.swShipping.setText(isEnabled ? postShippingAvailable : postShippingNotAvailable);
    }

    /**
     * The dialog cannot be cancelled and the button is disabled before validation starts, so
     * repeated taps cannot begin a second post. Each failure path later re-enables the button.
     */
    void onPostClicked() {
        pd = new ProgressDialog(getContext());
        pd.setMessage("Creating post...");
        pd.setCancelable(false);
        pd.show();
        b.btnPost.setEnabled(false);

        continueValidatingPost();
    }

    /**
     * When validation fails, it restores the button and closes the dialog right away; otherwise it
     * continues to the permission request, which leads to createPost.
     */
    private void continueValidatingPost() {
        boolean allRequiredFieldsValid = validatePostRequirements(b);
        if (!allRequiredFieldsValid) {
            b.btnPost.setEnabled(true);
            pd.dismiss();
            return;
        } else {
            // all fields are valid
            requestLocationPermission();
        }
    }

    /**
     * Opens the country dialog; the choice returns through the listener built in setup.
     */
    public void onClickEditCountry() {
        countryPicker.showDialog(getFragmentManager());
    }

    /**
     * A missing signed-in user is checked first, because buildPostFromInputsAndLocation reads that
     * user: the user is signed out, sent to login, and every activity in the task is finished.
     * After that the title, price, description and at least one photo are checked in that order,
     * and only the first failure is reported.
     */
    protected boolean validatePostRequirements(FragmentSellBinding b) {

        if (HopUp.getCurrentHopUpUser() == null) {
            showToast(R.string.something_went_wrong_please_sign_in_again);
            UserRepository.signOut();
            Intent intent = LoginActivity.newIntent(getContext());
            startActivity(intent);
            getActivity().finishAffinity();
            return false;
        }

        if (!validateNonEmpty(b.etTitle)) {
            showSnackbar(R.string.post_title_cannot_be_empty);
            return false;
        } else if (!validateNonEmpty(b.etPrice)) {
            showSnackbar(R.string.price_cannot_be_empty);
            return false;
        } else if (!validateNonEmpty(b.etDescription)) {
            showSnackbar(R.string.description_cannot_be_empty);
            return false;
        } else if (images.size() == 0) {
            showSnackbar(R.string.please_upload_photo_with_post);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets isPosting first so that onLocationPermissionGranted will not run this method again
     * while it is in progress. The location is read again here instead of reusing the value
     * checked in initialize.
     */
    private void createPost(FragmentSellBinding b) {
        isPosting = true;

        Location loc = HopUp.getCurrentUserRepository().getUserLocation();
        Log.d("loc", "loc: " + loc);
        if (loc == null) {
            showSnackbar(R.string.something_went_wrong_getting_your_location);
            pd.dismiss();
            b.btnPost.setEnabled(true);

            isPosting = false;
            return;
        }

        // Latitude comes first and longitude second, so a location at 40.7, -74.0 becomes [40.7,
        // -74.0].
        ArrayList<Double> location = new ArrayList<>();
        location.add(loc.getLatitude());
        location.add(loc.getLongitude());

        pd.setMessage("Uploading Photos...");
        // The Post is built only after all uploads have finished, because it needs their paths.
        // The premium flag goes to API.createPost together with the post.
        uploadAllPhotosForNewPost(images, new UploadPostPhotosCompletionListener() {
            @Override
            public void onSuccess(String thumbnailFilePath, ArrayList<String> photoFilePaths) {
                pd.setMessage("Uploading Post...");
                Post post = buildPostFromInputsAndLocation(location, thumbnailFilePath, photoFilePaths, b);
                // Call createPost endpoint.
                API.createPost(post, PremiumUtil.isPremium(HopUp.getCurrentHopUpUser()), null, getContext(), new APIResponseListener() {
                    @Override
                    public void onSuccess(APIResponse response) {
                        try {
                            // The server's "data" string replaces the locally generated id. If it
                            // is missing, the JSONException branch keeps the local id and still
                            // goes through the same success path.
                            post.id = response.value.getString("data");
                            onSuccessfulCreatePost(post, response, b);
                        } catch (JSONException ignore) {
                            onSuccessfulCreatePost(post, response, b);
                        }
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        // Restores the button, the dialog and the posting flag before showing the
                        // server's message, so the user can try again.
                        b.btnPost.setEnabled(true);
                        pd.dismiss();
                        isPosting = false;
                        ((BaseActivity) getActivity()).showAPIResponseMessage(response, null);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                showErrorUploadingPhotos(message, b);
            }
        });
    }

    /**
     * Used when either upload stage fails: it resets the posting state, hides the progress dialog
     * and shows the error message followed by the generic error text.
     */
    public void showErrorUploadingPhotos(String errorMessage, FragmentSellBinding b) {
        isPosting = false;
        b.btnPost.setEnabled(true);
        toggleCreatingPostDialog(false);
        showAlertDialog("Error Uploading Photos", errorMessage + " " + HopUp.getContext().getString(R.string.generic_error_message), null);
    }

    /**
     * Showing does nothing while a dialog is already visible. Hiding dismisses any existing dialog
     * and sets pd to null, so the next onPostClicked creates a fresh one.
     */
    private void toggleCreatingPostDialog(Boolean shouldShow) {
        if (shouldShow) {
            if (pd != null && pd.isShowing()) {
                return;
            }
            pd = new ProgressDialog(getContext());
            pd.setMessage("Creating post...");
            pd.setCancelable(false);
            pd.show();
        } else {
            if (pd != null) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    /**
     * The details intent is built before any dialog opens, so it is ready when a dialog's OK
     * button calls navigateToPostDetails. If the response carries its own message, that dialog
     * comes first, and the success dialog appears only after it is dismissed.
     */
    private void onSuccessfulCreatePost(Post post, APIResponse response, FragmentSellBinding b) {
        isPosting = false;
        pd.dismiss();

        // Records one created listing, along with the user's premium status.
        AnalyticsUtils.createdListing(getContext(), 1, PremiumUtil.isPremium(HopUp.getCurrentHopUpUser()));

        postDetailsIntent = generatePostDetailsIntent(post);
        EventManager.getInstance().notifyEvent("created_listing");
        if (response.hasMessageToShow()) {
            showAlertDialog(response.errorTitle, response.errorSubtitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showCreatePostSuccess(b);
                }
            });
        } else {
            showCreatePostSuccess(b);
        }
    }

    /**
     * Premium users are told the post is live, and NotificationManager is told that their posts
     * changed. Other users are told it awaits review. Both OK buttons clear the form before
     * opening the post's details.
     */
    private void showCreatePostSuccess(FragmentSellBinding b) {
        if (PremiumUtil.isPremium(HopUp.getCurrentHopUpUser())) {
            NotificationManager.instance().currentUsersPostsUpdated();
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("Successfully Created Your Post!").setMessage("It will be immediately available to potential buyers in the post feed.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resetAllInputs(b);
                    navigateToPostDetails();
                }
            }).create();

            dialog.show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("Your Post Has Been Submitted For Review!").setMessage("It will automatically be posted to the feed once it has been approved. This will take up to 12 hours.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resetAllInputs(b);
                    navigateToPostDetails();
                }
            }).create();

            dialog.show();
        }

    }

    /**
     * Clears the posting flag, prints the stack trace and shows a snackbar asking the user to try
     * again.
     */
    private void onFailedCreatePost(Throwable e) {
        isPosting = false;
        e.printStackTrace();
        showSnackbarError(R.string.couldnt_create_post_try_again);
    }

    /**
     * Dexter callbacks for the fine location request. A grant continues to createPost. A permanent
     * denial restores the button and offers the settings screen. A rationale case offers a retry
     * through the token. The denial and rationale cases also close the progress dialog.
     */
    private PermissionListener createPostOnLocationPermissionGranted = new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            onLocationPermissionGranted();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            b.btnPost.setEnabled(true);
            showLocationPermissionRationaleWithLinkToSettings();
            pd.dismiss();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            // The snackbar holds on to the token; tapping okay calls continuePermissionRequest,
            // which shows the system prompt again and reports back to this same listener.
            showLocationPermissionRationaleWithRetryPermissionOption(token);
            pd.dismiss();
        }

    };

    /**
     * Dexter handles one request at a time. While a request is running, only the dialog text
     * changes, and the running request's callback carries the flow on to createPost.
     */
    private void requestLocationPermission() {
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(createPostOnLocationPermissionGranted, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            pd.setMessage("Waiting For Location...");
        }
    }

    /**
     * The rationale snackbar's okay action resumes the paused Dexter request.
     */
    private void showLocationPermissionRationaleWithRetryPermissionOption(PermissionToken token) {
        showSnackbarWithAction(R.string.location_permission_rationale, R.string.okay, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                token.continuePermissionRequest();
            }
        });
    }

    /**
     * After a permanent denial, the only way left to grant access is the app's settings page, so
     * the snackbar action opens it.
     */
    private void showLocationPermissionRationaleWithLinkToSettings() {
        showSnackbarWithAction(R.string.location_permission_rationale, R.string.settings, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppSettings();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the settings page as its own task, apart from this app's task.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Gets the fragment ready for another post. The photos and postId are cleared and, under the
     * new media model, a fresh media group id is made so the next uploads are not grouped with
     * this post. The text fields and shipping switch are cleared and the button is enabled again.
     */
    protected void resetAllInputs(FragmentSellBinding b) {
        images.clear();
        photosAdapter.updatePhotos(images);
        postId = null;
        mediaGroupId = ConfigManager.shouldUseNewMediaModel() ? UUID.randomUUID().toString() : null;
        b.etTitle.setText("");
        b.etPrice.setText("");
        b.etDescription.setText("");

        b.swShipping.setChecked(false);

        b.btnPost.setEnabled(true);
    }

    // INPUTS TO POST
    protected Post buildPostFromInputsAndLocation(ArrayList<Double> location, String thumbnailPhotoUrl, ArrayList<String> photosUrl, FragmentSellBinding b) {
        // Reads the inputs as they are at upload completion, not as they were when the button was
        // tapped.
        String title = getText(b.etTitle);
        String price = getText(b.etPrice);
        String description = getText(b.etDescription);
        // Timestamp of the moment the post is built, formatted in UTC.
        String timestamp = DateUtils.getTimestampUTC(new Date(System.currentTimeMillis()), "yyyy-MM-dd kk:mm:ss zzz");
        String sellerName = HopUp.getCurrentHopUpUser().getDisplayName();
        String uid = HopUp.getCurrentFirebaseUser().getUid();
        // Reuses the id that was already part of the storage paths, so the post and its files
        // agree.
        String id = generatePostId();
        boolean shippingAvailable = b.swShipping.isChecked();

        // Reservation, category, near pickup and version are fixed values for every new post built
        // here.
        boolean isReserved = false;
        int category = -1;
        String countryCode = selectedCountryCode;
        int version = 1;

        Log.d("buildPOst", "buildPost: " + countryCode);


        boolean nearPickup = false;
        // Arguments are positional. mediaGroupId ties the post to the images uploaded under the
        // same group when the new media model is on, and the trailing fixed values follow the Post
        // constructor's order.
        return new Post(id, price, category, title, description, timestamp, sellerName, uid, location, photosUrl, thumbnailPhotoUrl, isReserved, shippingAvailable, nearPickup, postType, countryCode, version, -1, null, 1, null, -1, null, -1, 0.0, mediaGroupId);
    }

    // PHOTOS - Helpers:
    void selectPhotos() {
        // Launch the photo picker and let the user choose only images.
        pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Handles results from the ImagePicker library, which is separate from the photo picker
     * launcher. A non-null list keeps photos that were already uploaded and appends the new ones.
     * A null list replaces images with an empty list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Log.d("cw", "onActivityResult - photos - resultCode: " + resultCode);
            List<Image> imagesList = ImagePicker.getImages(data);
            if (imagesList != null) {
                images = getImagesArrayWithNewlySelected(new ArrayList<>(imagesList), editing);
            } else {
                images = new ArrayList<>();
            }
            photosAdapter.updatePhotos(images);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps, in their order, only the items that already have a firebaseImagePath, then appends
     * the new selections. For example [A uploaded, B local, C uploaded] plus new [D] becomes [A,
     * C, D]; B is dropped.
     */
    private ArrayList<PhotoSelectionItem> getImagesArrayWithNewlySelected(ArrayList<Image> newImages, boolean isEdittingPost) {
        ArrayList<PhotoSelectionItem> updatedImagesArray = new ArrayList<>();
        // Places previously uploaded photos in front, and adds newly selected images at the back of the arraylist
        // to preserve the order of the photos at the front.
        for (int i = 0; i < images.size(); i++) {
            PhotoSelectionItem photo = images.get(i);
            if (photo.firebaseImagePath != null) {
                updatedImagesArray.add(photo);
            }
        }
        updatedImagesArray.addAll(PhotosSelectionAdapter.getPhotoSelectionItemsArrayFromImages(new ArrayList<>(newImages)));
        Log.d("getImagesArrayWithNewly", "updatedImagesArray: " + updatedImagesArray);
        return updatedImagesArray;
    }

    /**
     * Creates the id on first use through CreatePostRequest, then returns the same value until
     * resetAllInputs clears postId.
     */
    private String generatePostId() {
        if (postId == null) {
            postId = new CreatePostRequest(getContext()).generatePostId();
        }
        return postId;
    }

    /**
     * Requires at least one photo, which validatePostRequirements guarantees, because
     * photos.get(0) supplies the thumbnail. The thumbnail uploads first, then every photo. The
     * caller gets the thumbnail path together with the photo paths, or the first failure message
     * from either stage.
     */
    public void uploadAllPhotosForNewPost(ArrayList<PhotoSelectionItem> photos, UploadPostPhotosCompletionListener listener) {
        uploadThumbnail(photos.get(0).getUri(), new UploadPostPhotosCompletionListener() {
            @Override
            public void onSuccess(String thumbnailFilePath, ArrayList<String> photoUrls) {
                // Copied to a separate local because the inner onSuccess has a parameter with the
                // same name, which hides the outer value.
                String finalThumbnailUrl = thumbnailFilePath;
                uploadPhotos(photos, new UploadPostPhotosCompletionListener() {
                    @Override
                    public void onSuccess(String thumbnailFilePath, ArrayList<String> photoUrls) {
                        listener.onSuccess(finalThumbnailUrl, photoUrls);
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onFailure(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Shared success counter for one batch. It is reset at the start of uploadPhotos, and the
     * listener fires when it reaches photos.size(): with three photos, the third success brings it
     * to 3 and completes the batch.
     */
    int completionCount = 0;
    public void uploadPhotos(ArrayList<PhotoSelectionItem> photos, UploadPostPhotosCompletionListener listener) {
        completionCount = 0;
        for (int i = 0; i < photos.size(); i++) {
            PhotoSelectionItem selectionItem = photos.get(i);
            Uri uri = selectionItem.getUri();
            Log.d("uploadPhotos", "uploading photo uri: " + uri.toString());
            String photoPath = Util.resizeImage(uri, 700);
            uri = Uri.parse("file://" + photoPath);
            Log.d("uploadPhotos", "uploading photo resized: " + uri.toString());

            // The new media model uploads through the API with a random JPG name, the shared media
            // group, the item's orderIndex and the "original" role. Either way, the final path
            // list is read from the items through getFirebaseImagePaths.
            if (ConfigManager.shouldUseNewMediaModel()) {
                // Upload photo through the API
                API.uploadImage(uri, UUID.randomUUID().toString() + ".JPG", "image/jpeg", mediaGroupId, "listing_image", selectionItem.orderIndex, "original", new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse response) {
                        completionCount++;
                        if (completionCount == photos.size()) {
                            Log.d("uploadPhotos", "done uploading all photos for new post. photos: " + photos);
                            listener.onSuccess(null, PhotosSelectionAdapter.getFirebaseImagePaths(photos));
                        }
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        // A failed photo resets the posting state and dialog so the form can be
                        // resubmitted; the counter never reaches the total, so the success
                        // listener does not fire.
                        isPosting = false;
                        showAPIResponseMessage(response, "Error Uploading Photo");
                        toggleCreatingPostDialog(false);
                        b.btnPost.setEnabled(true);
                    }
                });
            } else {
                // Upload photo to Firebase
                uploadPhotoFirebase(uri, String.valueOf(selectionItem.getUri().getLastPathSegment()), new UploadPhotoCompletionListener() {
                    @Override
                    public void onSuccess(String photoFilePath) {
                        // Recording the path on the item lets getFirebaseImagePaths include it,
                        // and lets getImagesArrayWithNewlySelected treat the item as already
                        // uploaded.
                        selectionItem.firebaseImagePath = photoFilePath;
                        completionCount++;
                        if (completionCount == photos.size()) {
                            Log.d("uploadPhotos", "done uploading all photos for new post. photos: " + photos);
                            listener.onSuccess(null, PhotosSelectionAdapter.getFirebaseImagePaths(photos));
                        }
                    }

                    @Override
                    public void onFailure() {
                        isPosting = false;
                        showAlertDialog("Error Uploading Photo", HopUp.getContext().getString(R.string.generic_error_message), null);
                        toggleCreatingPostDialog(false);
                        b.btnPost.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * Stores the file under this post's folder, named from the original URI's last path segment,
     * with a JPEG content type. For postId "p1" and segment "42", the path is
     * "PostImages/p1/42.jpg"; that path is what the listener receives.
     */
    public void uploadPhotoFirebase(Uri uri, String filename, UploadPhotoCompletionListener listener) {
        String filePath = generatePhotoFilePath(filename, generatePostId());
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/jpeg").build();
        FirebaseStorage.getInstance().getReference().child(filePath).putFile(uri, metadata).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                Log.d("cw", "uploadPhoto() - Successfully uploaded photo - filePath: " + filePath);
                listener.onSuccess(filePath);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                listener.onFailure();
            }
        });

    }

    /**
     * Uploads the compressed thumbnail bytes to a path that includes the post id and the current
     * time; on success, the path is passed on as the thumbnail path with a null photo list.
     */
    private void uploadThumbnailToFirebase(byte[] data, UploadPostPhotosCompletionListener listener) {
        String thumbnailFilePath = generateThumbnailFilePath(generatePostId());
        Log.d("uploadThumbnail()", "thumbnailFilePath: " + thumbnailFilePath);
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/jpeg").build();
        FirebaseStorage.getInstance().getReference().child(thumbnailFilePath).putBytes(data, metadata).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                Log.d("uploadThumbnail()", "onSuccess upload new thumbnail to storage");
                listener.onSuccess(thumbnailFilePath, null);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("uploadThumbnail()", "onFailure upload new thumbnail to storage");
                e.printStackTrace();
                listener.onFailure(e.getLocalizedMessage());
            }
        });

    }

    /**
     * Writes the bitmap to a file with StorageUtil and uploads it through the API with orderIndex
     * 0 and the "thumbnail" role in the shared media group. When no file can be saved it fails
     * before any request. On success, the listener receives an empty thumbnail path and a null
     * list.
     */
    private void uploadThumbnailToS3(Bitmap bitmap, UploadPostPhotosCompletionListener listener) {
        File thumbnailFile = StorageUtil.saveBitmapToFile(bitmap);
        if (thumbnailFile == null) {
            listener.onFailure("Error saving thumbnail to file.");
            return;
        }
        Uri thumbnailUri = Uri.fromFile(thumbnailFile);
        Log.d("cw", "Thumbnail saved at: " + thumbnailUri.toString());

        API.uploadImage(thumbnailUri, UUID.randomUUID().toString() + ".JPG", "image/jpeg", mediaGroupId, "listing_image", 0, "thumbnail", new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                listener.onSuccess("", null);
            }

            @Override
            public void onFailure(APIResponse response) {
                listener.onFailure(response.getHttpResponseMessage());
            }
        });
    }

    /**
     * Kept in a field because Picasso holds its targets weakly; without this reference the target
     * could be garbage collected before the bitmap arrives.
     */
    ResizeBitmapTarget resizeBitmapTarget;
    /**
     * Picasso loads the image asynchronously into a ResizeBitmapTarget; the scaled bitmap is then
     * sent to the upload path chosen by the media model setting.
     */
    public void uploadThumbnail(Uri imageUri, UploadPostPhotosCompletionListener listener) {
        resizeBitmapTarget = new ResizeBitmapTarget(new ResizeBitmapTarget.Callback() {
            @Override
            public void onBitmapScaled(Bitmap scaledBitmap) {
                Log.d("cw", "uploadPhoto1() - onBitmapScaled successfully");

                // Save bitmap to byte array
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compressed at quality 100 into bytes, which only the Firebase branch uses; the
                // API branch gets the bitmap itself.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] data = baos.toByteArray();

                if (ConfigManager.shouldUseNewMediaModel()) {
                    uploadThumbnailToS3(scaledBitmap, listener);
                } else {
                    uploadThumbnailToFirebase(data, listener);
                }

            }

            @Override
            public void onBitmapScaleError(String message) {
                Log.d("cw", "onBitmapScaleError " + message);
                listener.onFailure("Error scaling thumbnail. " + message);
            }
        });
        Log.d("uploadThumbnail", "fullPhotoUri: " + imageUri);
        Picasso.get().load(imageUri).into(resizeBitmapTarget);
    }

    // Filepath generation
    private String generatePhotoFilePath(String filename, String postId) {
        // For postId "p1" and filename "42", this gives "PostImages/p1/42.jpg".
        return "PostImages/" + postId + "/" + filename + ".jpg";
    }

    private String generateThumbnailFilePath(String postId) {
        // The millisecond suffix gives each thumbnail its own name, such as
        // "PostImages/p1/thumbnail_<millis>.jpg".
        return "PostImages/" + postId + "/thumbnail_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    protected void onLocationPermissionGranted() {
        // Ignores grants that arrive while a post is already uploading.
        if (!isPosting) {
            createPost(b);
        }

    }

    // Later... after creating post, show dialog and then navigate to the details of the newly posted Post.
    protected Intent generatePostDetailsIntent(Post post) {
        // The new flag is ORed with the flags newIntent already set, so they are kept and
        // CLEAR_TOP is added.
        Intent intent = PostDetailsActivity.newIntent(getContext(), post, null, null, false, true);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void navigateToPostDetails() {
        // Does nothing until a post has succeeded and the intent has been built.
        if (postDetailsIntent != null) {
            startActivity(postDetailsIntent);
        }
    }

    /**
     * Shared by both upload stages: the thumbnail stage fills the thumbnail path and the photo
     * stage fills the list of photo paths, and uploadAllPhotosForNewPost combines them.
     */
    public interface UploadPostPhotosCompletionListener {
        void onSuccess(String thumbnailFilePath, ArrayList<String> postFilePaths);

        void onFailure(String message);
    }

    /**
     * Per-photo result for Firebase uploads; success carries the storage path that was written.
     */
    public interface UploadPhotoCompletionListener {
        void onSuccess(String filePath);

        void onFailure();
    }

    public interface GenericOnCompletionListener {
        void onSuccess();

        void onFailure();
    }
}
