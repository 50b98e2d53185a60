/*
 * Shows one page per image URI, each a centre-cropped photo inflated from a layout. The page view
 * itself serves as the pager's key: instantiateItem adds and returns it, isViewFromObject compares
 * by identity, and destroyItem removes it. The page count follows the list handed to the
 * constructor.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.R;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;

/**
 * Pages through a post's photos on the post details screen. A tap on a photo reports its position
 * to the listener, if one is set.
 */
public class PostImagesPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Uri> imageUris;

    /**
     * Optional and public. It is read when a tap happens, not when the page is built, so a
     * listener assigned after the pages exist still receives taps.
     */
    public PostImagesPagerListener listener;

    public PostImagesPagerAdapter(Context context, ArrayList<Uri> imageUris) {
        this.context = context;
        this.imageUris = imageUris;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with attachToParent false, because the page is added by hand a few lines below.
        View layout = inflater.inflate(R.layout.pager_item_post_image, collection, false);
        ImageView ivPhoto = layout.findViewById(R.id.iv_photo);

        StorageUtil.loadPublicImage(new RequestOptions().centerCrop(), imageUris.get(position), ivPhoto);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

        // PagerAdapter leaves it to the adapter to put the page into the container. The same view
        // is returned as the key that isViewFromObject later matches.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The key object is the page view that instantiateItem returned, so the cast holds.
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return imageUris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PostImagesPagerListener {
        void onItemClicked(int position);
    }
}
