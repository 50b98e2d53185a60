/*
 * Pages through a list of image URIs, showing each in a big-image view with a pie progress
 * indicator while it loads. Each page's inflated layout is added to the pager and also returned as
 * its key. That is why isViewFromObject compares by identity and destroyItem removes the key as a
 * view.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator;
import com.github.piasy.biv.view.BigImageView;
import com.elrania.android.R;

import java.util.List;

public class ImageViewerPageAdapter extends PagerAdapter {

    private List<Uri> imageUrls;
    private Context context;

    public ImageViewerPageAdapter(Context context, List<Uri> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        Uri imageUrl = this.imageUrls.get(position);
        // Inflated without attaching so the pager's layout params apply, then added explicitly
        // below, since the page must be in the container when this method returns.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.image_viewer_image, collection, false);
        BigImageView mBigImage =  layout.findViewById(R.id.mBigImage);
        mBigImage.setProgressIndicator(new ProgressPieIndicator());
        mBigImage.showImage(imageUrl);

        collection.addView(layout);
        return layout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
