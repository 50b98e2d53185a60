/*
 * Extends the post list with search-specific rows: a horizontal "Shop New" products strip, a
 * highlighted text label, and recent-search entries. update builds the leading rows from a
 * products response and passes them, with the posts, to the inherited
 * updateWithItemsAndSellerType. showSearchHistory instead loads stored history asynchronously and
 * swaps the whole item list for a header plus those entries. getItemViewType, onCreateViewHolder
 * and onBindViewHolder map each of the three extra item classes to its own view holder and hand
 * every other item to PostAdapter. The shared items list and onItemClickListener come from the
 * superclass.
 */
package com.elrania.android.view.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemProductsSectionBinding;
import com.elrania.android.databinding.ListItemSearchHistoryBinding;
import com.elrania.android.databinding.ListItemSimpleLabelBinding;
import com.elrania.android.model.ListSectionHeaderItem;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostListItem;
import com.elrania.android.model.PostSearchHistoryItem;
import com.elrania.android.model.ProductsResponse;
import com.elrania.android.model.ProductsSectionInSearchItem;
import com.elrania.android.model.SimpleTextListItem;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.Listeners.GetPostSearchHistoryListener;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public class SearchPostsAdapter extends PostAdapter {

    /**
     * Kept from the latest update call. The products row itself binds from the response stored
     * inside its ProductsSectionInSearchItem, not from this field.
     */
    public ProductsResponse productsResponse;
    /**
     * Passed to each products row's inner adapter at bind time, so set it through
     * setOnProductItemClickListener before rows bind. Rows already bound keep the listener they
     * were given.
     */
    public ProductSectionAdapter.OnItemClickListener productSectionOnItemClickListener;

    public void update(ArrayList<Post> posts, ProductsResponse productsResponse, String sellerType, Boolean userSelectedNewTab){
        // Forwards null for both the used and retail counts.
        update(posts, productsResponse, sellerType, userSelectedNewTab,null,null);
    }
    public void update(ArrayList<Post> posts, ProductsResponse productsResponse, String sellerType, Boolean userSelectedNewTab, Integer usedCount, Integer retailCount){
        ArrayList<PostListItem> items = new ArrayList<>();

        // Leading rows are built here, and productsResponse and its products list must be
        // non-null. Example: 3 products and 0 posts give [products section, "no posts" label], 3
        // products and 5 posts give just the section, and 0 products give no leading rows whatever
        // the posts.
        if(productsResponse.products.size() > 0){
            items.add(0, new ProductsSectionInSearchItem(productsResponse));
        }
        if(productsResponse.products.size() > 0 && posts.size() == 0){
            // Index 1 is valid because the same products check has already filled index 0.
            items.add(1, new SimpleTextListItem(HopUp.getContext().getString(R.string.search_no_posts_with_shop_new_products)));
        }

        this.productsResponse = productsResponse;

        // The flag is negated here, and unboxing means a null userSelectedNewTab throws a
        // NullPointerException.
        updateWithItemsAndSellerType(items, posts, sellerType, !userSelectedNewTab, usedCount,retailCount);
    }

    public void setOnProductItemClickListener(ProductSectionAdapter.OnItemClickListener listener){
        productSectionOnItemClickListener = listener;
    }

    // View types: 3 = products section, 4 = simple label, 6 = search history
    @Override
    public int getItemViewType(int position) {
        PostListItem item = items.get(position);
        if(item instanceof ProductsSectionInSearchItem){
            return 3;
        } else if(item instanceof SimpleTextListItem){
            return 4;
        } else if(item instanceof PostSearchHistoryItem){
            return 6;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == 3){
            return ProductsSectionViewHolder.getView(viewGroup);
        } else if(viewType == 4){
            return SimpleLabelViewHolder.getView(viewGroup);
        } else if(viewType == 6){
            return ListItemSearchHistory.getView(viewGroup);
        } else{
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Each branch casts the item at this position, which holds only while getItemViewType and
        // onCreateViewHolder map the same item class to this holder.
        if(viewHolder instanceof ProductsSectionViewHolder){
            ProductsSectionInSearchItem item = (ProductsSectionInSearchItem) items.get(position);
            ((ProductsSectionViewHolder) viewHolder).setupView(item.productsResponse, productSectionOnItemClickListener);
        } else if(viewHolder instanceof SimpleLabelViewHolder){
            onBindSimpleLabelViewHolder((SimpleLabelViewHolder)viewHolder,position);
        } else if(viewHolder instanceof ListItemSearchHistory){
            onBindListItemSearchHistory((ListItemSearchHistory) viewHolder, position);
        }

        // Runs for every holder, including the three handled above, after this class's own
        // binding.
        super.onBindViewHolder(viewHolder, position);
    }

    public void onBindSimpleLabelViewHolder(SimpleLabelViewHolder viewHolder, int position){
        // The cast relies on getItemViewType having returned 4 for this position.
        SimpleTextListItem item = (SimpleTextListItem) items.get(position);

        viewHolder.b.tvTitle.setText(item.title);
        // Colours are set on every bind, giving the label white text on the primary colour.
        viewHolder.b.tvTitle.setTextColor(HopUp.getContext().getResources().getColor(R.color.white));
        viewHolder.itemView.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.colorPrimary));
    }

    public void onBindListItemSearchHistory(ListItemSearchHistory viewHolder, final int position){
        PostSearchHistoryItem searchHistoryItem = (PostSearchHistoryItem) items.get(position);
        String displayText = searchHistoryItem.getDisplayText();

        viewHolder.b.tvTitle.setText(displayText);

        // The listener is replaced on every bind. It reports a null post with the position
        // captured at bind time, so the receiver must look the history entry up in items itself.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClicked(null, position);
            }
        });
    }

    public void showSearchHistory(){
        // Results arrive through this callback. An empty result returns early and leaves the
        // current rows as they are, and a failure is only logged.
        GetPostSearchHistoryListener listener = new GetPostSearchHistoryListener() {
            @Override
            public void onSuccess(ArrayList<PostSearchHistoryItem> data) {
                Log.d("Search", "SUCCESS showSearchHistory() items.size: "+data.size());

                if(data.size() == 0){
                    return;
                }

                // Replaces the whole list rather than adding to it. Example: 2 stored searches
                // give 3 rows, the "Recent Searches" header followed by both entries.
                ArrayList<PostListItem> newItems = new ArrayList<>();
                newItems.add(new ListSectionHeaderItem("Recent Searches"));
                newItems.addAll(data);

                items = newItems;
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(APIResponse resp) {
                Log.d("Search", "FAILURE showSearchHistory()");

            }
        };
        // Asks DataManager for the current user's persisted history. The list changes only when
        // onSuccess runs with at least one entry.
        DataManager.getPostSearchHistory(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED), HopUp.getCurrentFirebaseUserId(), listener);
    }

    //ViewHolder
    public static class SimpleLabelViewHolder extends RecyclerView.ViewHolder{
        public ListItemSimpleLabelBinding b;

        public SimpleLabelViewHolder(ListItemSimpleLabelBinding binding){
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated without attaching to the parent, because RecyclerView adds the item view
            // itself.
            ListItemSimpleLabelBinding binding = ListItemSimpleLabelBinding.inflate(layoutInflater, parent, false);
            SimpleLabelViewHolder viewHolder = new SimpleLabelViewHolder(binding);
            return viewHolder;
        }
    }

    public static class ProductsSectionViewHolder extends RecyclerView.ViewHolder{
        public ListItemProductsSectionBinding b;
        /**
         * Rebuilt on each setupView call, so it always reflects the most recently bound response.
         */
        ProductSectionAdapter adapter;
        ProductsResponse productsResponse;

        public ProductsSectionViewHolder(ListItemProductsSectionBinding binding){
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ListItemProductsSectionBinding binding = ListItemProductsSectionBinding.inflate(layoutInflater, parent, false);
            ProductsSectionViewHolder viewHolder = new ProductsSectionViewHolder(binding);
            return viewHolder;
        }

        /**
         * Called on every bind, so each call builds a fresh ProductSectionAdapter filled with the
         * response's products and gives the inner list a horizontal LinearLayoutManager.
         */
        public void setupView(ProductsResponse productsResponse, ProductSectionAdapter.OnItemClickListener onItemClickListener){
            this.productsResponse = productsResponse;
            b.tvTitle.setText("Shop New");
            b.tvSummary.setText(productsResponse.productsSummary);

            // Both branches set the image, text and visibility, so a recycled holder does not keep
            // the subtitle from a previously bound response.
            if(productsResponse.sectionSubtitle != null){
                b.ivSectionSubtitleImage.setImageResource(R.drawable.discount_tag);
                b.tvSectionSubtitle.setText(productsResponse.sectionSubtitle);
                b.llSubtitleContainer.setVisibility(View.VISIBLE);
            } else{
                b.ivSectionSubtitleImage.setImageResource(R.color.transparent);
                b.tvSectionSubtitle.setText(null);
                b.llSubtitleContainer.setVisibility(View.GONE);
            }

            adapter = new ProductSectionAdapter();
            // Items are added before the adapter is set on the RecyclerView, so no change
            // notification is needed.
            adapter.items.addAll(productsResponse.products);
            b.rvProducts.setAdapter(adapter);
            b.rvProducts.setLayoutManager(new LinearLayoutManager(HopUp.getContext(), RecyclerView.HORIZONTAL, false));
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Holder for recent-search rows; its title is filled and its click wired by
     * onBindListItemSearchHistory.
     */
    public static class ListItemSearchHistory extends RecyclerView.ViewHolder{
        public ListItemSearchHistoryBinding b;

        public ListItemSearchHistory(ListItemSearchHistoryBinding binding){
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ListItemSearchHistoryBinding binding = ListItemSearchHistoryBinding.inflate(layoutInflater, parent, false);
            RecyclerView.ViewHolder viewHolder = new ListItemSearchHistory(binding);
            return viewHolder;
        }
    }
}
