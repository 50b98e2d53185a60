/*
 * Drives a RecyclerView that mixes many row kinds in one feed: plain posts, auction posts with
 * live countdowns, headers, messages, a search bar, an intro card, a seller-type tab row, category
 * pills and horizontal carousels of promoted posts or auctions. The items list is the single
 * source of rows. getItemViewType maps each entry's class to an int constant, onCreateViewHolder
 * inflates the matching binding-backed holder, and onBindViewHolder dispatches on the holder's
 * class to a per-kind bind method that reads the same position back out of items. Clicks are
 * forwarded to listener fields the owner assigns, and updateWithItemsAndSellerType rebuilds items
 * around a seller-type filter. The post and auction binders and the countdown helper are static
 * and take everything they need as arguments, so they work without an adapter instance.
 */
package com.elrania.android.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemAppIntroBinding;
import com.elrania.android.databinding.ListItemAuctionCellBinding;
import com.elrania.android.databinding.ListItemCountryHeaderBinding;
import com.elrania.android.databinding.ListItemHorizontalAuctionsBinding;
import com.elrania.android.databinding.ListItemLiveAuctionsCountBinding;
import com.elrania.android.databinding.ListItemMessageBinding;
import com.elrania.android.databinding.ListItemPostActionBinding;
import com.elrania.android.databinding.ListItemPostBinding;
import com.elrania.android.databinding.ListItemPromoPostsSectionBinding;
import com.elrania.android.databinding.ListItemSearchBarBinding;
import com.elrania.android.databinding.ListItemSectionHeaderBinding;
import com.elrania.android.databinding.ListItemSellerTypeSelectBinding;
import com.elrania.android.model.CountryHeaderItem;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.ListSectionHeaderItem;
import com.elrania.android.model.MessageItem;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostActionItem;
import com.elrania.android.model.PostListItem;
import com.elrania.android.model.PromoPostsSectionItem;
import com.elrania.android.model.SearchBarItem;
import com.elrania.android.model.SearchObject;
import com.elrania.android.model.ViewModel.AppWelcomeIntroItem;
import com.elrania.android.model.ViewModel.LiveAuctionsItem;
import com.elrania.android.model.ViewModel.PillsItem;
import com.elrania.android.model.ViewModel.SellerTypeSelectItem;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.SearchUtil;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.view.ViewHolders.PillsViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Entries in items are PostListItem subclasses; any entry that is not one of the listed wrapper
 * types is treated as a Post, which getItemViewType and onBindViewHolder cast to directly.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fetched once when the adapter is built and passed into the static post binders; layout
     * inflation uses each parent's own context instead.
     */
    public Context context = HopUp.getContext();
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; the list constructor keeps
     * the caller's list itself, while updateWithItemsAndSellerType swaps in a freshly built one.
     */
    public List<PostListItem> items = new ArrayList<>();

    /**
     * Each constant is returned by getItemViewType and matched in onCreateViewHolder, so the
     * values must stay distinct for each holder class to map to one type.
     */
    public static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_PRODUCT_SECTION = 3;
    public static final int TYPE_SIMPLE_TEXT = 4;
    public static final int TYPE_PROMOTED_POSTS_SECTION = 5;
    public static final int TYPE_SEARCH_HISTORY_ITEM = 6;
    public static final int TYPE_SECTION_HEADER = 7;
    public static final int TYPE_POST_ACTION_ITEM = 8;
    public static final int TYPE_SEARCH_BAR = 9;
    public static final int TYPE_APP_INTRO = 10;
    public static final int TYPE_SELLER_TYPE_SELECT = 11;
    public static final int TYPE_PILLS_SECTION = 120;
    public static final int TYPE_AUCTION_ITEM = 12;
    public static final int TYPE_POST_AUCTION = 13;

    /**
     * Full unfiltered result set last passed to updateWithItemsAndSellerType; null until that
     * method runs.
     */
    public ArrayList<Post> originalSearchResults;

    public Boolean usesCountryHeaderItem = false;

    /**
     * Receives taps from the auction carousel, the live-auction count row, the intro Done button
     * and the post-action button; those click handlers call it without a null check, so it must be
     * set before such rows can be tapped.
     */
    public PostActionClickListener postActionClickListener;
    /**
     * Handed to each pills row's inner adapter at bind time, so replacing it only affects rows
     * bound afterward.
     */
    public GenericActionListener genericActionListener;
    /**
     * Used for promoted-post taps; the help button calls the listener passed into
     * onBindPromoPostsSectionViewHolder, which onBindViewHolder fills from this same field.
     */
    public PromotedPostsSectionActionListener promotedPostsSectionActionListener;
    /**
     * Receives the search bar and sell button taps; must be set before the search bar row can be
     * tapped.
     */
    public OnAltActionsClickedListener onAltActionsClickedListener;
    /**
     * Attached to the seller-type tab row after its tabs are rebuilt, and detached first on each
     * bind so the rebuild does not report a selection.
     */
    public TabLayout.OnTabSelectedListener sellerTypeSelectedListener;
    /**
     * Passed to every plain and auction post row bound by this adapter; setOnItemClickListener is
     * its setter.
     */
    public OnItemClickListener onItemClickListener;

    public PostAdapter(){
    }

    /**
     * Keeps the given list itself, not a copy, so later edits to it show after a notify call.
     */
    public PostAdapter(List<PostListItem> itemList) {
        this.items = itemList;
    }

    /**
     * Same as the six-argument form with both tab counts unknown, which then display as 0.
     */
    public void updateWithItemsAndSellerType(ArrayList<PostListItem> itemList, ArrayList<Post> originalResults, String sellerType,
                                             Boolean refetchListingsIfResultsAreEmpty){
        updateWithItemsAndSellerType(itemList,originalResults,sellerType, refetchListingsIfResultsAreEmpty,null,null);
    }

    /**
     * Builds a fresh list: the fixed leading items, a seller-type tab row, then the posts of the
     * chosen type from originalResults. When that filter is empty and refetch is true, it retries
     * with the other seller type and, if that has posts, rebuilds around it so the tab row selects
     * the type with results. Example: sellerType retail, no retail posts, three private posts,
     * refetch true gives itemList + tab row(private) + three posts.
     */
    public void updateWithItemsAndSellerType(ArrayList<PostListItem> itemList, ArrayList<Post> originalResults, String sellerType,
                                             Boolean refetchListingsIfResultsAreEmpty, Integer usedCount, Integer retailCount){
        originalSearchResults = originalResults;
        ArrayList<PostListItem> updatedItems = new ArrayList<>();
        updatedItems.addAll(itemList);
        // Posts from originalResults that match the requested seller type.
        ArrayList<Post> newUsedPosts = SearchUtil.getListingsWithSellerType(sellerType, originalResults);
        // Null counts become 0, so the tabs read e.g. "Used (0)" instead of failing on unboxing.
        updatedItems.add(new SellerTypeSelectItem(sellerType,(usedCount != null) ? usedCount : 0,(retailCount != null) ? retailCount : 0));
        updatedItems.addAll(newUsedPosts);
        // Without refetch, an empty filter ends the list with a message row after the tab row.
        if(newUsedPosts.size() == 0 && !refetchListingsIfResultsAreEmpty){
            updatedItems.add(new MessageItem("No items found matching your filters."));
        }
        // With refetch, sellerType must be non-null because equalsIgnoreCase is called on it.
        if(refetchListingsIfResultsAreEmpty && newUsedPosts.size() == 0){
            // Retail, compared case-insensitively, flips to private; any other value flips to
            // retail.
            String alternateSellerType = (sellerType.equalsIgnoreCase(SearchObject.SELLER_TYPE_RETAIL)) ? SearchObject.SELLER_TYPE_PRIVATE : SearchObject.SELLER_TYPE_RETAIL;
            ArrayList<Post> newRetailPosts = SearchUtil.getListingsWithSellerType(alternateSellerType, originalResults);
            if(newRetailPosts.size() > 0) {
                // Starts over from itemList so the first tab row, built for the empty type, is
                // dropped.
                updatedItems = new ArrayList<>();
                updatedItems.addAll(itemList);
                updatedItems.add(new SellerTypeSelectItem(alternateSellerType,
                        (usedCount != null) ? usedCount : 0,
                        (retailCount != null) ? retailCount : 0));
                updatedItems.addAll(newRetailPosts);
            }else{
                // Both types empty: the original tab row stays and the message follows it, e.g.
                // itemList + tab row(retail) + message.
                updatedItems.add(new MessageItem("No items found matching your filters."));
            }
        }
        items = updatedItems;
        // The whole list is replaced, so a full refresh is used; no per-item changes are computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The check order only matters for the final fallback: anything unmatched is cast to Post,
        // so items must hold only these wrapper types or Posts, otherwise a ClassCastException is
        // thrown.
        PostListItem item = items.get(position);

        if (item instanceof CountryHeaderItem) {
            return TYPE_HEADER;
        }

        if (item instanceof MessageItem) {
            return TYPE_MESSAGE;
        }

        if (item instanceof PromoPostsSectionItem) {
            return TYPE_PROMOTED_POSTS_SECTION;
        }

        if (item instanceof ListSectionHeaderItem) {
            return TYPE_SECTION_HEADER;
        }

        if (item instanceof PostActionItem) {
            return TYPE_POST_ACTION_ITEM;
        }

        if (item instanceof SearchBarItem) {
            return TYPE_SEARCH_BAR;
        }

        if (item instanceof AppWelcomeIntroItem) {
            return TYPE_APP_INTRO;
        }

        if (item instanceof SellerTypeSelectItem) {
            return TYPE_SELLER_TYPE_SELECT;
        }

        if (item instanceof PillsItem) {
            return TYPE_PILLS_SECTION;
        }

        if (item instanceof LiveAuctionsItem) {
            return TYPE_AUCTION_ITEM;
        }

        // Posts are split by isAuction into the countdown cell or the standard post row.
        if(((Post) items.get(position)).isAuction()){
            return TYPE_POST_AUCTION;
        }

        else return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type from getItemViewType maps to one holder class; any unlisted type falls through
        // to the plain post row.
        if (viewType == TYPE_HEADER) {
            return CountryHeaderViewHolder.getView(parent);
        }

        if (viewType == TYPE_MESSAGE) {
            return MessageViewHolder.getView(parent);
        }

        if (viewType == TYPE_PROMOTED_POSTS_SECTION) {
            return PromoPostsSectionViewHolder.getView(parent);
        }

        if (viewType == TYPE_SECTION_HEADER) {
            return ListSectionHeaderItemViewHolder.getView(parent);
        }

        if (viewType == TYPE_POST_ACTION_ITEM) {
            return PostActionViewHolder.getView(parent);
        }

        if (viewType == TYPE_SEARCH_BAR) {
            return SearchBarViewHolder.getView(parent);
        }

        if (viewType == TYPE_APP_INTRO) {
            return AppIntroViewHolder.getView(parent);
        }

        if (viewType == TYPE_SELLER_TYPE_SELECT) {
            return SellerTypeSelectViewHolder.getView(parent);
        }

        if (viewType == TYPE_PILLS_SECTION) {
            return PillsViewHolder.getView(parent);
        }

        if (viewType == TYPE_AUCTION_ITEM) {
            // Live-auction items get the horizontal carousel holder.
            return HorizontalRecyclerViewViewHolder.create(parent);
        }

        if (viewType == TYPE_POST_AUCTION) {
            return PostAuctionViewHolder.getView(parent);
        }

        else return PostViewHolder.getView(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class, so each branch must agree with the type chosen in
        // getItemViewType for the same position; each branch casts items.get(position) to that
        // row's model type.
        if (holder instanceof CountryHeaderViewHolder) {
            CountryHeaderItem item = (CountryHeaderItem) items.get(position);
            ((CountryHeaderViewHolder) holder).b.countryTextView.setText("All Posts in: " + item.countryName);
        }

        else if(holder instanceof MessageViewHolder){
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            MessageItem messageItem = (MessageItem) items.get(position);
            messageViewHolder.b.msgTv.setText(messageItem.message);
        }

        else if(holder instanceof PostViewHolder){
            // true turns on the owned-post highlight for this adapter's post rows.
            onBindPostViewHolder(holder,(Post) items.get(position), position, context, true, onItemClickListener);
        }

        else if(holder instanceof PromoPostsSectionViewHolder){
            onBindPromoPostsSectionViewHolder(holder, position, promotedPostsSectionActionListener);
        }

        else if(holder instanceof ListSectionHeaderItemViewHolder){
            onBindSectionHeaderViewHolder((ListSectionHeaderItemViewHolder) holder, position);
        }

        else if(holder instanceof PostActionViewHolder){
            onBindPostActionViewHolder((PostActionViewHolder)holder, position);
        }

        else if(holder instanceof SearchBarViewHolder){
            onBindSearchBarViewholder((SearchBarViewHolder)holder, position);
        }

        else if(holder instanceof AppIntroViewHolder){
            onBindAppIntroViewHolder((AppIntroViewHolder)holder, position);
        }

        else if(holder instanceof SellerTypeSelectViewHolder){
            onBindSellerTypeSelectViewHolder((SellerTypeSelectViewHolder)holder, position);
        }

        else if(holder instanceof PillsViewHolder){
            onBindPillsViewHolder((PillsViewHolder) holder,position);
        }

        else if(holder instanceof LiveAuctionsSectionViewHolder){
            onBindLiveAuctionsViewHolder((LiveAuctionsSectionViewHolder) holder,position);
        }

        else if(holder instanceof HorizontalRecyclerViewViewHolder){
            onBindHorizontalAuctionsViewHolder((HorizontalRecyclerViewViewHolder) holder,position);
        }

        else if(holder instanceof PostAuctionViewHolder){
            onBindPostAuctionViewHolder(holder,(Post) items.get(position),position,context,onItemClickListener);
        }
    }

    /**
     * Rebuilds the carousel on every bind, with a new layout manager and a new
     * HorizontalAuctionListAdapter over the item's auctions, so a recycled holder does not keep
     * the previous row's list.
     */
    public void onBindHorizontalAuctionsViewHolder(HorizontalRecyclerViewViewHolder holder, int position){
        LiveAuctionsItem item = ((LiveAuctionsItem)items.get(position));
        holder.b.rvHorizontalAuctions.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        HorizontalAuctionListAdapter adapter = new HorizontalAuctionListAdapter(item.items);
        holder.b.rvHorizontalAuctions.setAdapter(adapter);
        // The inner adapter's string is forwarded as the auction id; the listener is read on
        // click, so assigning it after setAdapter still works.
        adapter.listener = new GenericActionListener() {
            @Override
            public void onAction(String data) {
                postActionClickListener.onViewAuctionClicked(data);
            }
        };
        // See-all opens the full auction list through the same outer listener as the count row.
        holder.b.bSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postActionClickListener.onViewAuctionsClicked();
            }
        });
        // Auto-scroll is started on each bind through the static helper on the inner adapter's
        // class.
        HorizontalAuctionListAdapter.startAutoScroll(holder.b.rvHorizontalAuctions);
        // The empty label shows only when the auction list has no entries.
        holder.b.tvEmpty.setVisibility((item.items.size() == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a tappable count row, e.g. count 3 reads "3 Live Auctions", whose tap opens the
     * auction list.
     */
    public void onBindLiveAuctionsViewHolder(final LiveAuctionsSectionViewHolder holder, int position){
        Log.d("Auctions",items.get(position)+"");
        LiveAuctionsItem item = ((LiveAuctionsItem)items.get(position));
        holder.b.tvAuctionsCount.setText(item.count + " Live Auctions");
        holder.b.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postActionClickListener.onViewAuctionsClicked();
            }
        });
    }

    /**
     * holder.adapter is read right after setup, so it must be non-null by then; the pill listener
     * is reassigned on every bind.
     */
    public void onBindPillsViewHolder(final PillsViewHolder holder, int position){
        PillsItem item = ((PillsItem) items.get(position));
        holder.setup(item.categories);
        holder.adapter.genericActionListener = genericActionListener;
    }

    /**
     * Rebuilds both tabs on every bind so their counts and selection match the item, e.g.
     * usedCount 4 and retailCount 2 give "Used (4)" and "Retail (2)".
     */
    public void onBindSellerTypeSelectViewHolder(final SellerTypeSelectViewHolder holder, int position){
        SellerTypeSelectItem item = ((SellerTypeSelectItem) items.get(position));
        String currentSellerType = item.sellerType;
        // Removing the listener first keeps the tab removal and the selected addTab below from
        // being reported as a user choice.
        holder.b.tlSellerTypeSelect.removeOnTabSelectedListener(sellerTypeSelectedListener);
        holder.b.tlSellerTypeSelect.removeAllTabs();
        // The second argument selects the tab: Used when the type is private, Retail when it is
        // retail; currentSellerType must be non-null.
        holder.b.tlSellerTypeSelect.addTab(holder.b.tlSellerTypeSelect.newTab().setText("Used (" + item.usedCount + ")"),(currentSellerType.equalsIgnoreCase(SearchObject.SELLER_TYPE_PRIVATE)));
        holder.b.tlSellerTypeSelect.addTab(holder.b.tlSellerTypeSelect.newTab().setText("Retail (" + item.retailCount + ")"),(currentSellerType.equalsIgnoreCase(SearchObject.SELLER_TYPE_RETAIL)));
        holder.b.tlSellerTypeSelect.addOnTabSelectedListener(sellerTypeSelectedListener);
    }

    /**
     * Greets by display name when one exists, else shows a plain welcome; getCurrentHopUpUser must
     * return non-null here.
     */
    public void onBindAppIntroViewHolder(final AppIntroViewHolder holder, int position){
        String name = HopUp.getCurrentHopUpUser().getDisplayName();
        if(name != null){
            holder.b.tvTitle.setText("Welcome, " + name + " 👋");
        }else{
            holder.b.tvTitle.setText("Welcome 👋");
        }

        // Dismissal is left to the outer listener; this row only reports the tap.
        holder.b.bDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postActionClickListener.onDoneAppIntroClicked();
            }
        });

    }

    /**
     * Both parts of the bar only report taps to onAltActionsClickedListener; the row has no model
     * data to bind.
     */
    public void onBindSearchBarViewholder(final SearchBarViewHolder holder, int position){
        holder.b.llBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAltActionsClickedListener.onSearchClicked();
            }
        });
        holder.b.llSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAltActionsClickedListener.onSellClicked();
            }
        });
    }

    /**
     * Label is fixed, so the item at position is not read.
     */
    public void onBindPostActionViewHolder(final PostActionViewHolder holder, int position){
        holder.b.bAction.setText("+ WTB post");
        holder.b.bAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postActionClickListener.onPostActionClicked();
            }
        });
    }

    /**
     * Title comes from the item, since header rows share one holder class.
     */
    public void onBindSectionHeaderViewHolder(final ListSectionHeaderItemViewHolder holder, int position){
        ListSectionHeaderItem item = (ListSectionHeaderItem) items.get(position);
        holder.b.tvTitle.setText(item.title);
    }

    /**
     * Binds the promoted-posts carousel; help taps use the listener argument while post taps use
     * the promotedPostsSectionActionListener field.
     */
    public void onBindPromoPostsSectionViewHolder(final RecyclerView.ViewHolder holder, int position, final PromotedPostsSectionActionListener listener){
        PromoPostsSectionViewHolder promoPostsSectionViewHolder = (PromoPostsSectionViewHolder) holder;
        PromoPostsSectionItem item = (PromoPostsSectionItem)items.get(position);
        // Title is fixed and not taken from the item.
        promoPostsSectionViewHolder.b.tvTitle.setText("Today's Promoted Posts");
        promoPostsSectionViewHolder.b.ibHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPressHelp();
            }
        });
        // setup builds a new inner adapter on each bind; the position argument from the inner
        // adapter is ignored and only the post is forwarded.
        promoPostsSectionViewHolder.setup(item.posts, new OnItemClickListener() {
            @Override
            public void onItemClicked(Post post, int position) {
                promotedPostsSectionActionListener.onPromotedPostClicked(post);
            }
        });
    }

    /**
     * Binds an auction cell: image, title, click handler and, for version-2 auction posts, the
     * highest bid and a countdown tied to this holder.
     */
    public static void onBindPostAuctionViewHolder(final RecyclerView.ViewHolder holder, final Post post, final int position, final Context context, final OnItemClickListener onItemClickListener){
        PostAuctionViewHolder postViewHolder = (PostAuctionViewHolder)holder;
        // Load the post image
        StorageUtil.loadPublicImage(new RequestOptions().centerCrop(), post.getFirstFullSizeMediaUri(), postViewHolder.b.ivThumbnail);
        // Null or empty titles fall back to "No title".
        String title = post.getTitle();
        if (title == null || title.isEmpty()) {
            title = "No title";
        }

        postViewHolder.b.tvTitle.setText(title);

        // position is captured at bind time, so the listener reports the row's position as of this
        // bind.
        postViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClicked(post,position);
            }
        });

        // Show highest bid and start the countdown
        if(post.postVersion == Post.VERSION_2 && post.isAuction()) {
            // A negative highestBid is clamped to 0 before formatting, so e.g. -1 shows the same
            // as a zero bid.
            String priceString = CurrencyUtil.getStringForPriceAsPenny((post.highestBid >= 0) ? post.highestBid : 0,0);
            postViewHolder.b.tvPrice.setText("Highest Bid: " + priceString);
            // A recycled holder may still own a running timer from another post; cancelling it
            // first keeps two timers from writing to the same TextView.
            if(postViewHolder.countdownTimer != null){
                postViewHolder.countdownTimer.cancel();
            }
            // auctionEndsAt must parse to a Date here, since getTime is called on the result
            // without a check.
            Date auctionValue = DateUtils.convertToDate(post.auctionEndsAt);
            // The timer is stored on the holder so the next bind can cancel it; the text gets "
            // Remaining" after the time.
            postViewHolder.countdownTimer = startCountdown(postViewHolder.b.tvTimestamp,auctionValue.getTime(),null," Remaining");

        }
    }

    /**
     * Binds a plain post row: thumbnail, owner highlight, title, description, age, price,
     * shipping, promoted badge and click handler, then overrides several of these for version-2
     * auctions.
     */
    public static void onBindPostViewHolder(final RecyclerView.ViewHolder holder, final Post post, final int position, final Context context, Boolean showIndicatorForOwnedPosts, final OnItemClickListener onItemClickListener){
        PostViewHolder postViewHolder = (PostViewHolder)holder;
        // Load the post thumbnail
        StorageUtil.loadThumbnailForPost(post.getURIForThumbnail(), postViewHolder.b.ivThumbnail);

        // If we are showing this post adapter in the context of search, indicate if the post is owned by the current user
        if(HopUp.getCurrentFirebaseUserId().equals(post.getCreatorUID()) && showIndicatorForOwnedPosts){
            // Every path sets a background, so a recycled row never keeps an earlier highlight;
            // getCurrentFirebaseUserId must be non-null because equals is called on it.
            postViewHolder.b.llContainer.setBackgroundResource(R.color.colorAccentLight);
        }else{
            postViewHolder.b.llContainer.setBackgroundResource(R.color.white);
        }

        // Null or empty titles fall back to "No title".
        String title = post.getTitle();
        if (title == null || title.isEmpty()) {
            title = "No title";
        }
        postViewHolder.b.tvTitle.setText(title);

        String description = post.getDescription();
        // Visibility is forced back on every bind because the auction branch and the early-access
        // variant hide the description.
        postViewHolder.b.tvDescription.setVisibility(View.VISIBLE);
        postViewHolder.b.tvDescription.setText((description != null) ? description : "");

        // Set date
        String date = "";
        // A bump date, when present, wins over the creation date, so a bumped post shows the time
        // since its last bump.
        if(post.getLastBumpDate() != null){
            date = post.getLastBumpDate();
        }else{
            date = post.getCreationDate();
        }
        Date dateValue = DateUtils.convertToDate(date);

        // The timestamp is hidden when the chosen string is null, empty or does not parse.
        if(date != null && !date.isEmpty() && dateValue != null){
            date = DateUtils.getTimestampWithAgo(dateValue);
            postViewHolder.b.tvTimestamp.setText(date);
            postViewHolder.b.tvTimestamp.setVisibility(View.VISIBLE);
        }else{
            postViewHolder.b.tvTimestamp.setVisibility(View.GONE);
        }

        // Show price container
        postViewHolder.b.containerPrice.setVisibility(View.VISIBLE);

        // Set price
        postViewHolder.b.tvPrice.setText(post.getDisplayPrice());

        // Show shipping container
        int shippingVisibility = (post.offersShipping()) ? View.VISIBLE : View.INVISIBLE;
        // INVISIBLE rather than GONE keeps the row's layout space when there is no shipping;
        // auction posts later switch it to GONE.
        postViewHolder.b.containerShipping.setVisibility(shippingVisibility);

        // Set shipping text
        if(post.offersShipping()){
            String shippingText = "";
            // Shipping text is filled only for version-2 posts, and others get an empty label; a
            // V2 cost of 0 reads "+ free shipping".
            if(post.postVersion == Post.VERSION_2){
                if(post.getV2ShippingCost() == 0){
                    shippingText = "+ free shipping";
                }else{
                    shippingText = "+ " + post.getDisplayShippingCost(0) + " shipping";
                }
            }
            postViewHolder.b.tvShipping.setText(shippingText);
        }

        // position is captured at bind time and reported back on tap.
        postViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClicked(post,position);
            }
        });

        // Show/hide promoted indicator
        if(HopUp.getCurrentFirebaseUserId().equals(post.getCreatorUID()) && post.promotionId > -1) {
            // The badge shows only when the current user created the post and its promotionId is
            // above -1.
            postViewHolder.b.ivPromote.setVisibility(View.VISIBLE);
        }
        else{
            // Reset to GONE so a recycled row does not keep the badge.
            postViewHolder.b.ivPromote.setVisibility(View.GONE);
            if(post.postVersion != Post.VERSION_2){
                postViewHolder.b.ivPromote.setVisibility(View.GONE);
            }
        }

        // Auction posts replace the price with the current bid, drop shipping and description, and
        // put the countdown in the timestamp view over the date set above.
        if(post.postVersion == Post.VERSION_2 && post.isAuction()){
            // Show current bid, hide shipping & description
            String priceString = CurrencyUtil.getStringForPriceAsPenny((post.highestBid >= 0) ? post.highestBid : 0,0);
            postViewHolder.b.tvPrice.setText("Bid: " + priceString);
            postViewHolder.b.containerShipping.setVisibility(View.GONE);
            postViewHolder.b.tvDescription.setVisibility(View.GONE);
            // auctionEndsAt must parse to a Date, since getTime is called on it without a check.
            Date auctionValue = DateUtils.convertToDate(post.auctionEndsAt);
            // No timer to cancel and no trailer are passed, so the text is just the remaining
            // time.
            startCountdown(postViewHolder.b.tvTimestamp,auctionValue.getTime(),null, null);
        }
    }

    /**
     * Starts a one-second CountDownTimer that writes the remaining time into countdownTextView
     * until auctionEndDate, given in epoch milliseconds, then writes "Auction Ended".
     * timerToCancel, if given, is stopped first, and the new timer is returned so callers can
     * cancel it later.
     */
    public static CountDownTimer startCountdown(final TextView countdownTextView,final long auctionEndDate, CountDownTimer timerToCancel, final String boldSectionTrailer) {
        if(timerToCancel != null){
            timerToCancel.cancel();
        }

        // An end time already in the past gives a zero or negative duration.
        long timeUntilEnd = auctionEndDate - System.currentTimeMillis();

        // A one-element array lets the anonymous timer flip this flag, since captured locals must
        // be effectively final; it limits the pulse animation to once per timer.
        final boolean[] isBolded = new boolean[1];
        isBolded[0] = false;

        CountDownTimer timer = new CountDownTimer(timeUntilEnd, 1000) { // 1000ms for each tick
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the time into units: 90,061,000 ms gives 1 day, the 3,661,000 ms left
                // gives 1 hour, then 61,000 ms gives 1 minute and 1,000 ms gives 1 second.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                long remainder = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
                long hours = TimeUnit.MILLISECONDS.toHours(remainder);
                remainder -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(remainder);
                remainder -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(remainder);

                StringBuilder timeLeftFormatted = new StringBuilder();
                // Leading zero units are dropped but inner ones kept: the example prints "1d 1h 1m
                // 1s", 86,405,000 ms prints "1d 0h 0m 5s", and 45,000 ms prints "45s".
                if (days > 0) timeLeftFormatted.append(String.format("%dd ", days));
                if (hours > 0 || days > 0) timeLeftFormatted.append(String.format("%dh ", hours));
                if (minutes > 0 || hours > 0 || days > 0) timeLeftFormatted.append(String.format("%dm ", minutes));
                timeLeftFormatted.append(String.format("%ds", seconds));  // Always display seconds

                // The trailer follows a space; " Remaining" already starts with one, so the text
                // reads e.g. "5m 3s  Remaining" with two spaces.
                if (boldSectionTrailer != null && !boldSectionTrailer.isEmpty()) {
                    timeLeftFormatted.append(" ").append(boldSectionTrailer);
                }

                countdownTextView.setText(timeLeftFormatted.toString());
                // In the last minute (60,000 ms or less) the label turns white on a red rounded
                // background, in bold with padding; this styling is reapplied on each tick, but
                // the pulse runs only the first time.
                if (millisUntilFinished <= TimeUnit.SECONDS.toMillis(60)) {
                    countdownTextView.setTextColor(countdownTextView.getContext().getResources().getColor(android.R.color.white));
                    countdownTextView.setBackgroundResource(R.drawable.bg_rounded_red);
                    countdownTextView.setTypeface(countdownTextView.getTypeface(), Typeface.BOLD);
                    // setPadding takes raw pixels, not dp.
                    countdownTextView.setPadding(15, 5, 15, 5);

                    if (!isBolded[0]) {
                        // Trigger the animation
                        isBolded[0] = true;
                        performAnimation(countdownTextView);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Replaces the countdown text; the last-minute styling set in onTick stays as it
                // was.
                countdownTextView.setText("Auction Ended");
            }
        };

        timer.start();

        return timer;
    }

    /**
     * Pulses the view to 120% and back on both axes at once over 500 ms.
     */
    private static void performAnimation(TextView textView) {
        // Simple scale animation
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 1.2f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500); // 500ms for the entire scaling animation
        animatorSet.start();
    }

    /**
     * Runs the full post bind first, then hides the description and shows the status row; the
     * order matters because onBindPostViewHolder makes the description visible again.
     */
    public static void onBindPostViewHolderForEarlyAccess(final RecyclerView.ViewHolder holder, final Post post, final int position, final Context context, Boolean showIndicatorForOwnedPosts, final OnItemClickListener onItemClickListener){
        PostViewHolder postViewHolder = (PostViewHolder)holder;
        onBindPostViewHolder(holder, post, position, context, showIndicatorForOwnedPosts, onItemClickListener);

        postViewHolder.b.tvDescription.setVisibility(View.GONE);
        postViewHolder.b.llStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Counts every row, including headers, tab rows and message rows, not just posts.
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position is the value captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClicked(Post post, int position);
    }

    /**
     * Called from the auction carousel, the live-auction count row, the intro row and the
     * post-action row.
     */
    public interface PostActionClickListener{
        void onPostActionClicked();
        void onDoneAppIntroClicked();
        void onViewAuctionClicked(String auctionId);
        void onViewAuctionsClicked();
    }

    /**
     * Implemented by the owner to handle the search bar's two taps.
     */
    public interface OnAltActionsClickedListener{
        void onSearchClicked();
        void onSellClicked();
    }

    /**
     * Help comes from the section's help button; post clicks come from the inner horizontal
     * adapter.
     */
    public interface PromotedPostsSectionActionListener{
        void onPressHelp();
        void onPromotedPostClicked(Post post);
    }

    /**
     * Each holder below wraps one generated view binding as b; getView inflates it with
     * attachToRoot false, because RecyclerView attaches item views itself.
     */
    public static class CountryHeaderViewHolder extends RecyclerView.ViewHolder{
        public ListItemCountryHeaderBinding b;

        public CountryHeaderViewHolder(ListItemCountryHeaderBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemCountryHeaderBinding b = ListItemCountryHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CountryHeaderViewHolder(b);
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder{
        public ListItemMessageBinding b;

        public MessageViewHolder(ListItemMessageBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemMessageBinding b = ListItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MessageViewHolder(b);
        }
    }

    /**
     * Keeps the inner horizontal adapter and the posts last given to setup.
     */
    public static class PromoPostsSectionViewHolder extends RecyclerView.ViewHolder{
        public ListItemPromoPostsSectionBinding b;
        ArrayList<Post> posts = new ArrayList<>();
        HorizontalPostsAdapter adapter;

        public PromoPostsSectionViewHolder(ListItemPromoPostsSectionBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemPromoPostsSectionBinding b = ListItemPromoPostsSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PromoPostsSectionViewHolder(b);
        }

        /**
         * Each call replaces the inner adapter with a fresh one holding the given posts, so
         * rebinding never appends to an earlier list.
         */
        public void setup(ArrayList<Post> posts, OnItemClickListener onItemClickListener){
            this.posts = posts;
            adapter = new HorizontalPostsAdapter();
            adapter.items.addAll(posts);
            b.rvPosts.setAdapter(adapter);
            // Horizontal layout built with the context from HopUp rather than the parent's.
            b.rvPosts.setLayoutManager(new LinearLayoutManager(HopUp.getContext(),RecyclerView.HORIZONTAL,false));
            adapter.onItemClickListener = onItemClickListener;
        }
    }

    public static class ListSectionHeaderItemViewHolder extends RecyclerView.ViewHolder{
        public ListItemSectionHeaderBinding b;

        public ListSectionHeaderItemViewHolder(ListItemSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemSectionHeaderBinding b = ListItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ListSectionHeaderItemViewHolder(b);
        }
    }

    public static class PostActionViewHolder extends RecyclerView.ViewHolder{
        public ListItemPostActionBinding b;

        public PostActionViewHolder(ListItemPostActionBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemPostActionBinding b = ListItemPostActionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PostActionViewHolder(b);
        }
    }

    public static class SearchBarViewHolder extends RecyclerView.ViewHolder{
        public ListItemSearchBarBinding b;

        public SearchBarViewHolder(ListItemSearchBarBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemSearchBarBinding b = ListItemSearchBarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SearchBarViewHolder(b);
        }
    }

    public static class AppIntroViewHolder extends RecyclerView.ViewHolder{
        public ListItemAppIntroBinding b;

        public AppIntroViewHolder(ListItemAppIntroBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemAppIntroBinding b = ListItemAppIntroBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AppIntroViewHolder(b);
        }
    }

    public static class SellerTypeSelectViewHolder extends RecyclerView.ViewHolder{
        public ListItemSellerTypeSelectBinding b;

        public SellerTypeSelectViewHolder(ListItemSellerTypeSelectBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemSellerTypeSelectBinding b = ListItemSellerTypeSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SellerTypeSelectViewHolder(b);
        }
    }

    public static class LiveAuctionsSectionViewHolder extends RecyclerView.ViewHolder{
        public ListItemLiveAuctionsCountBinding b;

        public LiveAuctionsSectionViewHolder(ListItemLiveAuctionsCountBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemLiveAuctionsCountBinding b = ListItemLiveAuctionsCountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LiveAuctionsSectionViewHolder(b);
        }
    }

    public static class HorizontalRecyclerViewViewHolder extends RecyclerView.ViewHolder {
        public ListItemHorizontalAuctionsBinding b;

        public HorizontalRecyclerViewViewHolder(ListItemHorizontalAuctionsBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        /**
         * create returns the concrete holder type, unlike the getView factories, which return
         * RecyclerView.ViewHolder.
         */
        public static HorizontalRecyclerViewViewHolder create(ViewGroup parent) {
            ListItemHorizontalAuctionsBinding b = ListItemHorizontalAuctionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HorizontalRecyclerViewViewHolder(b);
        }
    }

    public static class PostAuctionViewHolder extends RecyclerView.ViewHolder{
        public ListItemAuctionCellBinding b;
        /**
         * Timer running for this cell's countdown; onBindPostAuctionViewHolder cancels it before
         * starting the next one, and it stays null until the first version-2 auction bind.
         */
        public CountDownTimer countdownTimer;

        public PostAuctionViewHolder(ListItemAuctionCellBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemAuctionCellBinding b = ListItemAuctionCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PostAuctionViewHolder(b);
        }
    }

    /**
     * Used by onBindPostViewHolder and its early-access variant, both of which cast the holder to
     * this class.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder{
        public ListItemPostBinding b;

        public PostViewHolder(ListItemPostBinding binding) {
            super(binding.getRoot());
            this.b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            ListItemPostBinding b = ListItemPostBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PostViewHolder(b);
        }
    }
}
