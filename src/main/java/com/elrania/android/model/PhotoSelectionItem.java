/*
 * Tracks one photo slot, backed by a picked Image, a direct Uri or a stored firebaseImagePath.
 * hasPhoto is true if any one of the three is set.
 */
package com.elrania.android.model;

import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import javax.annotation.Nullable;

public class PhotoSelectionItem {
    public Image image;
    public Uri uri;
    public boolean uploaded = true;
    public String firebaseImagePath;
    public int orderIndex = -1;

    public PhotoSelectionItem(Image img){
        image = img;
    }

    public Boolean hasPhoto(){
        return (image != null || firebaseImagePath != null || uri!= null);
    }


    /**
     * Get the Uri for the object.
     * @return
     * Uri for the item.
     */
    @Nullable
    public Uri getUri(){
        if(uri != null){
            return uri;
        }

        if(image != null){
            return Uri.parse("file://" + image.getPath());
        }
        return null;
    }
}
