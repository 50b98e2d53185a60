/*
 * Shows products as rows with a title, the first photo as a thumbnail and an optional formatted
 * price, and forwards row taps to onItemClickListener. Callers fill the public items list directly
 * and then notify the adapter. Every position gets the product view type, and binding casts each
 * item to Product.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ListItemProductBinding;
import com.elrania.android.model.ListItem;
import com.elrania.android.model.Product;
import com.elrania.android.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PRODUCT = 0;
    public Context context = HopUp.getContext();
    /**
     * Every entry is cast to Product when bound. Callers must notify the adapter after changing
     * this list.
     */
    public List<ListItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemViewType(int position) {
        return TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PRODUCT:
                return ProductViewHolder.getView(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if ( holder instanceof ProductViewHolder ) {
            final Product item = (Product) items.get(position);

            ProductViewHolder productHolder = (ProductViewHolder)holder;

            productHolder.b.tvTitle.setText(item.title);

            // Only the first photo URL is shown. An empty list gives null, which leads to the
            // no-photo branch.
            String photoUrl = ( item.photoUrls.size() > 0 ) ? item.photoUrls.get(0) : null;

            if ( photoUrl != null ) {
                RequestOptions options = new RequestOptions();

                Glide.with(HopUp.getContext()).load(photoUrl)
                        .apply(options)
                        .into( productHolder.b.ivThumbnail );
            } else {
                // Cancels any pending Glide load into the recycled view and clears its image, so
                // the previous product's photo does not show.
                Glide.with(HopUp.getContext()).clear( productHolder.b.ivThumbnail );
                productHolder.b.ivThumbnail.setImageDrawable(null);
            }

            productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the listener at tap time and passes the Product captured at bind.
                    onItemClickListener.onItemClicked(item);
                }
            });

            // When there is no price, the text is cleared and the view hidden, so a recycled row
            // never keeps an old price.
            if ( item.price != null ) {
                productHolder.b.tvPrice.setText(CurrencyUtil.getStringForPrice(item.price, 2));
                productHolder.b.tvPrice.setVisibility(View.VISIBLE);
            } else {
                productHolder.b.tvPrice.setText(null);
                productHolder.b.tvPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Set this before rows can be tapped, because the click handler calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(Product item);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public ListItemProductBinding b;

        public ProductViewHolder(ListItemProductBinding binding) {
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            // Inflates without attaching to parent, because RecyclerView attaches the item view
            // itself.
            ListItemProductBinding binding = ListItemProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductViewHolder(binding);
        }
    }
}
