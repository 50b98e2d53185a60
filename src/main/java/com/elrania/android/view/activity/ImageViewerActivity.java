/*
 * Shows a swipeable full-screen pager of image URIs passed by intent, opening at a given position.
 * The image loader is set up before the layout, the pager gets an ImageViewerPageAdapter, and the
 * close button and back press both finish with a fade animation.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityImageViewerBinding;
import com.elrania.android.view.adapter.ImageViewerPageAdapter;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity {


    /**
     * Stores the URI list under "imageUrls" and the first page under "startPosition", the keys
     * initialize reads.
     */
    public static Intent newIntent(Context c, int startPosition, ArrayList<Uri> arrayImageUrl) {
        Intent intent = new Intent(c, ImageViewerActivity.class);
        intent.putExtra("imageUrls", arrayImageUrl);
        intent.putExtra("startPosition", startPosition);
        return intent;
    }

    ActivityImageViewerBinding b;

    @Override
    protected void onCreate(Bundle bu) {
        super.onCreate(bu);

        // initialize the image viewer before inflating the layout
        BigImageViewer.initialize(GlideImageLoader.with(HopUp.getContext()));

        b = ActivityImageViewerBinding.inflate(getLayoutInflater());
        View root = b.getRoot();
        setContentView(root);

        initialize();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the same fade pair used by the close button, so both ways out look alike.
        overridePendingTransition(R.anim.enter_fade, R.anim.exit_fade);
    }

    public void initialize() {
        ArrayList<Uri> imgUrls = getIntent().getParcelableArrayListExtra("imageUrls");
        Log.d("cw", "ImageViewerActivity - imageUrls: " + imgUrls);
        // A missing list becomes an empty one, so the adapter always gets a non-null list and the
        // pager simply shows no pages.
        if(imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        ImageViewerPageAdapter adapter = new ImageViewerPageAdapter(this, imgUrls);
        b.vpPhotos.setAdapter(adapter);

        // The start page defaults to 0 when no position was passed.
        int startPos = getIntent().getIntExtra("startPosition", 0);
        b.vpPhotos.setCurrentItem(startPos);

        b.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.enter_fade, R.anim.exit_fade);
            }
        });

    }

}
