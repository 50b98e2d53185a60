package com.elrania.android.net.api.Listeners;

public interface UploadMediaResponseListener {
    void onSuccess(String imageURL, String thumbnailImageURL, String thumbnailVideoURL);
    void onFailure();
}
