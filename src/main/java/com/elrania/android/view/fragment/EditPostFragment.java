/*
 * Reuses the SellFragment form to edit an existing post passed in as a Parcelable argument.
 * onCreateView inflates and relabels the form, and initialize fills it from the post and handles
 * photo deletion: the photo is removed locally and its server media are deleted, including the
 * thumbnail media when the first photo goes. On save, onPostClicked validates the form and shows a
 * blocking progress dialog. It uploads a new thumbnail only if the first photo was deleted, then
 * uploads photos not yet uploaded, sends the edited post and returns it to the calling activity
 * with RESULT_OK. images, photosAdapter, originalMedia and thumbnailDidChange are shared by these
 * steps.
 */
package com.elrania.android.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentSellBinding;
import com.elrania.android.model.Media;
import com.elrania.android.model.PhotoSelectionItem;
import com.elrania.android.model.Post;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.PostRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.adapter.PhotosSelectionAdapter;

import java.util.ArrayList;

public class EditPostFragment extends SellFragment {
    private static final String KEY_POST = "POST";
    private Post post;
    /**
     * Set when the photo at index 0 is deleted; it makes the save path upload a new thumbnail from
     * whichever photo is now first.
     */
    private boolean thumbnailDidChange = false;
    /**
     * Media of the post in the same order as images, so a delete index maps to the media id to
     * remove on the server.
     */
    private ArrayList<Media> originalMedia;

    FragmentSellBinding b;

