/*
 * Shows one user's profile as a RecyclerView list whose first row is a header item. The profile is
 * either the signed-in user's own or another user's, picked by the user id in the fragment
 * arguments. onCreateView binds the layout, wires listeners and the adapter in initialize, then
 * loads the user through DataManager. The load callback fills the header and, on the initial
 * delivery, calls refreshData: that fetches transactions and approved-but-unpaid promotions for
 * the own profile, or all posts for another user, into ProfileDataController. invalidateTabView
 * pushes those results into ProfileAdapter once no tracked download is running, and the profile,
 * voucher, post and promotion requests share one per-fragment tag that onStop cancels.
 */
package com.elrania.android.view.fragment.Profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.AnalyticsEventManager;
import com.elrania.android.Managers.managers.BlockUsersManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentProfileBinding;
import com.elrania.android.model.AnalyticEvent;
import com.elrania.android.model.Post;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.User;
import com.elrania.android.model.UserVoucher;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;
import com.elrania.android.net.api.Listeners.JSONArrayResponseListener;
import com.elrania.android.net.api.Listeners.VouchersResponseListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.request.ReportUserRequest;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.SharedPrefUtil;
import com.elrania.android.view.activity.BalancesActivity;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.activity.BuyingPostsActivity;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.elrania.android.view.activity.EditProfileActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.activity.PromoPostRequestActivity;
import com.elrania.android.view.activity.ReportUserActivity;
import com.elrania.android.view.activity.SellerAnalyticsActivity;
import com.elrania.android.view.activity.SellingPostsActivity;
import com.elrania.android.view.activity.SettingsActivity;
import com.elrania.android.view.activity.TransactionStatusActivity;
import com.elrania.android.view.activity.UserReviews;
import com.elrania.android.view.activity.VouchersActivity;
import com.elrania.android.view.adapter.ProfileAdapter;
import com.elrania.android.view.fragment.BaseFragment;
import com.elrania.android.view.fragment.Vouchers.VouchersFragment;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The header item, the adapter and the listeners are rebuilt on each onCreateView, while
 * dataController and promotionsCountTableItem live as long as the fragment instance.
 */
public class ProfileFragment extends BaseFragment {

    //ProfileDataController
    private ProfileDataController dataController = new ProfileDataController();
    /**
     * A single promotions row instance is reused for every refresh.
     * invalidatePromosApprovedAndUnpaidView inserts it at index 1, right below the header, or
     * removes it, and its contains() check on this same instance keeps it from being added twice.
     */
    ProfileAdapter.PromotionsCountTableItem promotionsCountTableItem = new ProfileAdapter.PromotionsCountTableItem();

    // Globals
    private static final String KEY_USER_ID = "USER_ID";
    /**
     * This is read from the arguments in initialize, so it is null until onCreateView runs.
     * isProfileOfCurrentUser treats a null value as not the current user and shows the error view.
     */
    private String userId;
    /**
     * This stays null until a profile load succeeds. The bell, message, vouchers, reviews, block
     * and hide actions all dereference it, so they depend on the header having loaded first.
     */
    private User user;
    /**
     * A random value per fragment instance, passed with the profile, voucher, post and promotion
     * requests. This lets onStop cancel just this fragment's pending requests and leave other
     * profile fragments' requests alone.
     */
    public String profileFragReqsId = UUID.randomUUID().toString(); // Used for network requests.

    //Adapter
    ProfileAdapter profileAdapter;

    //for the recyclerViewItemType.Profile, there is only one elemnet
    ProfileAdapter.ProfileInfoItem profileInfoItem;

    /**
     * The view binding is replaced on each onCreateView, and callbacks that arrive later use
     * whichever binding is current.
     */
    FragmentProfileBinding b;

    /**
     * loadData sets this and selectedInTabBar checks it, so selecting the tab starts the full
     * persisted-plus-API load at most once per fragment instance.
     */
    Boolean hasLoadedFullData = false;
    /**
     * These listeners are kept in fields so onDestroyView can unregister exactly the instances
     * this fragment registered.
     */
    private NotificationManager.NotificationListener notificationListener;
    private NotificationManager.CurrentUsersPostsUpdatedListener postsUpdatedListener;
    private User.UserDataChangedListener userDataChangedListener;

