/*
 * Shows a HeroHeaderItem as a header with a title over a background image. getView inflates the
 * row; setup sets the title and calls loadImage, which uses Glide to fetch the item's image URL
 * into the background view.
 */
package com.elrania.android.view.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ListItemHeroHeaderBinding;
import com.elrania.android.model.ViewModel.HeroHeaderItem;

public class HeroHeaderViewHolder extends RecyclerView.ViewHolder {

    public ListItemHeroHeaderBinding b;

    public HeroHeaderViewHolder(@NonNull ListItemHeroHeaderBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(HeroHeaderItem heroHeaderItem) {
        b.tvHeader.setText(heroHeaderItem.title);
        loadImage(heroHeaderItem.imageUrl);
    }

    public void loadImage(String url) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so binding the same header again can be served from the cache instead of fetching it
        // anew.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(HopUp.getContext()).load(url).apply(options).into(b.ivBg);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemHeroHeaderBinding binding = ListItemHeroHeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new HeroHeaderViewHolder(binding);
    }
}
