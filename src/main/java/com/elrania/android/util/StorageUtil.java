package com.elrania.android.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.response.APIResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Where the app's stored media lives and how it is loaded into image views (with Glide).
 * Stored paths (post photos, thumbnails, profile pictures) are relative to getStorageBaseUrl();
 * media of the newer media model comes with absolute URLs.
 */
public class StorageUtil {
    // Folder of profile pictures in storage; the file is named by the user's uid
    private static final String PROFILE_IMAGES_FOLDER = "ProfileImages/";

    /**
     * Base URL that stored paths are appended to, to download them (the storage_url setting).
     */
    public static String getStorageBaseUrl() {
        return HopUp.getContext().getString(R.string.storage_url);
    }

    /**
     * Loads a publicly readable image with the given options. A null uri shows nothing.
     */
    public static void loadPublicImage(RequestOptions options, Uri uri, ImageView imageView) {
        Glide.with(imageView)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a post's thumbnail, cropped to fill the view.
     */
    public static void loadThumbnailForPost(Uri uri, ImageView imageView) {
        loadPublicImage(new RequestOptions().centerCrop(), uri, imageView);
    }

    /**
     * Loads a user's profile picture, showing the placeholder while loading and when the user
     * has none. forceRefresh bypasses the caches, for a picture that was just changed.
     */
    public static void loadProfileImage(String uid, CircleImageView imageView, int placeholderResId, boolean forceRefresh) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .dontAnimate(); // CircleImageView does not support Glide's transitions
        if (forceRefresh) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(imageView)
                .load(uid == null ? null : getStorageBaseUrl() + PROFILE_IMAGES_FOLDER + uid)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a private image (a photo sent in messages): the API hands out a signed URL for the media id.
     */
    public static void loadPrivateImage(String mediaId, ImageView imageView) {
        API.getSignedUrlForViewMessageMedia(mediaId, new StringResponseListener() {
            @Override
            public void onSuccess(String signedUrl) {
                Glide.with(imageView)
                        .load(signedUrl)
                        .into(imageView);
            }

            @Override
            public void onFailure(APIResponse error) {
                Log.d("StorageUtil", "loadPrivateImage() - no url for media " + mediaId + ": " + (error == null ? null : error.errorTitle));
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG into the cache folder. Returns the file, or null if it could not be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        try {
            File file = File.createTempFile("thumbnail_", ".jpg", HopUp.getContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    return null;
                }
            }
            return file;
        } catch (IOException e) {
            Log.d("StorageUtil", "saveBitmapToFile() - " + e.getLocalizedMessage());
            return null;
        }
    }
}