    /**
     * The user id goes into the arguments bundle rather than a field, so it survives fragment
     * recreation. initialize and onCreateView read it back from there.
     */
    public static ProfileFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentProfileBinding.inflate(inflater, container, false);

        View v = b.getRoot();

        // initialize has to run before any load starts, because it creates the header item and the
        // adapter that the load callbacks write into.
        initialize();

        // Another user's profile is fetched in full right away. The signed-in user's own profile
        // shows only cached data here and waits for selectedInTabBar to call loadData.
        if (!HopUp.getCurrentHopUpUser().getId().equalsIgnoreCase(getArguments().getString(KEY_USER_ID))) {
            Log.d("Profile", "onCreateView()");
            loadData();
        } else {
            loadUserFromCacheOnly();
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("cw", "requestCode: " + requestCode + " - resultCode: " + resultCode + " - intent: " + data);
        // Request code 10 is the one onPostClicked uses when it opens PostDetailsActivity. An OK
        // result from that screen reloads posts or transactions through refreshData.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            refreshData();
        } else if (requestCode == Constants.RequestCodes.EDIT_PROFILE && data != null) {
            if (data.getBooleanExtra(EditProfileActivity.didChangePicIntentKey, false)) {
                Log.d("cw", "Changed profile pic");
                // Item 0 is always the header row. The flag asks the header to reload the picture,
                // because a changed picture may not show otherwise.
                profileInfoItem.forceRefreshProfilePic = true;
                profileAdapter.notifyItemChanged(0);
            }

            // The edit screen returns the user under the "user" extra. When present, it replaces
            // both the fragment's user and the header's user so later actions see the edited
            // values.
            User potentiallyUpdatedUser = data.getParcelableExtra("user");

            //potentiallyUpdatedUser is the same data as user because it gets passed from here and back through
            if (potentiallyUpdatedUser != null) {
                this.user = potentiallyUpdatedUser;
                Log.d("cw", "user bio: " + this.profileInfoItem.user.getBio());
                this.profileInfoItem.user = user;
                profileAdapter.notifyItemChanged(0);
            }
        } else if (requestCode == VouchersFragment.REQUEST_CODE_VOUCHER_UPDATED && resultCode == Activity.RESULT_OK) {
            // After the vouchers screen reports a change, only the voucher count is fetched again.
            refreshVouchers();
        } else {
            // Request codes this fragment doesn't handle are passed on to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("Profile", "onStop() - " + userId);
        // Cancel network
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(profileFragReqsId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners registered in initialize are removed here; otherwise the managers would keep
        // calling into a fragment whose views are gone.
        NotificationManager.instance().removeListener(notificationListener);
        NotificationManager.instance().removeCurrentUsersPostsUpdatedLisener(postsUpdatedListener);
        User currentUser = HopUp.getCurrentHopUpUser();
        // The current user holds only one listener slot. It is cleared only when it still holds
        // this fragment's listener, so a listener set by another fragment is left in place.
        if (currentUser != null && currentUser.userDataChangedListener == userDataChangedListener) {
            currentUser.userDataChangedListener = null;
        }
    }

    // Lifecycle
    public void selectedInTabBar() {
        // The first selection triggers the full load. Later selections do nothing, because
        // loadData has already set the flag.
        if (!hasLoadedFullData) {
            Log.d("Profile", "selectedInTabBar()");
            loadData();
        }
    }

    // Initialize
    private void initialize() {
        Log.d("cw", "isProfileOfCurrentUser: " + isProfileOfCurrentUser());
        userId = getArguments().getString(KEY_USER_ID);
        // On the own profile the overflow menu and back arrow are hidden, and the title is fixed
        // to "Profile".
        if (isProfileOfCurrentUser()) {  // Initializing current user's profile
            b.toolbar.setTitle("Profile");
            b.ivMore.setVisibility(View.GONE);
            b.ivBack.setVisibility(View.GONE);

            //Only show b.ivCard if the user's country is US
            if (CountryUtil.getUserCountryCode(HopUp.getContext()).equalsIgnoreCase("us")) {
                b.ivCard.setVisibility(View.VISIBLE);
            } else {
                b.ivCard.setVisibility(View.GONE);
            }

            // Only the own profile listens for subscription changes and for updates to the current
            // user's posts.
            setupUserDataChangedListener();

        } else {  // Initializing another user's profile
            //Send 'profile viewed' event
            AnalyticsEventManager.instance().record(new AnalyticEvent("profile_view", userId, Calendar.getInstance().getTime()));

            b.ivMore.setVisibility(View.VISIBLE);
            b.ivBack.setVisibility(View.VISIBLE);
            b.ivCard.setVisibility(View.GONE);

            AnalyticsUtils.viewedOtherUserProfile(getContext());
        }

        // Notification listeners are registered on every view creation, and onDestroyView removes
        // them to keep the pair balanced.
        initializeNotificationListeners();
        initializeSwipeToRefresh();

        setupAdapter();

        // Both overlays start hidden. This also clears the error view that isProfileOfCurrentUser
        // shows when it is called before userId is assigned.
        showLoadingProfileView(false);
        showErrorView(false);

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        b.ivCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardClicked();
            }
        });

        b.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClicked();
            }
        });

        b.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClicked();
            }
        });
    }

    //adapter
    private void setupAdapter() {
        // A fresh header item is created and placed at data index 0. Every header update relies on
        // that position when it calls notifyItemChanged(0).
        profileInfoItem = new ProfileAdapter.ProfileInfoItem();
        b.rvProfile.setLayoutManager(new LinearLayoutManager(getContext()));
        profileAdapter = new ProfileAdapter(getContext());
        profileAdapter.isCurrentUserProfile = (isProfileOfCurrentUser());
        profileAdapter.data.add(profileInfoItem);
        // The field keeps the decoration added last time, so it can be removed before a new one is
        // added and dividers are not stacked.
        b.rvProfile.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        b.rvProfile.addItemDecoration(dividerItemDecoration);

        //the callback that will let us know if the user clicked the message, bell badge icon or clicked on a post cell
        ProfileAdapter.OnProfileItemsClickedListener itemsClickedListener = new ProfileAdapter.OnProfileItemsClickedListener() {

            // On the own profile the bell opens settings; on another user's profile it toggles
            // post notifications.
            @Override
            public void onBellClicked() {
                //MARK: - Respond to the bell badge icon
                if (isProfileOfCurrentUser()) {
                    navigateToSettings();
                } else {
                    onBellPressed();
                }

            }

            // On the own profile the message button opens the edit screen for a result.
            // onActivityResult handles that result under EDIT_PROFILE.
            @Override
            public void onMessageClicked() {
                //MARK: - Respond to the message button
                if (isProfileOfCurrentUser()) {
                    startActivityForResult(EditProfileActivity.newIntent(getContext(), user), Constants.RequestCodes.EDIT_PROFILE);
                } else {
                    startActivity(ConversationDetailsActivity.newIntent(getContext(), user.getId(),
                            user.getDisplayName(), null, null, null));
                }

            }

            @Override
            public void onPostClicked(Post post) {
                //MARK: - Respond to Post cell was clicked
                startActivityForResult(PostDetailsActivity.newIntent(getContext(), post, null, "profile", false, false), 10);

            }

            @Override
            public void onVouchersClicked() {
                // This launch is for a result so that a change made in the vouchers screen
                // triggers refreshVouchers.
                startActivityForResult(VouchersActivity.newIntent(getContext(), user), VouchersFragment.REQUEST_CODE_VOUCHER_UPDATED);
            }

            @Override
            public void onApprovedAndUnpaidPromoPostsClicked() {
                try {
                    // Only the first id in the approved-and-unpaid array is opened.
                    // JSONArray.getInt throws JSONException when the array is empty or the entry
                    // isn't a number, and the click is then ignored.
                    int apprvdAndUnpaidId = promotionsCountTableItem.approvedAndUnpaidPromoPostsIdsArray.getInt(0);
                    startActivity(PromoPostRequestActivity.newIntent(HopUp.getContext(), null, apprvdAndUnpaidId));
                } catch (JSONException ex) {
                    // No promoted post id to open; ignored.
                }

            }

            @Override
            public void onReviewsClicked() {
                startActivity(UserReviews.newIntent(getContext(), user));
            }

            @Override
            public void onTxnClicked(Transaction txn) {
                startActivity(TransactionStatusActivity.newIntent(getContext(), txn.id));
            }

            @Override
            public void onCellClicked(String cellId) {
                // Cell ids that match none of these cases are ignored.
                switch (cellId) {
                    case "analytics":
                        startActivity(SellerAnalyticsActivity.newIntent());
                        break;
                    case "buying":
                        startActivity(BuyingPostsActivity.newIntent(userId));
                        break;
                    case "selling":
                        startActivity(SellingPostsActivity.newIntent(userId));
                        break;
                    // This case casts the host activity to BaseActivity, so it works only when the
                    // fragment is hosted by one.
                    case "sell":
                        ((BaseActivity) getActivity()).showSell();
                        break;
                    case "share":
                        onPressShareMyProfile();
                        break;
                }
            }
        };

        profileAdapter.clickedListener = itemsClickedListener;

        b.rvProfile.setAdapter(profileAdapter);
    }
    // Initializing swipe to refresh
    protected void initializeSwipeToRefresh() {
        // A swipe reloads the user. The spinner is stopped in invalidateTabView after the
        // follow-up refreshData results arrive.
        b.srlPosts.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUser(userId);
            }
        });
        b.srlPosts.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    // Notification Listeners
    private void initializeNotificationListeners() {
        //in this "case", we only have one listener
        notificationListener = new NotificationManager.NotificationListener() {
            @Override
            public void onEvent(String event, HashMap dataDict) {
                // Each event key gets its own handling; events that match no key are ignored.
                if (event == Constants.NotificationKeys.DidPayForAPromotedPost) {
                    refreshPromotionsApprovedAndUnpaid();
                } else if (event == Constants.NotificationKeys.CompletedAPurchase) {

                    // After a purchase, the own profile refreshes transactions. Another user's
                    // profile reloads posts only when the event's seller_uid contains this
                    // profile's id; for example, seller_uid "u7" on profile "u7" triggers
                    // refreshData.
                    if (isProfileOfCurrentUser()) {
                        refreshTransactions();
                    } else if (dataDict != null && String.valueOf(dataDict.get("seller_uid")) != null && String.valueOf(dataDict.get("seller_uid")).contains(user.getId())) {
                        refreshData();
                    }
                } else if (event == Constants.NotificationKeys.RefreshTransactions && isProfileOfCurrentUser()) {
                    refreshTransactions();
                }
            }
        };

        NotificationManager.instance().addListener(notificationListener);
    }

    private void setupUserDataChangedListener() {
        // A subscription change on the current user reloads that user's profile, using the
        // persisted and API data.
        userDataChangedListener = new User.UserDataChangedListener() {
            @Override
            public void subscriptionStateChanged(int newSubscriptionValue) {
                //lets reload the data
                loadUser(HopUp.getCurrentHopUpUser().getId());
            }
        };
        // This assignment replaces any listener already set on the current user. onDestroyView
        // clears the slot only if it still holds this listener.
        HopUp.getCurrentHopUpUser().userDataChangedListener = userDataChangedListener;

        // When the current user's posts change, the own-profile branch of refreshData refetches
        // transactions and promotions.
        postsUpdatedListener = new NotificationManager.CurrentUsersPostsUpdatedListener() {
            @Override
            public void currentUsersPostsUpdated() {
                //lets reload the data
                refreshData();
            }
        };

        NotificationManager.instance().addCurrentUsersPostsUpdatedLisener(postsUpdatedListener);
    }


    // Block users Manager
    private Boolean hasCurrentUserBlockedUser() {
        // This tells whether the viewer has blocked this profile's user. It is combined with the
        // reverse check for profileBlocked and for the bell.
        return BlockUsersManager.instance().hasCurrentUserBlockedUser(userId);
    }

    private Boolean currentUserIsBlockedByThisUser() {
        // This is the reverse direction: whether this profile's user has blocked the viewer.
        return BlockUsersManager.instance().isCurrentUserBlocked(userId);
    }

    // Load/Refresh Data
    private void loadData() {
        // The flag is set before the request starts, so a second tab selection during the load
        // does not start another one.
        hasLoadedFullData = true;

        loadUser(userId);
    }

    /**
     * Shows the loading text, then asks DataManager for persisted and API data. Each success
     * updates the header, and only an initial-data delivery goes on to refreshData. A failure
     * swaps the loading text for the error view and the API message.
     */
    private void loadUser(String userID) {

        //Add the loading view to the header
        showLoadingProfileView(true);

        DataManager.dm_GetUserProfileListener userListener = new DataManager.dm_GetUserProfileListener() {
            @Override
            public void onSuccess(User user, Boolean isInitialData) {

                // No context means the fragment is detached. Returning here keeps the callback
                // from touching views or resources that are gone.
                if (getContext() == null) {
                    return;
                }

                showLoadingProfileView(false);
                showErrorView(false);
                Log.d("cw", "onSuccessfulGetUser - " + user.getId());
                ProfileFragment.this.user = user;
                //Lets update our profileInfoItem
                ProfileFragment.this.profileInfoItem.user = user;
                // The header is marked blocked when either side has blocked the other.
                ProfileFragment.this.profileInfoItem.profileBlocked = hasCurrentUserBlockedUser() || currentUserIsBlockedByThisUser();
                profileAdapter.notifyItemChanged(0);

                if (!isProfileOfCurrentUser()) {
                    // Another user's first name becomes the toolbar title. The own profile keeps
                    // the "Profile" title set in initialize.
                    b.toolbar.setTitle(user.getFirstName());
                }
                // Only the delivery flagged as initial data starts refreshData; other deliveries
                // just update the header.
                if (isInitialData) {
                    refreshData();
                }

            }

            @Override
            public void onFailure(APIResponse resp) {
                Log.d("cw", "onFailedGetUser");

                showLoadingProfileView(false);
                showErrorView(true);
                // The error view's retry button calls loadUser again.
                showAPIResponseMessage(resp);
            }
        };

        DataManager.getUserProfile(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API), userID, profileFragReqsId, userListener);
    }

    /**
     * Reads only persisted data and shows no loading text. It redraws posts from whatever
     * dataController already holds instead of downloading them, which is how the own profile first
     * appears before a full load.
     */
    private void loadUserFromCacheOnly() {
        DataManager.dm_GetUserProfileListener userListener = new DataManager.dm_GetUserProfileListener() {
            @Override
            public void onSuccess(User user, Boolean isInitialData) {
                if (getContext() == null && user != null) {
                    return;
                }

                //Lets update our profileInfoItem
                ProfileFragment.this.user = user;
                ProfileFragment.this.profileInfoItem.user = user;
                ProfileFragment.this.profileInfoItem.profileBlocked = hasCurrentUserBlockedUser() || currentUserIsBlockedByThisUser();
                profileAdapter.notifyItemChanged(0);

                if (!isProfileOfCurrentUser()) {
                    b.toolbar.setTitle(user.getFirstName());
                }

                // The posts are redrawn from the controller's current contents; no download is
                // started here.
                profileAdapter.invalidatePosts(dataController);

            }

            @Override
            public void onFailure(APIResponse resp) {
                Log.d("cw", "onFailedGetUser");

                showLoadingProfileView(false);
                showErrorView(true);
                showAPIResponseMessage(resp);

            }
        };

        DataManager.getUserProfile(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED), userId, profileFragReqsId, userListener);
    }

    /**
     * Fetches this user's voucher list only to count it. The count is written into user, so user
     * must already be loaded.
     */
    private void refreshVouchers() {
        VouchersResponseListener vouchersListener = new VouchersResponseListener() {
            @Override
            public void onSuccess(List<UserVoucher> vouchers) {
                Log.d("cw", "refreshVouchers() - vouchers.size(): " + vouchers.size());
                // Only the count is updated so the picture and other details don't reload.
                user.voucherCount = vouchers.size();
                // Only the header row shows the voucher count, so only item 0 is redrawn.
                profileAdapter.notifyItemChanged(0);
            }

            @Override
            public void onFailure(APIResponse resp) {
                ProfileFragment.this.showAPIResponseMessage(resp);
            }
        };

        API.getVouchers(this.userId, this.profileFragReqsId, vouchersListener);
    }

    /**
     * The own profile refreshes transactions and approved-but-unpaid promotions, while another
     * user's profile downloads all of their posts. Each path ends in invalidateTabView.
     */
    private void refreshData() {
        if (isProfileOfCurrentUser()) {
            Log.d("Profile", "refreshData() refreshing txns");
            refreshTransactions();
            refreshPromotionsApprovedAndUnpaid();
        } else {
            Log.d("Profile", "refreshData() downloading all posts");
            // The completion callback calls invalidateTabView, which redraws only if no other
            // tracked download is still running.
            dataController.downloadAllPosts(userId, profileFragReqsId, getContext(), new ProfileDataController.ProfileDataControllerListener() {
                @Override
                public void didDownloadAllPosts() {
                    Log.d("Profile", "didDownloadAllPosts()");
                    invalidateTabView();
                }
            });
        }
    }

    /**
     * The transaction list passed to the callbacks is not read here; invalidateTabView takes the
     * data from dataController. Failure also calls invalidateTabView, so the spinner stops and the
     * list redraws either way.
     */
    private void refreshTransactions() {
        if (!isProfileOfCurrentUser()) {
            return;
        }
        GetTransactionsListener listener = new GetTransactionsListener() {
            @Override
            public void onSuccess(ArrayList<Transaction> transactions) {
                invalidateTabView();
            }

            @Override
            public void onFailure(APIResponse resp) {
                invalidateTabView();
            }
        };

        dataController.downloadTransactions(listener);
    }

    /**
     * On success the id array is stored and the list is redrawn. A failure leaves the previous
     * array and rows unchanged.
     */
    private void refreshPromotionsApprovedAndUnpaid() {
        if (!isProfileOfCurrentUser()) {
            Log.d("ProfileFragment", "Cancelling refresh of promotions approved and unpaid bc this is not current users profile.");
            return;
        }

        JSONArrayResponseListener listener = new JSONArrayResponseListener() {
            @Override
            public void onSuccess(JSONArray response) {
                promotionsCountTableItem.approvedAndUnpaidPromoPostsIdsArray = response;
                invalidateTabView();
            }

            @Override
            public void onFailure(APIResponse resp) {
            }
        };

        API.getApprovedAndUnpaidPromotedPostsIds(profileFragReqsId, listener);
    }

    /**
     * Example: an array [42] inserts the promotions row at index 1, right below the header; a null
     * or empty array removes it. notifyDataSetChanged is used because inserting or removing shifts
     * every later position.
     */
    private void invalidatePromosApprovedAndUnpaidView() {
        if (promotionsCountTableItem.approvedAndUnpaidPromoPostsIdsArray != null && promotionsCountTableItem.approvedAndUnpaidPromoPostsIdsArray.length() > 0) {
            if (!profileAdapter.data.contains(promotionsCountTableItem)) {
                profileAdapter.data.add(1, promotionsCountTableItem);
            }
        } else {
            profileAdapter.data.remove(promotionsCountTableItem);
        }

        profileAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws posts and the promotions row only after both tracked downloads have finished. For
     * example, if transactions are done but sale posts are still downloading, this returns, and
     * the completion of the sale-post download redraws instead.
     */
    private void invalidateTabView() {
        Log.d("cw", "invalidatePostsView()");

        if (dataController.isDownloadingTransactions || dataController.isDownloadingSalePosts) {
            Log.d("Profile", "invalidateTabView() - Something is still downloading, so not refreshing the recycler view yet. txns: " + dataController.isDownloadingTransactions + " - sale: " + dataController.isDownloadingSalePosts);
            return;
        }

        if (b.srlPosts.isRefreshing()) {
            // Stopping the spinner is queued on the view rather than done directly, so it runs
            // after the current callback has returned.
            b.srlPosts.post(new Runnable() {
                @Override
                public void run() {
                    b.srlPosts.setRefreshing(false);
                }
            });
        }

        profileAdapter.invalidatePosts(dataController);
        invalidatePromosApprovedAndUnpaidView();
    }

    // User actions
    private void onBellPressed() {
        Log.d("cw", "onBellPressed");
        GenericResponseListener responseListener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                Log.d("cw", "onSuccess() - updated post notification");
                // By the time this runs the local status has already been flipped, so a value of 1
                // means the viewer just subscribed.
                AnalyticsUtils.changedPostNotificationsStatus(getContext(), user.getPostNotificationStatus() == 1);
            }

            @Override
            public void onFailure(APIResponse resp) {
                // Revert the optimistic toggle
                Log.d("cw", "onFailure() - update post notification");
                // Flipping once more restores the status the user had before the tap.
                user.setPostNotificationStatus(user.getOppositeOfCurrentPostNotificationStatus());
                profileAdapter.notifyItemChanged(0);
                ProfileFragment.this.showAPIResponseMessage(resp);
            }
        };

        if (user.getPostNotificationStatus() == 1) {
            user.setPostNotificationStatus(user.getOppositeOfCurrentPostNotificationStatus());
            profileAdapter.notifyItemChanged(0);
            API.updateUserPostNotificationStatus(this.user.getId(), 0, responseListener);
        } else if (user.getPostNotificationStatus() == 0) {
            if (!hasCurrentUserBlockedUser() && !currentUserIsBlockedByThisUser()) {
                user.setPostNotificationStatus(user.getOppositeOfCurrentPostNotificationStatus());
                profileAdapter.notifyItemChanged(0);
                showPostNotificationsInfoIfNecessary();
                API.updateUserPostNotificationStatus(this.user.getId(), 1, responseListener);
            } else {
                showAlertDialog("Action Disabled", getString(R.string.blocked_subtitle), null);
            }
        }
    }

    /**
     * The notifications explanation is shown only once. The preference flag is stored as soon as
     * the dialog is shown, so closing it without pressing OK still counts as seen.
     */
    private void showPostNotificationsInfoIfNecessary() {
        Boolean hasSeenInfo = SharedPrefUtil.getSharedPreferenceBoolean(getContext(), "hasSeenUserSubscriptionInformationalAlert", false);
        if (!hasSeenInfo) {
            new MaterialDialog.Builder(getContext())
                    .title("Post Notifications!")
                    .content("We'll notify you when this user creates a new post. You can disable post notifications at any time by hitting the bell.")
                    .positiveText("OK")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            SharedPrefUtil.setSharedPreferenceBoolean(getContext(), "hasSeenUserSubscriptionInformationalAlert", true);
        }
    }

    void onRetryClicked() {
        loadUser(userId);
    }

    // Loading/Error Views
    private void showLoadingProfileView(boolean show) {
        // Shows or hides only the loading text; the swipe spinner is handled separately in
        // invalidateTabView.
        b.tvLoading.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    private void showErrorView(boolean show) {
        b.containerError.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Vouchers Dialog
    private void showMoreVoucherInfoDialog() {
        new MaterialDialog.Builder(getContext())
                .title("What's a voucher?")
                .content("A user's voucher number represents how many other users can say they would vouch for this person. For example: 15 vouchers means that 15 people have said this person is trustworthy.")
                .positiveText("Got it")
                .show();
    }

    // Navigation
    private void navigateToSettings() {
        startActivity(SettingsActivity.newIntent(getContext()));
    }

    // Profile Type Methods
    private boolean isProfileOfCurrentUser() {
        String currentFirUserId = HopUp.getCurrentFirebaseUserId();
        Log.d("cw", "isProfileOfCurrentUser() - getCurrentFirebaseUserId(): " + currentFirUserId + " - userId: " + userId);
        if (currentFirUserId == null || userId == null) {
            showErrorView(true);
            return false;
        }
        return currentFirUserId.equals(userId);
    }

    //MORE

    void onMoreClicked() {
        // The menu items are id 1 share, 2 report, 3 block or unblock, and 4 hide or unhide
        // listings. Ids 3 and 4 are added only when a user is loaded and isn't the viewer.
        PopupMenu popup = new PopupMenu(getContext(), b.ivMore);
        popup.getMenu().add(0, 1, 1, "Share profile");
        popup.getMenu().add(0, 2, 2, R.string.report_user);
        if (user != null && !user.getId().equals(HopUp.getCurrentFirebaseUserId())) {
            String blockString = hasCurrentUserBlockedUser() ? "Unblock" : "Block";
            popup.getMenu().add(0, 3, 3, blockString);
            // A viewerHasHiddenListings value of 1 means the viewer has hidden this seller, so the
            // menu offers to unhide.
            String hideListingsStr = this.user.viewerHasHiddenListings == 1 ? "Unhide Seller's Listings" : "Hide Seller's Listings";
            popup.getMenu().add(0, 4, 4, hideListingsStr);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 2) {
                    showReportUserDialog();
                    return true;
                } else if (item.getItemId() == 3) {
                    onPressBlock();
                } else if (item.getItemId() == 1) {
                    onPressShareProfile();
                } else if (item.getItemId() == 4) {
                    // Hide seller's listings
                    onToggleHideSellersListings();
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Unhiding needs no confirmation. In both branches the local flag flips as soon as the request
     * is sent rather than on its response, so the next menu shows the new label right away.
     */
    private void onToggleHideSellersListings() {
        if (this.user.viewerHasHiddenListings == 1) {
            API.unhideUsersListings(this.user.getId(), new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {

                }

                @Override
                public void onFailure(APIResponse resp) {
                    showAPIResponseMessage(resp);
                }
            });
            this.user.viewerHasHiddenListings = 0;
        } else {
            // Hiding asks for confirmation first, and the request and flag change happen only when
            // Confirm is pressed.
            showAlertDialog("Hide Listings From This Seller?", "This will hide this seller's listings in the Home Tab Feed, but not in Search.", "Confirm", "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    API.hideUsersListings(user.getId(), new GenericResponseListener() {
                        @Override
                        public void onSuccess(APIResponse resp) {

                        }

                        @Override
                        public void onFailure(APIResponse resp) {
                            showAPIResponseMessage(resp);
                        }
                    });
                    user.viewerHasHiddenListings = 1;
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Nothing to do
                }
            });
        }
    }

    /**
     * The shared link is the site base string followed by "/p/" and this profile's user id.
     */
    private void onPressShareProfile() {
        AnalyticsUtils.clickedShareProfile();
        ((BaseActivity) getActivity()).shareUrl(getResources().getString(R.string.site_url_base) + "/p/" + userId, "Share profile");
    }

    /**
     * This link uses the signed-in Firebase uid rather than userId, for the share cell on the own
     * profile.
     */
    private void onPressShareMyProfile() {
        AnalyticsUtils.clickedSharedMyProfile();
        ((BaseActivity) getActivity()).shareUrl(getResources().getString(R.string.site_url_base) + "/p/" + HopUp.getCurrentFirebaseUserId(), "Share My Seller Profile");
    }

    /**
     * The current block state decides whether the block or the unblock dialog is shown. A
     * successful change calls loadData, which reloads the user and recomputes profileBlocked for
     * the header.
     */
    private void onPressBlock() {

        if (!hasCurrentUserBlockedUser()) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Block " + user.getDisplayName() + "?")
                    .setMessage("This seller won't be able message you. You also will not be able to message them.")
                    .setPositiveButton("Block", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            API.updateBlockUser(getContext(), true, userId, HopUp.getCurrentFirebaseUserId(), new GenericResponseListener() {
                                @Override
                                public void onSuccess(APIResponse resp) {
                                    AnalyticsUtils.updatedBlockUserStatus(getContext(), true);
                                    loadData();
                                    showAlertDialog(user.getDisplayName() + " Blocked", "You can unblock them anytime from their profile.", null);
                                }

                                @Override
                                public void onFailure(APIResponse resp) {
                                    showAPIResponseMessage(resp);
                                }
                            });
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle("Unblock " + user.getDisplayName() + "?")
                    .setPositiveButton("Unblock", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            API.updateBlockUser(getContext(), false, userId, HopUp.getCurrentFirebaseUserId(), new GenericResponseListener() {
                                @Override
                                public void onSuccess(APIResponse resp) {
                                    AnalyticsUtils.updatedBlockUserStatus(getContext(), false);
                                    loadData();
                                    showAlertDialog(user.getDisplayName() + " Unblocked", null, null);
                                }

                                @Override
                                public void onFailure(APIResponse resp) {
                                    showAPIResponseMessage(resp);
                                }
                            });
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        }
    }

    /**
     * Reporting is handled entirely by ReportUserActivity, which is given only the reported user's
     * id.
     */
    private void showReportUserDialog() {
        startActivity(ReportUserActivity.newIntent(userId));
    }

    private void reportUser(String reportString) {
        String uid = HopUp.getCurrentFirebaseUserId();
        String username = HopUp.getCurrentHopUpUser().getDisplayName();

        new ReportUserRequest().execute(uid, username, userId, reportString, new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                showToast(R.string.reported_user);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                showToast(R.string.reported_user);
            }
        });
    }

    //Clicked Cards
    public void cardClicked() {
        // This opens the balances screen. The card it is wired to shows only on the own profile
        // for US users.
        startActivity(BalancesActivity.newIntent(getContext()));
    }


    /**
     * This holds the divider added by setupAdapter, so the next setupAdapter call can remove it
     * before adding a new one.
     */
    protected DividerItemDecoration dividerItemDecoration;

}