    /**
     * The post travels in the arguments bundle under KEY_POST, where initialize reads it back.
     */
    public static EditPostFragment newInstance(Post post) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_POST, post);
        EditPostFragment f = new EditPostFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentSellBinding.inflate(inflater, container, false);
        View view = b.getRoot();

        b.btnPost.setText("Save");

        // The override ignores this country code and uses the post's own.
        initialize(b, null);

        b.toolbar.setTitle("Edit Post");

        return view;
    }

    @Override
    protected void initialize(FragmentSellBinding b, String prefilledCountryCode) {
        post = getArguments().getParcelable(KEY_POST);
        editing = true;
        // Without a post there is nothing to edit, so the host activity is closed after the toast.
        if (post == null) {
            showToast(R.string.error_editing_post_try_again);
            getActivity().finish();
        } else {
            super.initialize(b, post.getPostCountryCode());
            mediaGroupId = post.mediaGroupId;
            photosAdapter.showsDeleteOption = true;
            photosAdapter.deleteImageClickListener = new PhotosSelectionAdapter.OnDeleteClickedListener() {
                @Override
                public void onDeleteClicked(int index) {
                    // Deleting index 0 removes the photo the current thumbnail came from, so a new
                    // thumbnail has to be uploaded on save.
                    if (index == 0) {
                        thumbnailDidChange = true;
                    }
                    Log.d("EditPostFragment", "onDeleteClicked() index: " + index);
                    images.remove(index);
                    photosAdapter.updatePhotos(images);

                    // Server media are deleted only for photos that came with the post, while
                    // photos picked in this session are only removed locally. Example: with 3
                    // original media and 2 new photos, deleting index 4 only updates images.
                    if (originalMedia != null && originalMedia.size() > index) {
                        Media media = originalMedia.remove(index);

                        if (index == 0) {
                            // The thumbnail is a separate media entry whose style matches
                            // "thumbnail" ignoring case, taken from the post's full media list; if
                            // none matches, only the photo's own media is deleted.
                            Media thumbnail = post.media.stream().filter(candidate -> candidate.style.equalsIgnoreCase("thumbnail")).findFirst().orElse(null);
                            Log.d("EditPostFragment", "onDeleteClicked() thumbnail: " + thumbnail);
                            if (thumbnail != null) deleteMedia(thumbnail.id);
                        }

                        deleteMedia(media.id);
                    }
                }
            };
            initializePost(post);
        }
    }

    /**
     * The delete result is only reported as a toast, and that toast is skipped once the fragment
     * has lost its activity.
     */
    private void deleteMedia(String mediaId) {
        API.deleteMedia(mediaId, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                Log.d("EditPostFragment", "onDeleteClicked() onSuccess");
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).showToast("Photo Deleted");
            }

            @Override
            public void onFailure(APIResponse response) {
                Log.d("EditPostFragment", "onDeleteClicked() onFailure");
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).showToast("Error Deleting Photo");
            }
        });
    }

    /**
     * images is rebuilt from the post's original media URIs with the flag set to true, and
     * originalMedia is a new list, so removals from it leave the list returned by the post
     * untouched.
     */
    private void initializePost(Post initialPost) {
        this.postId = initialPost.getId();
        this.originalMedia = initialPost.getOriginalMedia() != null ? new ArrayList<Media>(initialPost.getOriginalMedia()) : null;

        this.images = PhotosSelectionAdapter.getPhotoSelectionItemsFromArray(initialPost.getOriginalMediaUris(), true);
        photosAdapter.updatePhotos(this.images);

        b.etTitle.setText(initialPost.getTitle());
        b.etPrice.setText(initialPost.getPrice());
        b.etDescription.setText(initialPost.getDescription());
        b.swShipping.setChecked(initialPost.offersShipping());
    }

    @Override
    protected void onPostClicked() {
        boolean isValid = this.validatePostRequirements(b);
        if (!isValid) {
            return;
        }

        // The dialog cannot be cancelled and stays up until the success, edit-failure or
        // upload-failure handler dismisses it.
        pd = new ProgressDialog(getContext());
        pd.setMessage("Updating post...");
        pd.setCancelable(false);
        pd.show();

        uploadNewPhotosIfNecessary(
            new UploadPostPhotosCompletionListener() {
                @Override
                public void onSuccess(String thumbnailPhotoURL, ArrayList<String> photosURL) {
                    // A null URL means no new thumbnail was uploaded, so the post keeps its
                    // existing thumbnail URL.
                    String actualThumbnailPhotoURL = thumbnailPhotoURL;
                    if (actualThumbnailPhotoURL == null) actualThumbnailPhotoURL = post.getThumbnailPhotoUrl();

                    // When the uploads returned paths, the photo list is rebuilt from the
                    // firebaseImagePath values in images; otherwise the post's current photo URLs
                    // are reused. The location is always the post's original location.
                    Post postToSend = buildPostFromInputsAndLocation(post.getLocationArray(), actualThumbnailPhotoURL, photosURL != null ? getAllUploadedImagePathsIncludingNewlyUploadedImages(photosURL) : post.getPhotosURL(), b);
                    editPost(postToSend);
                }

                @Override
                public void onFailure(String errorMessage) {
                    pd.dismiss();
                    EditPostFragment.this.showAlertDialog("Error Uploading Photos", errorMessage + " " + HopUp.getContext().getString(R.string.generic_error_message), null);
                }
            }
        );
    }

    /**
     * Collects firebaseImagePath from images in display order and skips entries that have none.
     * Example: three images where the middle one has no path give a two-element list.
     */
    private ArrayList<String> getAllUploadedImagePathsIncludingNewlyUploadedImages(ArrayList<String> newlyUploadedImagePaths) {
        ArrayList<String> paths = new ArrayList<String>();

        for (int i = 0; i < images.size(); i++) {
            PhotoSelectionItem item = images.get(i);
            if (item.firebaseImagePath == null) continue;
            paths.add(item.firebaseImagePath);
        }

        return paths;
    }

    /**
     * Order matters: when thumbnailDidChange is set, the thumbnail upload runs first and the
     * photos are uploaded only if it succeeds, after which the listener gets the new thumbnail URL
     * together with the photo URLs. Otherwise the photos are uploaded directly, and the thumbnail
     * URL passed on may be null.
     */
    private void uploadNewPhotosIfNecessary(UploadPostPhotosCompletionListener listener) {
        Log.d("EditPostFragment", "thumbnailDidChange: " + thumbnailDidChange);
        if (thumbnailDidChange) {
            Uri thumbnailURI = images.get(0).getUri();
            if (images.get(0).getUri() != null) {
                thumbnailURI = images.get(0).getUri();
            } else {
                // A first photo with no local URI but a stored path becomes a full URL built from
                // the storage base URL, so the thumbnail can be made from it.
                if (images.get(0).firebaseImagePath != null) {
                    thumbnailURI = Uri.parse(StorageUtil.getStorageBaseUrl() + images.get(0).firebaseImagePath);
                }
            }
            uploadThumbnail(thumbnailURI, new UploadPostPhotosCompletionListener() {
                @Override
                public void onSuccess(String newThumbnailPhotoURL, ArrayList<String> newImagePaths) {
                    uploadPostPhotos(images, new UploadPostPhotosCompletionListener() {
                        @Override
                        public void onSuccess(String newThumbUrl, ArrayList<String> photosUrls) {
                            listener.onSuccess(newThumbnailPhotoURL, photosUrls);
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
            return;
        }
        uploadPostPhotos(images, listener);
    }

    /**
     * Sends only the items not yet marked uploaded. If every item is already uploaded, it
     * completes at once with a null thumbnail URL and the existing image paths, without any
     * upload.
     */
    private void uploadPostPhotos(ArrayList<PhotoSelectionItem> images, UploadPostPhotosCompletionListener listener) {
        ArrayList<PhotoSelectionItem> imagesToUpload = new ArrayList<PhotoSelectionItem>();
        for (int i = 0; i < images.size(); i++) {
            PhotoSelectionItem item = images.get(i);
            Log.d("EditPostFragment", "uploadPostPhotos() item: " + item.uri + " " + item.firebaseImagePath + " " + item.uploaded);
            if (item.uploaded) continue;
            imagesToUpload.add(item);
        }
        if (imagesToUpload.size() > 0) {
            uploadPhotos(imagesToUpload, listener);
        } else {
            listener.onSuccess(null, PhotosSelectionAdapter.getFirebaseImagePaths(images));
        }
    }

    private void editPost(final Post editedPost) {
        PostRepository.editPost(editedPost, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                onSuccessfulEditPost(editedPost);
            }

            @Override
            public void onFailure(APIResponse response) {
                onFailedEditPost();
            }
        });
    }

    private void onSuccessfulEditPost(Post editedPost) {
        // The callback can arrive after the fragment has left its activity, and then nothing is
        // dismissed or finished.
        if (getActivity() == null) return;
        pd.dismiss();

        this.resetAllInputs(b);

        AnalyticsUtils.updatedListing(getContext());

        Intent intent = new Intent(getContext(), PostDetailsActivity.class);
        // The edited post is returned under the same key that was used for the arguments.
        intent.putExtra(KEY_POST, editedPost);
        ((BaseActivity) getActivity()).setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The dialog is dismissed while the form keeps its inputs, so the user can try again.
     */
    private void onFailedEditPost() {
        pd.dismiss();
        this.showSnackbar(R.string.error_editing_post_try_again);
    }
}
