/*
 * Receives bitmaps from Picasso and scales each one so its longer side becomes 250 pixels with the
 * aspect ratio kept. It reports the result or any failure through its own Callback. The callback
 * is optional: every call on it is null-checked, so a target built with null only logs.
 */
package com.elrania.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that scales a loaded bitmap so its longer side is 250px
 * */
public class ResizeBitmapTarget implements Target {
    public interface Callback {
        void onBitmapScaled(Bitmap scaledBitmap);
        void onBitmapScaleError(String errMsg);
    }

    private Callback callback;

    public ResizeBitmapTarget(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Log.d("cw", "onBitmapLoaded() - callback: " + callback);
        if (bitmap == null) {
            Log.d("cw", "onBitmapLoaded() - ERROR - bitmap == null");
            if (callback != null) {
                callback.onBitmapScaleError("bitmap is null");
            }
        } else {
            Log.d("cw", "onBitmapLoaded() - scaling...");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.d("ResizeBitmapTarget", "og width: " + width+" - og height: " + height);

            int maxSize = 250;
            // The three branches below cover every relation between width and height, so the -1
            // defaults are replaced before scaling.
            int scaledWidth = -1;
            int scaledHeight = -1;

            if (height > width) {
                // The shorter side is its ratio to the longer side times 250, truncated by the int
                // cast: a 400x800 image becomes 125x250 and a 1000x600 image becomes 250x150;
                // images smaller than 250 are enlarged the same way.
                scaledWidth = (int) (maxSize * ((float) width / (float) height));
                scaledHeight = maxSize;
            } else if (width > height) {
                scaledWidth = maxSize;
                float ratio = (float) height / (float) width;
                scaledHeight = (int) (maxSize * ratio);
            } else if (height == width) {
                scaledWidth = maxSize;
                scaledHeight = maxSize;
            }

            // Passing false turns off bilinear filtering, so pixels are sampled without smoothing.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);

            if (scaledBitmap != null) {
                Log.d("cw", "onBitmapLoaded() - success, calling callback");

                if (callback != null) {
                    callback.onBitmapScaled(scaledBitmap);
                }
            } else {
                Log.d("cw", "onBitmapLoaded() - ERROR - scaledBitmap is null");
                if (callback != null) {
                    callback.onBitmapScaleError("Scaled bitmap is null.");
                }
            }
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Log.d("cw", "onBitmapFailed() - errorDrawable: " + errorDrawable + " " + e.getLocalizedMessage());
        if (callback != null) {
            // Forwards the load exception's message as the error text, through the same callback
            // used for a null or unscaled bitmap.
            callback.onBitmapScaleError(e.getLocalizedMessage());
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        Log.d("cw", "onPrepareLoad() - placeHolderDrawable: " + placeHolderDrawable);
    }
};
