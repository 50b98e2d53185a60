/*
 * Callback receiving storage path, media id and URL of an upload; failure carries no details.
 */
package com.elrania.android.net.api.Listeners;

public interface UploadMediaResponseListener {
    void onSuccess(String storagePath, String mediaId, String mediaUrl);
    void onFailure();
}
