/*
 * Shows photo tiles, each drawn from a picked image, a storage path or a URI, plus an optional
 * trailing empty tile that acts as the add-photo button. updatePhotos replaces the items, appends
 * the empty tile when showsAddPhotoHint is set, and refreshes. onBindViewHolder picks the image
 * source in a fixed priority, loads it with Glide, and wires the delete and add taps to the
 * listeners with the bound position. The static helpers convert picker images and URIs into
 * PhotoSelectionItem lists, and pull the images or storage paths back out of such lists.
 */
package com.elrania.android.view.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.model.Image;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemPhotoBinding;
import com.elrania.android.model.PhotoSelectionItem;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;

public class PhotosSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type, so getItemViewType returns it for every position.
     */
    private static final int TYPE_NORMAL = 0;

    /**
     * Read only by updatePhotos, so changing it takes effect at the next update.
     */
    public boolean showsAddPhotoHint = true;
    /**
     * Read at each bind. The empty add tile hides the delete icon whatever this is set to.
     */
    public boolean showsDeleteOption = true;

    public PhotosSelectionAdapter.OnSelectedClickedListener addImageClickListener;
    public PhotosSelectionAdapter.OnDeleteClickedListener deleteImageClickListener;

    public ArrayList<PhotoSelectionItem> items = new ArrayList<>();

    /**
     * Chooses the white placeholder icon for the empty tile instead of the regular one.
     */
    public boolean useLightImagePlaceholder = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PhotoItem.getView(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final PhotoSelectionItem item = items.get(position);

        final PhotoItem photoHolder = (PhotoItem) holder;

        Log.d("cw","PhotosSelectionAdapter - item.image: " + item.image);

        if (showsDeleteOption) {
            photoHolder.b.ivDelete.setVisibility(View.VISIBLE);
        } else {
            photoHolder.b.ivDelete.setVisibility(View.GONE);
        }

        // Source priority is picked image, then storage path, then URI. An item from
        // getPhotoSelectionItemsFromArray whose URI holds the storage base URL has both path and
        // uri set, so it loads through the path branch.
        if ( item.image != null ) {

            RequestOptions options = new RequestOptions();

            Glide.with(HopUp.getContext())
                    .load( item.image.getPath() )
                    .apply(options)
                    .into(photoHolder.b.ivPhoto);

            // Drops any add-photo listener left on a recycled holder that last showed the empty
            // tile.
            photoHolder.b.ivPhoto.setOnClickListener(null);
        } else if ( item.firebaseImagePath != null ) {
            // Remote photos are cached on disk but skip the memory cache.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);

            Glide.with(HopUp.getContext())
                    .load( StorageUtil.getStorageBaseUrl() + item.firebaseImagePath)
                    .apply(options)
                    .into(photoHolder.b.ivPhoto);

            photoHolder.b.ivPhoto.setOnClickListener(null);
        } else if ( item.uri != null ) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);

            Glide.with(HopUp.getContext())
                    .load( item.uri )
                    .apply(options)
                    .into(photoHolder.b.ivPhoto);

            photoHolder.b.ivPhoto.setOnClickListener(null);
        } else {
            // With no source, this is the add tile: no delete icon, a placeholder icon, and a tap
            // that asks the listener for a photo at this position.
            photoHolder.b.ivDelete.setVisibility(View.GONE);

            if (useLightImagePlaceholder) {
                photoHolder.b.ivPhoto.setImageDrawable(HopUp.getContext().getDrawable(R.drawable.ic_add_photo_white_with_stroke));
            } else {
                photoHolder.b.ivPhoto.setImageDrawable(HopUp.getContext().getDrawable(R.drawable.ic_add_photo_with_stroke));
            }

            photoHolder.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addImageClickListener != null
                            && !item.hasPhoto()) {
                        addImageClickListener.onSelected(position);
                    }
                }
            });
        }

        // Set on every tile, including the add tile whose icon is hidden. It reports the position
        // captured at this bind, not one looked up at tap time.
        photoHolder.b.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteImageClickListener != null) {
                    deleteImageClickListener.onDeleteClicked(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter, then
     * appends an empty item when the hint is on. Three photos with the hint on give four tiles,
     * and the add tile sits at position 3.
     */
    public void updatePhotos(ArrayList<PhotoSelectionItem> images) {

        items = new ArrayList<>(images);

        if ( showsAddPhotoHint ) {
            items.add( new PhotoSelectionItem(null) );
        }

        Log.d("Cw","PhotosSelectionAdapter - items: " + items );

        this.notifyDataSetChanged();
    }

    /**
     * Null images are skipped, so the result can be shorter than the input: [a, null, b] gives two
     * items.
     */
    public static ArrayList<PhotoSelectionItem> getPhotoSelectionItemsArrayFromImages(ArrayList<Image> images){
        ArrayList<PhotoSelectionItem> items = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            Log.d("PhotosSelectionAdapter", String.valueOf(images.get(i)));
            if ( images.get(i) != null ) {
                items.add(new PhotoSelectionItem(images.get(i)));
            }
        }
        return items;
    }

    /**
     * Only items with a picked image contribute. Null entries and items whose image is null are
     * dropped.
     */
    public static ArrayList<Image> getImagesFromDataSource(ArrayList<PhotoSelectionItem> items) {
        ArrayList<Image> images = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            PhotoSelectionItem item = items.get(i);
            if ( item != null && item.image != null ) {
                images.add(item.image);
            }
        }

        return images;
    }

    /**
     * Collects storage paths in list order with the same filter: null entries and items without a
     * path are dropped.
     */
    public static ArrayList<String> getFirebaseImagePaths(ArrayList<PhotoSelectionItem> items) {
        ArrayList<String> photoUrls = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            PhotoSelectionItem item = items.get(i);
            if ( item != null && item.firebaseImagePath != null ) {
                photoUrls.add(item.firebaseImagePath);
            }
        }

        return photoUrls;
    }

    /**
     * Each URI becomes an item with uri set. If its string contains the storage base URL, that URL
     * is removed to give firebaseImagePath, so base B and URI "B/photos/1.jpg" give
     * "/photos/1.jpg".
     */
    public static ArrayList<PhotoSelectionItem> getPhotoSelectionItemsFromArray(ArrayList<Uri> data, boolean showDeleteOption) {

        ArrayList<PhotoSelectionItem> items = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {

            PhotoSelectionItem item = new PhotoSelectionItem(null);

            if (data.get(i).toString().contains(StorageUtil.getStorageBaseUrl())) {
                item.firebaseImagePath = data.get(i).toString().replace(StorageUtil.getStorageBaseUrl(), "");
            }

            item.uri = data.get(i);

            items.add(item);
        }

        return items;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            default:
                return TYPE_NORMAL;
        }
    }

    /**
     * Holder for a photo tile, exposing its binding as b.
     */
    public static class PhotoItem extends RecyclerView.ViewHolder {

        public ListItemPhotoBinding b;

        public PhotoItem(ListItemPhotoBinding binding) {
            super(binding.getRoot());
            b = binding;
        }

        /**
         * Inflates without attaching to parent, because RecyclerView attaches the item view
         * itself.
         */
        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemPhotoBinding binding = ListItemPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PhotoItem(binding);
        }
    }

    public interface OnSelectedClickedListener {
        void onSelected(int position);
    }

    public interface OnDeleteClickedListener {
        void onDeleteClicked(int position);
    }
}
