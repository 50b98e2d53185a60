/*
 * Shows the user's profile photo and bio for editing, and reports changes back to the caller
 * through one shared result intent. onCreate reads the User extra and then wires the bio watcher,
 * the photo picker and the three buttons. A picked image is resized and uploaded through the app
 * API or Firebase Storage, depending on ConfigManager. On success the image is reloaded and a
 * picture-changed flag is set. Done saves the bio only when the trimmed text differs from the
 * stored one. Both Cancel and Done return RESULT_OK with that same intent, so a photo change is
 * reported either way.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.elrania.android.Constants;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityEditProfileBinding;
import com.elrania.android.model.User;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EditProfileActivity extends BaseActivity {
    /**
     * The User goes under the "user" key, which onCreate reads back, so both sides must use the
     * same key string.
     */
    public static Intent newIntent(Context c, User user) {
        Intent intent = new Intent(c, EditProfileActivity.class);
        intent.putExtra("user", user);
        return intent;
    }

    ActivityEditProfileBinding b;
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;
    User user;

    /**
     * Key under which onSuccessfulUploadPhoto stores true, so the caller can tell the profile
     * picture was replaced.
     */
    public static String didChangePicIntentKey = "didChangeProfilePic";
    /**
     * One intent gathers every extra set on this screen (the picture flag, bio and user) and is
     * handed to setResult by both Cancel and Done.
     */
    Intent resultIntent = new Intent();


    @Override
    protected void onCreate(Bundle bu) {
        super.onCreate(bu);

        // The user is read before initialize because every setup step reads its id or bio.
        user = getIntent().getParcelableExtra("user");

        b = ActivityEditProfileBinding.inflate(getLayoutInflater());
        View root = b.getRoot();
        setContentView(root);

        initialize();
    }

    private void initialize() {
        refreshProfileImage();
        setupBio();
        addImagePickerListener();

        b.bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelPressed();
            }
        });

        b.bDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDonePressed();
            }
        });

        b.bEditProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressedEditPic();
            }
        });
    }

    public void addImagePickerListener() {
        // This runs from onCreate through initialize, and AndroidX requires
        // registerForActivityResult before the activity is started, so moving it into a click
        // handler would throw. A null uri means the picker was dismissed without a choice.
        this.pickMultipleMedia =  registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                Log.d("PhotoPicker", "Selected URI: " + uri);
                uploadPhoto(uri);
            } else {
                Log.d("PhotoPicker", "No media selected");
            }
        });
    }

    private void setupBio() {
        b.etBio.setText(user.getBio());
        // Set char count
        invalidateBioCharLength();
        b.etBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strip line breaks from the bio
                int len=editable.length();
                // The loop walks backwards so that removing a character never shifts positions
                // still to be checked. The length check guards the shrinking text. For "a\nb" (len
                // 3): i=3 keeps 'b', i=2 removes '\n' leaving "ab", and i=1 keeps 'a'. Editing
                // inside afterTextChanged fires the watcher again, and that pass finds no newline
                // and only refreshes the count.
                for(int i = len; i >0; i--){
                    if(i <= editable.length() && editable.subSequence(i-1, i).toString().equals("\n"))
                        editable.replace(i-1, i, "");
                }
                invalidateBioCharLength();
            }
        });
    }

    private void invalidateBioCharLength() {
        // Shows the current length over the limit constant, e.g. 42 characters gives "42/"
        // followed by BIO_LENGTH_LIMIT. The text is not trimmed here, so spaces count.
        b.tvCharCount.setText(b.etBio.getText().toString().length() + "/"+ Constants.Limits.BIO_LENGTH_LIMIT);
    }

    private void saveBio() {
        String newBio;
        // A blank or whitespace-only bio is sent as a null "bio" value rather than an empty
        // string. Otherwise the trimmed text is sent.
        if(b.etBio.getText().toString().trim().isEmpty()) {
            newBio = null;
        } else {
            newBio = b.etBio.getText().toString().trim();
        }
        Log.d("Edit Profile", "newBio: " + newBio);

        Map<String, Object> map = new HashMap<>();
        map.put("bio", newBio);

        // Only the "bio" field is in the map, so the update carries nothing else for this user.
        API.updateUser(user.getId(), map, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                AnalyticsUtils.changedBio(EditProfileActivity.this);
                // The local user is updated only after the server accepts the change, so the
                // returned user matches the server.
                user.setBio(newBio);
                // resultIntent is the same object onDonePressed already passed to setResult, so
                // extras added here before finish reach the caller.
                resultIntent.putExtra("bio", newBio);
                resultIntent.putExtra("user", user);
                finish();
            }

            @Override
            public void onFailure(APIResponse response) {
                // On failure the screen stays open with the message and the unsaved text, so the
                // user can retry or cancel.
                showAPIResponseMessage(response, null);
            }
        });
    }

    private void refreshProfileImage() {
        StorageUtil.loadProfileImage(user.getId(), b.civPhoto, R.drawable.profile_placeholder_dark, false);
    }

    void onCancelPressed() {
        // Cancel still returns RESULT_OK with resultIntent, so a photo uploaded earlier on this
        // screen is still reported even though bio edits are dropped.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    void onDonePressed() {
        setResult(RESULT_OK, resultIntent);
        // Determine if bio changed, if none, skip save
        String oldBio = user.getBio();
        String text = b.etBio.getText().toString().trim();
        // Saving is skipped only when the stored bio is non-null and equals the trimmed text. For
        // example, a stored "Hi" and typed " Hi " finish at once. A null stored bio always goes to
        // saveBio, which finishes only after the request succeeds.
        if(oldBio != null && oldBio.equals(text)) {
            Log.d("edit profile", "finishing, bio not changed");
            finish();
        } else {
            Log.d("edit profile", "saving bio");
            saveBio();
        }
    }

    void onPressedEditPic() {
        // Limits the system picker to images. The single chosen uri arrives in the callback
        // registered by addImagePickerListener.
        this.pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void uploadPhoto(Uri selectedPhotoUri) {
        Uri photoUri = Uri.parse("file://" + Util.resizeImage(selectedPhotoUri, 150));

        // Chooses the upload backend from config. The return after the API call keeps the Firebase
        // branch below from also running.
        if (ConfigManager.shouldUseNewMediaModel()) {
            // Each upload gets a fresh random UUID file name with a .JPG suffix. Both outcomes
            // feed the same success and failure handlers as the Firebase path.
            API.uploadImage(photoUri, UUID.randomUUID().toString() + ".JPG", "image/jpeg", null, "profile_image", -1, "original", new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse response) {
                    onSuccessfulUploadPhoto(photoUri);
                }

                @Override
                public void onFailure(APIResponse response) {
                    onFailedUploadPhoto(new Exception(response.getHttpResponseMessage()));
                }
            });

            return;
        }

        // The object path is keyed only by user id, so every new upload replaces the same stored
        // file.
        String storageFilePath = "ProfileImages/" + user.getId();
        StorageReference reference = FirebaseStorage.getInstance().getReference().child(storageFilePath);

        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType("image/jpeg")
                .build();

        reference.putFile(photoUri, metadata)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        onSuccessfulUploadPhoto(photoUri);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        onFailedUploadPhoto(e);
                    }
                });
    }

    private void onSuccessfulUploadPhoto(Uri url) {
        AnalyticsUtils.changedProfilePic(this);

        // Clearing the view, dropping Picasso's cached entry for this uri and then loading forces
        // the new file to be read, instead of a cached bitmap for a path that may be reused.
        b.civPhoto.setImageURI(null);
        Picasso.get().invalidate(url);
        Picasso.get().load(url).fit().centerCrop().into(b.civPhoto);
        // The flag is only ever set to true. Cancel and Done both return it, so the caller can
        // refresh its own copy of the picture.
        resultIntent.putExtra(didChangePicIntentKey, true);
    }

    private void onFailedUploadPhoto(Throwable exception) {
        // Show error
        exception.printStackTrace();
        // The failure is shown as a snackbar and the screen stays open. No result flag is set, so
        // the old picture is still assumed.
        showSnackbarError(R.string.could_not_upload_photo_try_again);
    }

}
