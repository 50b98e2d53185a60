/*
 * Shows the "For Sale" feed of posts, built on the list and adapter of PostsFragment. For US
 * users, loadPosts builds header rows (welcome intro, promoted posts, search bar, live auctions,
 * category pills) and pages through API.getFeed by start key. Other countries load once through
 * loadPostsFromSearch. Before each feed request the scroll listeners are cleared, and a fresh
 * endless-scroll listener is added in onSuccessfulGetPosts, so only one page request runs at a
 * time. Promoted posts are fetched again on resume when their last successful refresh is missing
 * or stale, and a completed-purchase notification reloads the whole feed.
 */
package com.elrania.android.view.fragment;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.AnalyticsEventManager;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.R;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.GetFeedResponse;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostViewAnalyticEvent;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetFeedResponseListener;
import com.elrania.android.net.api.Listeners.GetPostsListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.PromotedPostUtil;
import com.elrania.android.util.PromptsUtil;
import com.elrania.android.view.EndlessRecyclerOnScrollListener;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.activity.CollectionDetailActivity;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PostsWTSFragment extends PostsFragment {



    /**
     * Set in setupTableView only; the listeners re-added after each page are new instances and are
     * not stored here.
     */
    EndlessRecyclerOnScrollListener endlessScrollListener;
    /**
     * True while a promoted-posts request is in flight, so forceRefreshPromotedPostsIfNecessary
     * does not start a second one; both callbacks reset it.
     */
    public boolean isRefreshingPromotedPosts = false;


    /**
     * Registered in initialize and removed in onDestroyView, so it only reloads posts while the
     * view exists.
     */
    NotificationManager.NotificationListener notificationListener = new NotificationManager.NotificationListener() {
        @Override
        public void onEvent(String key, HashMap<String, Object> data) {
            if (key == Constants.NotificationKeys.CompletedAPurchase) {
                loadPosts();
            }
        }
    };

    /**
     * Handed to the adapter in initialize; it resolves the id through ConfigManager and opens that
     * collection's detail screen.
     */
    public GenericActionListener genericActionListener = new GenericActionListener() {
        @Override
        public void onAction(String id) {
            startActivity(CollectionDetailActivity.newIntent(ConfigManager.getCollection(id)));
        }
    };


    public static PostsWTSFragment newInstance() {
        PostsWTSFragment frag = new PostsWTSFragment();
        return frag;
    }

    public static String getPageTitle() {
        return "For Sale";
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("cw", "PostsWTSFragment - onResume()");
        // Runs on every resume, so a stale promoted-posts section is refreshed even when the feed
        // itself is not reloaded.
        forceRefreshPromotedPostsIfNecessary();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with setupNotificationListener in initialize so the singleton manager does not
        // keep calling into a destroyed view.
        NotificationManager.instance().removeListener(notificationListener);
    }

    @Override
    public void initialize() {
        super.initialize();
        setupNotificationListener();



        // First load runs before the collection listener is attached to the adapter.
        this.loadPosts();

        postAdapter.genericActionListener = genericActionListener;

    }

    @Override
    public void setupTableView() {
        super.setupTableView();


        // The adapter wraps the shared posts list, so later edits to posts appear only after
        // notifyDataSetChanged.
        postAdapter = new PostAdapter(posts);
        postAdapter.setOnItemClickListener(onPostClickListener);
        postAdapter.onAltActionsClickedListener = altActionsClickedListener;
        postAdapter.postActionClickListener = postActionClickListener;
        layoutManager = new LinearLayoutManagerWrapper(getContext());
        b.rvPosts.setLayoutManager(layoutManager);
        b.rvPosts.setAdapter(postAdapter);
        // Removes the previous divider before making a new one, so calling setup again does not
        // stack dividers.
        b.rvPosts.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        b.rvPosts.addItemDecoration(dividerItemDecoration);
        // Drops any earlier scroll listener so only the new endless listener can trigger page
        // loads.
        b.rvPosts.clearOnScrollListeners();
        endlessScrollListener = getEndlessConversationScrollListener(layoutManager);
        b.rvPosts.addOnScrollListener(endlessScrollListener);



        postAdapter.promotedPostsSectionActionListener = new PostAdapter.PromotedPostsSectionActionListener() {
            @Override
            public void onPressHelp() {
                AnalyticsUtils.didViewPromoPostsHelp();
                showAlertDialog(getString(R.string.promo_posts_help_title), getString(R.string.promo_posts_help_subtitle), null);
            }
            @Override
            public void onPromotedPostClicked(Post post) {
                // Records the promoted view with the current time before opening the post like a
                // normal click.
                AnalyticsEventManager.instance().recordPromotedPostViewEvent(new PostViewAnalyticEvent(post, Calendar.getInstance().getTime(), null));
                onPostClicked(post);
            }
        };
    }


    @Override
    public void loadPosts() {
        String countryCode = CountryUtil.getUserCountryCode(HopUp.getContext());
        // No page can be requested by scrolling until onSuccessfulGetPosts adds a listener back.
        b.rvPosts.clearOnScrollListeners();

        posts.clear();
        if (countryCode.equalsIgnoreCase("US")) {
            // Puts the promo section and search bar back first, so the live auctions row can be
            // placed right after the search bar.
            invalidatePromoPostsSectionInList();
            this.refreshPromotedPosts();
            if (posts.indexOf(searchBarItem) > -1) {
                insertLiveAuctionsItem(posts.indexOf(searchBarItem) + 1);
            }
        }
        postAdapter.notifyDataSetChanged();

        Log.d("loadPosts", "wts loadPosts() - countryCode: " + countryCode.equalsIgnoreCase("US") + " - getContext(): " + getContext());
        this.showLoadingView();
        if (countryCode.equalsIgnoreCase("US")) {
            Log.d("cw", "loadPosts() - downloading with pagination");
            // A null start key asks the feed for its first page.
            this.fetchPosts(null);
        }
        else {
            Log.d("cw", "loadPosts() - downloading with search");
            // Non-US users get search results from offset 0; onLoadMore never pages for them.
            this.loadPostsFromSearch(countryCode, 0);
        }
        // Read before the feed request answers, so it still holds the previous load's key;
        // refresh() nulls it first, but a purchase-triggered reload does not.
        if (lastPostIdOfLoad == null) {
            this.insertCategoriesSection();
        }
    }

    private void loadPosts(String startKey) {
        // Clearing here keeps further scrolling from firing another request while this page is
        // loading.
        b.rvPosts.clearOnScrollListeners();
        Log.d("cw", "loadPosts() with a last post key " + startKey + " - Loading a non-first page");
        this.fetchPosts(startKey);
    }

    private void fetchPosts(String startKey) {
        GetFeedResponseListener completionListener = new GetFeedResponseListener() {
            @Override
            public void onSuccess(GetFeedResponse res) {
                // When the response has no live auctions, the row keeps its previous count and
                // items.
                if (res.liveAuctions != null) {
                    liveAuctionsItem.count = res.liveAuctionsCount;
                    liveAuctionsItem.items = res.liveAuctions;
                }
                // The next page starts from this key; when it is null, onLoadMore stops paging.
                lastPostIdOfLoad = res.startKey;
                ArrayList<Post> validPosts = new ArrayList<Post>();
                for (int i = 0; i < res.posts.size(); i++) {
                    Post post = res.posts.get(i);
                    // Keep valid posts without a country, or US posts of type 0
                    if (post.isDataValid()) {
                        if (post.getPostCountryCode() == null || (post.getPostCountryCode().equalsIgnoreCase("US") && post.getPostType() == 0)) {
                            validPosts.add(post);
                        }
                    }
                }

                // Re-checks the header rows before appending, because the list may have changed
                // while the request was in flight.
                invalidatePromoPostsSectionInList();

                onSuccessfulGetPosts(validPosts);

            }

            @Override
            public void onFailure(APIResponse response) {
                showAPIResponseMessage(response, "Error getting items.");
            }
        };
        // The country code is read again at request time rather than passed in from loadPosts.
        String countryCode = CountryUtil.getUserCountryCode(HopUp.getContext());
        API.getFeed(startKey, countryCode, completionListener);
    }

    @Override
    protected void refresh() {
        Log.d("cw", "refresh() wts frag - getContext(): " + getContext());
        // Nulling the key lets loadPosts add the category pills again.
        lastPostIdOfLoad = null;
        posts.clear();
        postAdapter.notifyDataSetChanged();

        this.loadPosts();
    }

    private void setupNotificationListener() {
        NotificationManager.instance().addListener(notificationListener);
    }


    private EndlessRecyclerOnScrollListener getEndlessConversationScrollListener(LinearLayoutManager layoutManager) {
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Pages by lastPostIdOfLoad, not by the page number given, and only for US users.
                if (lastPostIdOfLoad != null && CountryUtil.getUserCountryCode(HopUp.getContext()).equalsIgnoreCase("US")) {
                    Log.d("cw", "EndlessRecyclerOnScrollListener - onLoadMore() - last id " + lastPostIdOfLoad);
                    loadPosts(lastPostIdOfLoad);
                }
            }
        };
        return endlessScrollListener;
    }

    @Override
    public void onSuccessfulGetPosts(List<Post> posts) {
        super.onSuccessfulGetPosts(posts);
        // Re-arms paging after each successful load; the listener was cleared when the request
        // began.
        b.rvPosts.addOnScrollListener(getEndlessConversationScrollListener(layoutManager));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /*
     Categories Section
     */
    public void insertCategoriesSection() {
        // The comparison ignores case, so "us" matches the "US" checks elsewhere.
        if (!CountryUtil.getUserCountryCode(HopUp.getContext()).equalsIgnoreCase("us")) {
            return;
        }
        // Pills are added at the end of the list when called, after whatever rows exist then.
        pillsItem.categories = ConfigManager.getItemCategories(true);
        posts.add(pillsItem);
        postAdapter.notifyDataSetChanged();
    }




    /*
    Promoted Posts Section
     */
    public void refreshPromotedPosts() {
        isRefreshingPromotedPosts = true;
        API.getActivePromotedPosts(CountryUtil.getUserCountryCode(HopUp.getContext()), new GetPostsListener() {
            @Override
            public void onSuccess(List<Post> posts) {
                Log.d("cw", "test1 - refreshPromotedPosts() - Successfully downloaded promoted posts");
                isRefreshingPromotedPosts = false;
                // The date is stored only on success, so after a failure the next resume tries
                // again within the usual staleness rule.
                PromotedPostUtil.setLastRefreshDate(Calendar.getInstance().getTime());
                // The section gets its own list, so later changes to its posts do not touch the
                // list the callback received.
                promoPostsSectionItem.posts = new ArrayList<Post>(posts);
                invalidatePromoPostsSectionInList();
                postAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(APIResponse response) {
                isRefreshingPromotedPosts = false;
            }
        });
    }

    public void invalidatePromoPostsSectionInList() {
        // With promoted posts, the search bar goes at index 1 if the section is present, otherwise
        // at 0; with none, the section row is removed and the search bar goes to index 0.
        if (promoPostsSectionItem.posts.size() > 0) {
            if (!(posts.contains(promoPostsSectionItem))) {
                insertPromoPostsSectionItem();
            }
            if (!(posts.contains(searchBarItem))) {
                insertSearchBarItem(posts.contains(promoPostsSectionItem) ? 1 : 0);
            }
        }
        else {
            int promoPostsSectionIndex = posts.indexOf(promoPostsSectionItem);
            Log.d("cw", "test1 - invalidatePromoPostsSctionInList() - index: " + promoPostsSectionIndex);
            if (promoPostsSectionIndex > -1) {
                posts.remove(promoPostsSectionIndex);
            }
            if (!(posts.contains(searchBarItem))) {
                insertSearchBarItem(0);
            }
        }

        /*
        App Welcome Intro
         */
        if (PromptsUtil.shouldShowPrompt(Constants.SharedPrefs.KEY_APP_WELCOME_INTRO)) {
            // The welcome intro stays pinned to index 0: it is inserted if missing, or moved to
            // the top if other rows pushed it down.
            if (!posts.contains(appWelcomeIntroItem)) {
                posts.add(0, appWelcomeIntroItem);
            }
            else if (posts.indexOf(appWelcomeIntroItem) > 0) {
                posts.remove(appWelcomeIntroItem);
                posts.add(0, appWelcomeIntroItem);
            }
        }
    }

    public void forceRefreshPromotedPostsIfNecessary() {
        // Skips the check entirely while a request is pending, so resuming quickly does not queue
        // duplicate requests.
        if (this.isRefreshingPromotedPosts) {
            Log.d("Cw", "forceRefreshPromotedPostsIfNecessary() - Canceling bc we're in the middle of a promoted posts refresh.");
            return;
        }

        Date lastRefreshDate = PromotedPostUtil.getLastRefreshDate();
        if (lastRefreshDate != null) {
            // The cutoff is DateUtils.getDatePlusHours applied to the last refresh date with 2; if
            // that adds two hours, a refresh at 10:00 allows the next one only after 12:00.
            if (Calendar.getInstance().getTime().after(DateUtils.getDatePlusHours(Calendar.getInstance(), lastRefreshDate, 2))) {
                Log.d("cw", "forceRefreshPromotedPostsIfNecessary() - Last refresh date is old than X hours ago, refreshing promoted posts.");
                this.refreshPromotedPosts();
            }
        }
        else {
            // With no stored date, for example on first launch, promoted posts are always fetched.
            Log.d("cw", "forceRefreshPromotedPostsIfNecessary() - Last refresh date is nil, refreshing promoted posts.");
            this.refreshPromotedPosts();
        }
    }

}
