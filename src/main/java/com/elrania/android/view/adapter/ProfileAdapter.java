/*
 * Feeds a RecyclerView with a mixed list of profile rows: a profile card, a promotions-to-pay row,
 * transactions, section headers, posts, labels, navigation cells and spacers. Callers fill the
 * public data list, or call invalidatePosts to rebuild its lower part from a
 * ProfileDataController. getItemViewType maps each item's class to a view type constant,
 * onCreateViewHolder inflates the matching view-binding holder for that constant, and
 * onBindViewHolder dispatches on the holder's class to a bind method that casts data.get(position)
 * back to the item class. Taps are forwarded to clickedListener. The adapter must be attached to a
 * RecyclerView before invalidatePosts runs, and isCurrentUserProfile must be set before rebuilding
 * or binding the profile card.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemGenericBinding;
import com.elrania.android.databinding.ListItemLoadingBinding;
import com.elrania.android.databinding.ListItemProfileInfoBinding;
import com.elrania.android.databinding.ListItemPromotionsApprovedAndUnpaidBinding;
import com.elrania.android.databinding.ListItemSimpleLabelBinding;
import com.elrania.android.databinding.ListItemSpacerBinding;
import com.elrania.android.databinding.ListItemTxnBinding;
import com.elrania.android.model.Post;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.User;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.ViewHolders.SectionHeaderViewHolder;
import com.elrania.android.view.fragment.Profile.ProfileDataController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Adapter to display heterogeneous profile data.
 * For each data type, need to create:
 * 1. ViewHolder: view type, id
 * 2. DataModel: data type, id,
 * 3. Put it in RecyclerView.Adapter
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Receives every tap handled here; the click handlers call it without a null check, so it must
     * be set before rows can be tapped.
     */
    public OnProfileItemsClickedListener clickedListener;
    /**
     * Backing list read by getItemCount, getItemViewType and every bind method; invalidatePosts
     * replaces it with a rebuilt list rather than editing it in place.
     */
    public ArrayList<ProfileItem> data = new ArrayList<>();
    /**
     * One shared instance reused on each rebuild; its text is set to "No items for sale." when
     * another user's profile has no sale posts.
     */
    public LabelItem labelItem = new LabelItem();
    /**
     * When true, invalidatePosts appends a LoadingItem after the kept rows and notifies once
     * before the selling section is added.
     */
    public boolean showLoadingAccessorySection = false;
    /**
     * Boxed flag that is unboxed in setupForSellingTab and onBindProfileInfoViewHolder, so it must
     * hold a value before either runs.
     */
    public Boolean isCurrentUserProfile;
    /**
     * Captured on attach so invalidatePosts can check whether a layout pass is in progress and
     * post the notification to run after it.
     */
    private RecyclerView mRecyclerView;

    public ProfileAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Rebuilds the list below the kept rows. The first pass drops posts, labels, transactions,
     * section headers, generic cells and spacers, and keeps everything else (the profile card,
     * promotion count rows and any other item class). For example [ProfileInfo, Header, Txn,
     * Spacer, Generic, Generic] becomes [ProfileInfo], and setupForSellingTab then appends the
     * fresh selling section.
     */
    public void invalidatePosts(ProfileDataController profileDataController) {
        ArrayList<ProfileItem> newData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Posts, labels and transactions are excluded here; the nested checks below exclude
            // headers, generic cells and spacers, so only the remaining classes are copied.
            if (!(data.get(i) instanceof PostItem) && !(data.get(i) instanceof LabelItem) && !(data.get(i) instanceof TxnProfileItem)) {
                ProfileItem item = data.get(i);
                if (item instanceof ListSectionHeaderItem) {
                    // do nothing
                } else if (item instanceof GenericItem) {
                    // do nothing
                } else if (item instanceof SpacerItem) {
                    // do nothing
                } else if (item instanceof ProfileAdapter.PromotionsCountTableItem) {
                    newData.add(data.get(i));
                } else {
                    newData.add(data.get(i));
                }
            }
        }
        if (showLoadingAccessorySection) {
            newData.add(new LoadingItem());
            data.clear();
            data = newData;
            // RecyclerView throws if notifyDataSetChanged is called while it computes a layout, so
            // the notification is skipped in that case.
            if (!mRecyclerView.isComputingLayout()) {
                notifyDataSetChanged();
            }
        }

        // Appends to and returns the same list it receives, so newData keeps the kept rows at the
        // front.
        newData = setupForSellingTab(newData, profileDataController);

        data.clear();
        data = newData;
        // Outside a layout pass the change is announced at once; during one it is posted to the
        // RecyclerView's queue so it runs after the pass ends.
        if (!mRecyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            mRecyclerView.post(this::notifyDataSetChanged);
        }
    }

    /**
     * Appends the selling section for the profile being shown. For the current user it adds
     * pending sales (if any) under a header, then a spacer and the Selling, Buying, Sell,
     * Analytics and Share cells; for another user it adds "All items" with their sale posts, or
     * the shared label item when there are none.
     */
    private ArrayList setupForSellingTab(ArrayList<ProfileItem> newData, ProfileDataController profileDataController) {
        // Tracks whether any content section was added; only the other-user branch reads it, to
        // decide on the empty-state label.
        Boolean showLabelItem = true;
        if (isCurrentUserProfile) {
            // Add "Sold (in progress)" section
            ArrayList<Transaction> pendingPurchases = Transaction.getTxns(profileDataController.pendingTxns, false, HopUp.getCurrentFirebaseUserId());
            if (pendingPurchases.size() > 0) {
                newData.add(new ListSectionHeaderItem("Sold (in progress)"));
                newData.addAll(TxnProfileItem.getObjectsFromTxns(pendingPurchases));
                showLabelItem = false;
            }

            // Each cell's id is what onCellClicked receives when the row is tapped, so callers
            // route on these strings ("selling", "buying", "sell", "analytics", "share").
            GenericItem selling = new GenericItem();
            selling.title = "Selling";
            selling.id = "selling";
            // Image ids left at -1 mean no image; onBindGenericViewHolder hides the matching
            // ImageView for them.
            selling.accessoryImgId = R.drawable.ic_arrow_forward_black_24dp;

            GenericItem buying = new GenericItem();
            buying.title = "Buying";
            buying.id = "buying";
            buying.accessoryImgId = R.drawable.ic_arrow_forward_black_24dp;

            GenericItem sell = new GenericItem();
            sell.title = "Sell";
            sell.id = "sell";
            sell.primaryImgId = R.drawable.sell_dark;

            GenericItem analytics = new GenericItem();
            analytics.title = "Analytics";
            analytics.id = "analytics";
            analytics.accessoryImgId = R.drawable.ic_arrow_forward_black_24dp;
            analytics.primaryImgId = R.drawable.metrics;

            GenericItem shareMySellingProfile = new GenericItem();
            shareMySellingProfile.title = "Share My Seller Profile";
            shareMySellingProfile.id = "share";
            shareMySellingProfile.primaryImgId = R.drawable.share_arrow;

            newData.add(new SpacerItem());
            newData.add(selling);
            newData.add(buying);
            newData.add(sell);
            String countryCode = CountryUtil.getUserCountryCode(HopUp.getContext());
            // The Analytics cell is shown only when the country code equals "us" ignoring case, so
            // "US" and "us" both qualify and any other code omits it.
            if (countryCode.equalsIgnoreCase("us")) newData.add(analytics);
            if (isCurrentUserProfile) {
                newData.add(shareMySellingProfile);
            }

            // Returns early, so the empty-state label is never added for the current user's own
            // profile.
            return newData;
        } else {
            // Someone elses profile
            if (profileDataController.salePosts != null && profileDataController.salePosts.size() > 0) {
                newData.add(new ListSectionHeaderItem("All items"));
                newData.addAll(profileDataController.salePosts);
                showLabelItem = false;
            }
            if (showLabelItem) {
                if (!isCurrentUserProfile) {
                    labelItem.text = "No items for sale.";
                }
                newData.add(labelItem);
            }
        }
        return newData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each constant returned by getItemViewType needs a case here; a value without one returns
        // null.
        switch (viewType) {
            case VIEW_TYPE_PROFILE_INFO:
                return ProfileInfoViewHolder.getView(parent);
            case VIEW_TYPE_POST:
                return PostAdapter.PostViewHolder.getView(parent);
            case VIEW_TYPE_LABEL:
                return SimpleLabelViewHolder.getView(parent);
            case VIEW_TYPE_PROMOTED_POST_COUNT:
                return PromotionsApprovedAndUnpaid.getView(parent);
            case VIEW_TYPE_SECTION_HEADER:
                return SectionHeaderViewHolder.getView(parent);
            case VIEW_TYPE_TXN:
                return TransactionViewHolder.getView(parent);
            case VIEW_TYPE_LOADING:
                return LoadingViewHolder.getView(parent);
            case VIEW_TYPE_GENERIC:
                return GenericItemViewHolder.getView(parent);
            case VIEW_TYPE_SPACER:
                return SpacerViewHolder.getView(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which was chosen from the item's class, so each cast
        // of data.get(position) below relies on those two mappings agreeing. Spacer and loading
        // holders have no branch and show their layout unchanged.
        if (holder instanceof ProfileInfoViewHolder) {
            onBindProfileInfoViewHolder((ProfileInfoViewHolder) holder, position);
        } else if (holder instanceof PostAdapter.PostViewHolder) {
            // Post rows reuse PostAdapter's binding; the anonymous listener only forwards the
            // tapped post to clickedListener.onPostClicked.
            PostAdapter.onBindPostViewHolder(holder, ((PostItem) data.get(position)).post, position, context, false, new PostAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(Post post, int position) {
                    clickedListener.onPostClicked(post);
                }
            });
        } else if (holder instanceof SimpleLabelViewHolder) {
            onBindSimpleLabelViewHolder((SimpleLabelViewHolder) holder, position);
        } else if (holder instanceof PromotionsApprovedAndUnpaid) {
            onBindPromotionsApprovedAndUnpaidViewHolder((PromotionsApprovedAndUnpaid) holder, position);
        } else if (holder instanceof SectionHeaderViewHolder) {
            ListSectionHeaderItem item = (ListSectionHeaderItem) data.get(position);
            SectionHeaderViewHolder vh = (SectionHeaderViewHolder) holder;
            vh.b.tvTitle.setText(item.title);
            // TextView.setTextSize with one argument uses scaled pixels, so headers here render at
            // 16sp whatever the layout sets.
            vh.b.tvTitle.setTextSize(16);
        } else if (holder instanceof TransactionViewHolder) {
            onBindTxnViewHolder((TransactionViewHolder) holder, position);
        } else if (holder instanceof GenericItemViewHolder) {
            onBindGenericViewHolder((GenericItemViewHolder) holder, position);
        }
    }

    /**
     * Binds a navigation cell: title, then each optional image shown or hidden by its -1 sentinel.
     * Visibility is set in both branches because holders are reused, and an earlier cell's image
     * would otherwise remain.
     */
    public void onBindGenericViewHolder(GenericItemViewHolder holder, int position) {
        GenericItem item = (GenericItem) data.get(position);
        holder.b.tvTitle.setText(item.title);
        if (item.primaryImgId > -1) {
            holder.b.ivImgPrimary.setImageResource(item.primaryImgId);
            holder.b.ivImgPrimary.setVisibility(View.VISIBLE);
        } else {
            holder.b.ivImgPrimary.setVisibility(View.GONE);
        }
        if (item.accessoryImgId > -1) {
            holder.b.ivImgAccessory.setImageResource(item.accessoryImgId);
            holder.b.ivImgAccessory.setVisibility(View.VISIBLE);
        } else {
            holder.b.ivImgAccessory.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a reused holder reports the id of the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedListener.onCellClicked(item.id);
            }
        });
    }

    /**
     * Binds a transaction row: title, a date line prefixed by the current user's role, a colored
     * status badge and a thumbnail, and forwards taps to onTxnClicked. The price view is always
     * hidden.
     */
    public void onBindTxnViewHolder(TransactionViewHolder holder, int position) {
        TxnProfileItem item = (TxnProfileItem) data.get(position);

        // Title
        holder.b.tvPostTitle.setText(item.transaction.productTitle);

        // Date
        if (item.transaction.getDate() != null) {
            // Role prefix: "Purchased " when the current user id is found in purchaserUid,
            // otherwise "Sold " when found in sellerUid, otherwise no prefix before the formatted
            // date.
            String type = "";
            if (item.transaction.purchaserUid.contains(HopUp.getCurrentFirebaseUserId())) {
                type = "Purchased ";
            } else if (item.transaction.sellerUid.contains(HopUp.getCurrentFirebaseUserId())) {
                type = "Sold ";
            }
            holder.b.tvPurchaseDate.setText(type + DateUtils.getShortMonthDayAndYearWithTime(item.transaction.getDate()));
        }

        // Price
        holder.b.tvPrice.setVisibility(View.GONE);

        // Status
        Boolean isBuyer = item.transaction.purchaserUid.contains(HopUp.getCurrentFirebaseUserId());
        // Set whenever a branch below decides a badge applies; if it stays false the container is
        // hidden at the end, covering every status not handled here.
        Boolean showStatus = false;
        // Pending transactions pick the badge from shippingStatus: 3 is orange ("Not shipped" for
        // the buyer, "Time to ship" for the seller), 2 is blue "Shipped", and 1 is green
        // "Delivered" unless the buyer has not yet left a review. For example a seller viewing a
        // pending sale with shippingStatus 3 sees an orange "Time to ship".
        if (item.transaction.status == Transaction.STATUS_PENDING) {
            showStatus = true;
            holder.b.llStatusContainer.setVisibility(View.VISIBLE);
            if (item.transaction.shippingStatus == 3) {
                holder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                if (isBuyer) {
                    holder.b.tvStatus.setText("Not shipped");
                } else {
                    holder.b.tvStatus.setText("Time to ship");
                }
            } else if (item.transaction.shippingStatus == 2) {
                holder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_blue));
                holder.b.tvStatus.setText("Shipped");
            } else if (item.transaction.shippingStatus == 1) {
                if (isBuyer && item.transaction.reviewFromBuyerId == null) {
                    holder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                    holder.b.tvStatus.setText("Action required");
                } else {
                    holder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_green));
                    holder.b.tvStatus.setText("Delivered");

                }
            } else {
                // Any other shippingStatus hides the badge here, since showStatus is already true
                // and the final check would not.
                holder.b.llStatusContainer.setVisibility(View.GONE);
            }
        } else if (!isBuyer && item.transaction.status == Transaction.STATUS_COMPLETED) {
            if (item.transaction.reviewFromSellerId == null) {
                showStatus = true;
                holder.b.llStatusContainer.setVisibility(View.VISIBLE);
                holder.b.llStatusBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_orange));
                holder.b.tvStatus.setText("Action required");
            }
        }
        if (!showStatus) {
            holder.b.llStatusContainer.setVisibility(View.GONE);
        }

        // Thumbnail
        if (item.transaction.productThumbnailPath != null) {
            // A path that Util.toUri turns into a Uri is loaded through
            // StorageUtil.loadPublicImage; otherwise it is treated as relative and prefixed with
            // the storage base URL.
            if (Util.toUri(item.transaction.productThumbnailPath) != null) {
                StorageUtil.loadPublicImage(new RequestOptions().centerInside(), Util.toUri(item.transaction.productThumbnailPath), holder.b.ivThumbnail);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerInside();
                Glide.with(context)
                        .load(StorageUtil.getStorageBaseUrl() + item.transaction.productThumbnailPath)
                        .apply(options)
                        .into(holder.b.ivThumbnail);
            }
        } else {
            // Clearing cancels any pending Glide load into this reused view, and the drawable is
            // reset so an earlier row's thumbnail does not stay visible.
            Glide.with(context).clear(holder.b.ivThumbnail);
            holder.b.ivThumbnail.setImageDrawable(null);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedListener.onTxnClicked(item.transaction);
            }
        });
    }

    /**
     * Shows how many approved, unpaid promotions are waiting, using the length of the JSON array
     * of post ids. The word is singular only for exactly one: a length of 3 reads "You have 3
     * promotions ready for payment.", and 0 reads "You have 0 promotions ready for payment."
     */
    public void onBindPromotionsApprovedAndUnpaidViewHolder(PromotionsApprovedAndUnpaid holder, int position) {
        PromotionsCountTableItem item = (PromotionsCountTableItem) data.get(position);
        String s = "promotion";
        if (item.approvedAndUnpaidPromoPostsIdsArray.length() != 1) {
            s = "promotions";
        }
        holder.b.tvTitle.setText("You have " + item.approvedAndUnpaidPromoPostsIdsArray.length() + " " + s + " ready for payment.");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedListener.onApprovedAndUnpaidPromoPostsClicked();
            }
        });
    }

    public void onBindSimpleLabelViewHolder(SimpleLabelViewHolder holder, int position) {
        // This local shadows the labelItem field; it reads whichever label item sits at this
        // position.
        LabelItem labelItem = (LabelItem) data.get(position);
        holder.b.tvTitle.setText(labelItem.text);
    }

    /**
     * Binds the profile card from item.user: rating, review count, admin badge, name, bio, photo,
     * premium background, action buttons, vouchers, member-since text and verified icon. A null
     * user returns before any view is touched, so the card keeps its earlier content.
     */
    public void onBindProfileInfoViewHolder(ProfileInfoViewHolder holder, int position) {
        ProfileInfoItem item = (ProfileInfoItem) data.get(position);
        if (item.user == null) return;
        // Ratings
        holder.b.rbRatingBar.setRating((float) item.user.reviewsAvgRating);
        // Singular only for a count of 1, so 0 gives "0 reviews" and 1 gives "1 review".
        String reviewCountText = item.user.reviewsCount == 1 ? "1 review" : item.user.reviewsCount + " reviews";
        holder.b.tvRatings.setText(reviewCountText);

        // Admin badge
        if (item.user.getAccountType() == 2) {
            holder.b.tvAdmin.setVisibility(View.VISIBLE);
        } else {
            holder.b.tvAdmin.setVisibility(View.GONE);
        }

        // Name
        holder.b.tvName.setText(item.user.getDisplayName());

        // Bio
        String bio = item.user.getBio();
        holder.b.tvBio.setText(bio);
        holder.b.tvBio.setVisibility(View.VISIBLE);

        // Photo
        StorageUtil.loadProfileImage(item.user.getId(), holder.b.civPhoto, R.drawable.profile_placeholder_dark, item.forceRefreshProfilePic);
        if (item.forceRefreshProfilePic) {
            item.forceRefreshProfilePic = false;
        }

        // Premium Card
        if (PremiumUtil.isPremium(item.user)) {
            holder.b.ivPremiumBg.setVisibility(View.VISIBLE);
        } else {
            holder.b.ivPremiumBg.setVisibility(View.GONE);
        }

        // Bell / Edit button
        if (!holder.b.ibBell.hasOnClickListeners()) {
            holder.b.ibBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedListener.onBellClicked();
                }
            });
        }
        holder.b.bMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedListener.onMessageClicked();
            }
        });


        // On the current user's own profile the bell becomes a settings button and Message becomes
        // Edit Profile; the listeners stay the same, so the receiving listener decides what each
        // tap does.
        if (isCurrentUserProfile) {
            holder.b.ibBell.setImageResource(R.drawable.ic_settings_black_24dp);
            holder.b.bMessage.setText("Edit Profile");
        } else {
            Log.d("cw", "isSubscribed: " + item.user.getPostNotificationStatus());
            // A notification status of 1 shows bell_on and 0 shows bell_off; any other value
            // leaves the icon as it was.
            if (item.user.getPostNotificationStatus() == 1) {
                holder.b.ibBell.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bell_on));
            } else if (item.user.getPostNotificationStatus() == 0) {
                holder.b.ibBell.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bell_off));
            }
            holder.b.bMessage.setText("Message");
        }

        // Vouchers button
        if (item.user.voucherCount >= 0) {
            holder.b.bVouchers.setText(item.user.voucherCount + (item.user.voucherCount == 1 ? " Voucher" : " Vouchers"));
        } else {
            holder.b.bVouchers.setText("");
        }
        holder.b.bVouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedListener.onVouchersClicked();
            }
        });

        // Member since
        if (item.user.memberSince != null) {
            holder.b.tvMemberSince.setText(item.user.memberSince);
        } else {
            holder.b.tvMemberSince.setText(null);
        }

        if (!holder.b.llReviewContainer.hasOnClickListeners()) {
            holder.b.llReviewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedListener.onReviewsClicked();
                }
            });
        }
        // The verified icon shows only for verificationStatus 1.
        holder.b.ivVerified.setVisibility(item.user.verificationStatus == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Overriding this lets the items data or type known to the RecyclerView, even before the view has been bound, view holder has assigned and onBind has been run.
     */
    @Override
    public int getItemViewType(int position) {
        // Checks are made in this order against the item's class; any ProfileItem subclass not
        // listed falls back to VIEW_TYPE_PROFILE_INFO.
        if (data.get(position) instanceof ProfileInfoItem) {
            return VIEW_TYPE_PROFILE_INFO;
        } else if (data.get(position) instanceof PostItem) {
            return VIEW_TYPE_POST;
        } else if (data.get(position) instanceof LabelItem) {
            return VIEW_TYPE_LABEL;
        } else if (data.get(position) instanceof PromotionsCountTableItem) {
            return VIEW_TYPE_PROMOTED_POST_COUNT;
        } else if (data.get(position) instanceof ListSectionHeaderItem) {
            return VIEW_TYPE_SECTION_HEADER;
        } else if (data.get(position) instanceof TxnProfileItem) {
            return VIEW_TYPE_TXN;
        } else if (data.get(position) instanceof GenericItem) {
            return VIEW_TYPE_GENERIC;
        } else if (data.get(position) instanceof SpacerItem) {
            return VIEW_TYPE_SPACER;
        }
        return VIEW_TYPE_PROFILE_INFO;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * These values link getItemViewType to onCreateViewHolder and must stay distinct from one
     * another.
     */
    private static final int VIEW_TYPE_PROFILE_INFO = 0;
    private static final int VIEW_TYPE_POST = 1;
    private static final int VIEW_TYPE_LABEL = 2;
    private static final int VIEW_TYPE_PROMOTED_POST_COUNT = 3;
    private static final int VIEW_TYPE_SECTION_HEADER = 4;
    private static final int VIEW_TYPE_TXN = 5;
    private static final int VIEW_TYPE_LOADING = 6;
    private static final int VIEW_TYPE_GENERIC = 7;
    private static final int VIEW_TYPE_SPACER = 8;

    /**
     * Data for the profile card; forceRefreshProfilePic is consumed by the bind method, and
     * profileBlocked is not read in this adapter.
     */
    public static class ProfileInfoItem extends ProfileItem {
        public User user;
        public Boolean forceRefreshProfilePic = false;
        public Boolean profileBlocked = false;
    }

    public static class LabelItem extends ProfileItem {
        public String text;
    }

    public static class PostItem extends ProfileItem {
        public Post post;


        public PostItem(Post post) {
            this.post = post;
        }


        /**
         * Wraps each post in a PostItem, keeping the input order; an empty input gives an empty
         * list.
         */
        public static List<PostItem> getObjectsFromPosts(List<Post> posts) {
            List<PostItem> postItems = new ArrayList<>();
            for (int i = 0; i < posts.size(); i++) {
                PostItem item = new PostItem(posts.get(i));
                postItems.add(item);
            }
            return postItems;
        }
    }

    /**
     * Holds the ids of approved, unpaid promoted posts; only the array's length is shown.
     */
    public static class PromotionsCountTableItem extends ProfileItem {
        public JSONArray approvedAndUnpaidPromoPostsIdsArray;
    }

    public static class TxnProfileItem extends ProfileItem {
        public Transaction transaction;

        public TxnProfileItem(Transaction transaction) {
            this.transaction = transaction;
        }

        /**
         * Wraps each transaction in a TxnProfileItem, keeping the input order.
         */
        public static ArrayList<TxnProfileItem> getObjectsFromTxns(List<Transaction> transactions) {
            ArrayList<TxnProfileItem> txnProfileItems = new ArrayList<>();
            TxnProfileItem txnProfileItem;
            for (int i = 0; i < transactions.size(); i++) {
                txnProfileItem = new TxnProfileItem(transactions.get(i));
                txnProfileItems.add(txnProfileItem);
            }
            return txnProfileItems;
        }
    }

    /**
     * Non-static inner classes like this one can only be created through an adapter instance, as
     * setupForSellingTab and invalidatePosts do.
     */
    public class LoadingItem extends ProfileItem {

    }


    public class ListSectionHeaderItem extends ProfileItem {
        public String title;

        public ListSectionHeaderItem(String title) {
            this.title = title;
        }
    }

    public class GenericItem extends ProfileItem {
        public String title;
        public String id;
        /**
         * -1 means no image; any value above -1 is passed to setImageResource.
         */
        public int primaryImgId = -1;
        public int accessoryImgId = -1;
    }

    public class SpacerItem extends ProfileItem {
    }

    /**
     * Empty common base type that lets data hold every row kind; the view type comes from the
     * subclass.
     */
    public static class ProfileItem {

    }

    /**
     * Each holder class wraps a generated view binding and exposes it as b. Its static getView
     * inflates the layout with attachToRoot false, because RecyclerView attaches the row itself.
     */
    public static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public ListItemSpacerBinding b;

        public SpacerViewHolder(ListItemSpacerBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemSpacerBinding b = ListItemSpacerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SpacerViewHolder(b);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ListItemLoadingBinding b;

        public LoadingViewHolder(ListItemLoadingBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemLoadingBinding b = ListItemLoadingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LoadingViewHolder(b);
        }
    }

    public static class GenericItemViewHolder extends RecyclerView.ViewHolder {
        public ListItemGenericBinding b;

        public GenericItemViewHolder(ListItemGenericBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemGenericBinding b = ListItemGenericBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GenericItemViewHolder(b);
        }
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public ListItemTxnBinding b;

        public TransactionViewHolder(ListItemTxnBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemTxnBinding b = ListItemTxnBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TransactionViewHolder(b);
        }
    }

    public static class ProfileInfoViewHolder extends RecyclerView.ViewHolder {
        public ListItemProfileInfoBinding b;

        public ProfileInfoViewHolder(ListItemProfileInfoBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemProfileInfoBinding b = ListItemProfileInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProfileInfoViewHolder(b);
        }
    }

    public static class SimpleLabelViewHolder extends RecyclerView.ViewHolder {
        public ListItemSimpleLabelBinding b;

        public SimpleLabelViewHolder(ListItemSimpleLabelBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemSimpleLabelBinding b = ListItemSimpleLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SimpleLabelViewHolder(b);
        }
    }

    public static class PromotionsApprovedAndUnpaid extends RecyclerView.ViewHolder {
        public ListItemPromotionsApprovedAndUnpaidBinding b;

        public PromotionsApprovedAndUnpaid(ListItemPromotionsApprovedAndUnpaidBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemPromotionsApprovedAndUnpaidBinding b = ListItemPromotionsApprovedAndUnpaidBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PromotionsApprovedAndUnpaid(b);
        }
    }

    /**
     * Callbacks for taps on adapter rows. onCellClicked receives a GenericItem id, onPostClicked
     * and onTxnClicked receive the tapped row's model, and the rest come from the profile card or
     * the promotions row.
     */
    public interface OnProfileItemsClickedListener {
        void onBellClicked();

        void onMessageClicked();

        void onPostClicked(Post post);

        void onCellClicked(String id);

        // Reviews bar
        void onReviewsClicked();

        void onVouchersClicked();

        void onApprovedAndUnpaidPromoPostsClicked();

        void onTxnClicked(Transaction transaction);
    }


}
