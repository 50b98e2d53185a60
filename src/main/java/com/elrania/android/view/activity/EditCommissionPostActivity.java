/*
 * Reuses the new-commission-post form from NewCommissionPostActivity to edit an existing Post
 * passed in the intent. initialize reads the post, runs the parent setup, makes each photo
 * deletable and fills every field through initializePost. Deleting a photo removes it from the
 * local list and, when a matching original media exists, deletes that media on the server at once.
 * onPostClicked validates the form and shows a progress dialog, uploads a new thumbnail if the
 * first photo was deleted, then uploads any photos not yet uploaded, builds a Post from the form
 * and sends it through PostRepository.editPost. On success the form is cleared and the edited post
 * is returned to the caller with RESULT_OK.
 */
package com.elrania.android.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityNewCommissionPostBinding;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.model.Media;
import com.elrania.android.model.PhotoSelectionItem;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.PostRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.view.adapter.PhotosSelectionAdapter;
import com.elrania.android.view.fragment.SellFragment;

import java.util.ArrayList;
import java.util.Date;

public class EditCommissionPostActivity extends NewCommissionPostActivity {
    /**
     * Set when the photo at index 0 is deleted, so the next save rebuilds the thumbnail from
     * whatever image is now first; nothing in this class sets it back to false.
     */
    private boolean thumbnailDidChange = false;
    /**
     * Alias of the parent's binding, assigned at the start of initialize; every method here reads
     * it, so none of them can run before initialize.
     */
    private ActivityNewCommissionPostBinding b;

    private Post post;

    private static final String KEY_POST = "POST";

    public static Intent newIntent(Context context, Post post){
        Intent intent = new Intent(context, EditCommissionPostActivity.class);
        intent.putExtra(KEY_POST, post);
        intent.putExtra("action", NewCommissionPostActivity.ACTION_EDIT);
        return intent;
    }

    @Override
    public void initialize() {
        // Same as it's parent but also, initialize fields with post.
        b = binding;
        // b is assigned before super.initialize because the overrides in this class read b.
        b.btnPost.setText("Save");
        b.tvTitle.setText("Edit Listing");
        post = getIntent().getParcelableExtra(KEY_POST);
        // The editing flag is set before the null check and before the parent setup runs.
        this.editing = true;
        // Send to previous screen if post is null.
        if (post == null) {
            showToast(R.string.error_editing_post_try_again);
            finish();
            // Returning skips super.initialize, so the parent form setup never runs on an activity
            // that is already finishing.
            return;
        }

        super.initialize();
        // Kept so buildPostFromInputsAndLocation sends the post's existing media group with the
        // edit.
        this.mediaGroupId = post.mediaGroupId;
        this.photosAdapter.showsDeleteOption = true;
        this.photosAdapter.deleteImageClickListener = new PhotosSelectionAdapter.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked(int index) {
                // Removing the first image invalidates the current thumbnail, so the save path
                // must upload a new one.
                if (index == 0) {
                    thumbnailDidChange = true;
                }
                Log.d("EditPostFragment", "onDeleteClicked() index: " + index);
                // Remove from photos
                images.remove(index);
                photosAdapter.updatePhotos(images);
                // Delete from media
                if (post.getOriginalMedia() != null && post.getOriginalMedia().size() > index) {
                    Media mediaToRemove = post.getOriginalMedia().get(index);
                    if (index == 0) {
                        // For the first photo, the first media whose style equals "thumbnail"
                        // (case-insensitive) is also deleted, along with the photo itself.
                        Media thumbnailMedia = post.media.stream().filter(media ->
                                media.style.equalsIgnoreCase("thumbnail")).findFirst().orElse(null);
                        Log.d("EditPostFragment", "onDeleteClicked() thumbnail: " + thumbnailMedia);
                        if (thumbnailMedia != null) {
                            deleteMedia(thumbnailMedia.id);
                            post.media.remove(thumbnailMedia);
                        }
                    }
                    // These deletions happen right away and don't wait for Save; their outcome is
                    // reported only by deleteMedia's toast.
                    deleteMedia(mediaToRemove.id);
                    post.media.remove(mediaToRemove);
                }
            }
        };

        initializePost(post);
    }

    /**
     * Sends the delete without waiting for it: success or failure is only logged and shown as a
     * toast, there is no retry, and the caller removes the media from post.media whatever the
     * result.
     */
    private void deleteMedia(String mediaId) {
        API.deleteMedia(mediaId, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                Log.d("EditPostFragment", "onDeleteClicked() onSuccess");
                showToast("Photo Deleted");
            }

            @Override
            public void onFailure(APIResponse response) {
                Log.d("EditPostFragment", "onDeleteClicked() onFailure");
                showToast("Error Deleting Photo");
            }
        });
    }

    private void initializePost(Post post) {
        postId = post.getId();
        // Replaces images with items built from the post's original media URIs, so image indices
        // follow that list, which the delete handler relies on.
        images = PhotosSelectionAdapter.getPhotoSelectionItemsFromArray(post.getOriginalMediaUris(), true);
        photosAdapter.updatePhotos(images);
        b.etTitle.setText(post.getTitle());
        b.etPrice.setText(post.getDisplayPrice());
        b.etDescription.setText(post.getDescription());
        Log.d("Edit Post", "post.shippingCost " + post.shippingCost);
        // A positive shippingCost, kept in pennies, selects rb_no and fills the cost field; zero
        // or less selects rb_yes and leaves the field empty.
        if (post.shippingCost > 0) {
            b.rgShipping.check(R.id.rb_no);
            b.etShippingCost.setText(CurrencyUtil.getStringForPriceAsPenny(post.shippingCost, 0));
        } else {
            b.rgShipping.check(R.id.rb_yes);
            b.etShippingCost.setText(null);
        }
        invalidateShippingCostView();
        // acceptsOffers is an int flag; only the value 1 selects the offers-yes button.
        if (post.acceptsOffers == 1){
            b.rgOffers.check(R.id.rb_offers_yes);
        } else {
            b.rgOffers.check(R.id.rb_offers_no);
        }
        // Condition matching ignores case; a null or unrecognised value leaves no condition
        // selected.
        if (post.condition != null) {
            if (post.condition.equalsIgnoreCase("new")) {
                b.rgCondition.check(R.id.rb_condition_new);
            } else if (post.condition.equalsIgnoreCase("used")) {
                b.rgCondition.check(R.id.rb_condition_used);
            } else {
                b.rgCondition.clearCheck();
            }
        }
        else {
            b.rgCondition.clearCheck();
        }
        b.etItemLocation.setText(post.shippingOriginZipCode);
        // A quantity below zero leaves the quantity field untouched.
        if (post.quantity > -1){
            b.etQuantity.setText(String.valueOf(post.quantity));
        }

        if (post.categoryId != null){
            selectedCollection = ConfigManager.getCollection(post.categoryId);
            invalidateCategoryView(selectedCollection);
        }

        specialOfferDelayHours = post.specialOfferDelayHours;
        specialOfferDiscountPercent = post.specialOfferDiscountPercent;
        // The special-offer switch is on only when both the delay and the discount are above zero;
        // otherwise the switch is off and setupOfferSwitchEnabled(false) is applied.
        if (specialOfferDelayHours > 0 && specialOfferDiscountPercent > 0){
            b.switchSpecialOffer.setChecked(true);
        } else {
            b.switchSpecialOffer.setChecked(false);
            setupOfferSwitchEnabled(false);
        }
        invalidateSpecialOfferOptions(specialOfferDelayHours, specialOfferDiscountPercent);
        invalidatePrices();
    }

    @Override
    public void invalidateShippingCostView(){
        // rb_no shows the cost field; rb_yes clears it and recalculates prices before hiding it;
        // with no selection the field is hidden and its text kept.
        int selectedId = b.rgShipping.getCheckedRadioButtonId();
        Log.d("Sell", "invalidateShippingCostView() - selectedId: " + selectedId + " - " + R.id.rb_no + " - " + R.id.rb_yes);
        if (selectedId == R.id.rb_no) {
            b.etShippingCost.setVisibility(View.VISIBLE);
        } else if (selectedId == R.id.rb_yes){
            b.etShippingCost.setText(null);
            invalidatePrices();
            b.etShippingCost.setVisibility(View.GONE);
        } else {
            b.etShippingCost.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostClicked() {
        // A form that fails validation returns before any dialog or upload starts.
        if (!validatePostRequirements()) return;
        pd = new ProgressDialog(this);
        pd.setMessage("Updating post...");
        pd.setCancelable(false);
        pd.show();

        uploadNewPhotosIfNecessary(new SellFragment.UploadPostPhotosCompletionListener() {
            @Override
            public void onSuccess(String newThumbnailUrl, ArrayList<String> photosUrls) {
                // A null thumbnail URL keeps the post's current thumbnail, null photo URLs keep
                // its current photo list, and the location always comes from the original post.
                Post editedPost = buildPostFromInputsAndLocation(post.getLocationArray(),
                        newThumbnailUrl == null ? post.getThumbnailPhotoUrl() : newThumbnailUrl,
                        photosUrls != null ? getAllUploadedImagePathsIncludingNewlyUploadedImages(photosUrls) :
                                post.getPhotosURL());
                editPost(editedPost);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The dialog is dismissed here only for upload failures; onSuccessfulEditPost and
                // onFailedEditPost dismiss it after the edit request.
                pd.dismiss();
                showAlertDialog("Error Uploading Photos", errorMessage + " " + HopUp.getContext().getString(R.string.generic_error_message), null);
            }
        });
    }

    /**
     * The result comes only from the firebaseImagePath of each item in images, in list order;
     * items whose path is still null are left out.
     */
    private ArrayList<String> getAllUploadedImagePathsIncludingNewlyUploadedImages(ArrayList<String> newlyUploadedImages) {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            PhotoSelectionItem item = images.get(i);
            // firebaseImagePath can be null if the photo is yet to be uploaded.
            if (item.firebaseImagePath != null) {
                photos.add(item.firebaseImagePath);
            }
        }
        return photos;
    }

    private void uploadNewPhotosIfNecessary(SellFragment.UploadPostPhotosCompletionListener listener) {
        Log.d("EditPostFragment", "thumbnailDidChange: " + thumbnailDidChange);
        if (thumbnailDidChange) {
            // A local Uri on the first image is used as is; otherwise the URI is built from the
            // storage base URL plus its stored path, and if both are missing it stays null.
            Uri enteredUri = images.get(0).getUri();
            if (images.get(0).getUri() != null) {
                enteredUri = images.get(0).getUri();
            } else if (images.get(0).firebaseImagePath != null){
                String baseUrl = StorageUtil.getStorageBaseUrl();
                enteredUri = Uri.parse(baseUrl + images.get(0).firebaseImagePath);
            }
            // The thumbnail is uploaded first and the remaining photos after it; the caller gets
            // the thumbnail URL from the first step and the photo URLs from the second, so the
            // thumbnail URL passed by the second step is dropped.
            uploadThumbnail(enteredUri, new SellFragment.UploadPostPhotosCompletionListener() {
                @Override
                public void onSuccess(String newThumbnailUrl, ArrayList<String> photosUrls) {
                    uploadPostPhotos(images, new SellFragment.UploadPostPhotosCompletionListener() {
                        @Override
                        public void onSuccess(String thumbnailUrl, ArrayList<String> newPhotosUrls) {
                            listener.onSuccess(newThumbnailUrl, newPhotosUrls);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            listener.onFailure(errorMessage);
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.d("Upload New Photos", "onFailure() uploadThumbnail");
                    listener.onFailure(errorMessage);
                }
            });
        } else {
            uploadPostPhotos(images, listener);
        }
    }

    /**
     * Only items whose uploaded flag is false are sent; with none pending it reports success at
     * once, with a null thumbnail and the current stored paths.
     */
    private void uploadPostPhotos(ArrayList<PhotoSelectionItem> images, SellFragment.UploadPostPhotosCompletionListener listener) {
        ArrayList<PhotoSelectionItem> imagesToUpload = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            PhotoSelectionItem item = images.get(i);
            if (!item.uploaded) imagesToUpload.add(item);
        }
        if (imagesToUpload.size() > 0) {
            this.uploadPhotos(imagesToUpload, listener);
        } else {
            // The null thumbnail makes onPostClicked keep the post's existing thumbnail.
            listener.onSuccess(null, PhotosSelectionAdapter.getFirebaseImagePaths(images));
        }
    }

    private void editPost(Post post) {
        PostRepository.editPost(post, new GenericResponseListener() {

            @Override
            public void onSuccess(APIResponse resp) {
                onSuccessfulEditPost(post);
            }

            @Override
            public void onFailure(APIResponse response) {
                onFailedEditPost(response);
            }
        });
    }

    private void onSuccessfulEditPost(Post post) {
        pd.dismiss();
        // The form is cleared before the result is set and the screen finishes.
        resetAllInputs();
        AnalyticsUtils.updatedListing(EditCommissionPostActivity.this);
        Intent intent = new Intent(EditCommissionPostActivity.this, PostDetailsActivity.class);
        // Although the intent names PostDetailsActivity, it is used only as result data carrying
        // the edited post under the "POST" key.
        intent.putExtra(KEY_POST, post);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onFailedEditPost(APIResponse resp) {
        pd.dismiss();
        showAPIResponseMessage(resp, null);
    }

    @Override
    public void resetAllInputs() {
        // Clears the photos, text fields, radio selections, postId, pendingUploadPost and
        // category, and re-enables the post button.
        images.clear();
        photosAdapter.updatePhotos(images);
        postId = null;
        b.etTitle.setText("");
        b.etPrice.setText("");
        b.etDescription.setText("");
        b.btnPost.setEnabled(true);
        if (b.rgOffers != null) {
            b.rgOffers.clearCheck();
        }
        b.rgCondition.clearCheck();
        b.rgShipping.clearCheck();
        pendingUploadPost = null;
        b.etItemLocation.setText(null);
        this.selectedCollection = null;
        invalidateCategoryView(null);
    }

    @Override
    public Post buildPostFromInputsAndLocation(ArrayList<Double> location, String thumbnailPhotoUrl, ArrayList<String> photosUrl) {
        String title = getText(b.etTitle);
        int price_dollars = getPriceFromPriceField(b.etPrice);
        int price_total_cents = getPenniesFromPriceField(b.etPrice);
        int shippingCost_dollars = getShippingCost(b.rgShipping, b.etShippingCost);
        // When getShippingCost returns more than zero the cents are read from the shipping field
        // itself; otherwise they are the dollar value times 100, so 0 gives 0.
        int shippingCost_cents = shippingCost_dollars > 0 ? getPenniesFromPriceField(b.etShippingCost) : shippingCost_dollars * 100;

        String description = getText(b.etDescription);

        Date sellDate = new Date(System.currentTimeMillis());
        String time = DateUtils.getTimestampUTC(sellDate, "yyyy-MM-dd kk:mm:ss zzz");
        // Both the app user and the Firebase user are read without null checks, so a signed-in
        // user is required here.
        String userDisplayName = HopUp.getCurrentHopUpUser().getDisplayName();
        String firebaseAuthId = HopUp.getCurrentFirebaseUser().getUid();
        String itemLocation = b.etItemLocation.getText().toString();
        int acceptsOffers = 0; // false.
        if (b.rgOffers != null) {
            acceptsOffers = b.rgOffers.getCheckedRadioButtonId() == R.id.rb_offers_yes ? 1 : 0;
        }
        int quantity = getQuantityFromQuantityField(b.etQuantity);

        // Stays null when neither condition button is checked.
        String condition_string = null;
        int conditionSelectedId = b.rgCondition.getCheckedRadioButtonId();
        if (conditionSelectedId == R.id.rb_condition_new){
            condition_string = "new";
        } else if (conditionSelectedId == R.id.rb_condition_used){
            condition_string = "used";
        }
        // Sends a null category when no collection is selected.
        Post editedPost = new Post(generatePostId(), String.valueOf(price_dollars), price_total_cents,
                title, description, time,
                userDisplayName, firebaseAuthId, location, photosUrl,
                thumbnailPhotoUrl, false, true, false, 0, CountryUtil.getUserCountryCode(this), 2,
                shippingCost_cents, itemLocation, acceptsOffers, condition_string, quantity, selectedCollection != null ? selectedCollection.id : null, specialOfferDelayHours, specialOfferDiscountPercent, mediaGroupId);
        return editedPost;
    }
}
