/*
 * Runs the listing search screen. A typed query, a tapped history item, a sort choice or a filter
 * result each ends in search(), which resets paging state and asks the API for page 1 with the
 * products section. Responses land in onSuccessfulSearchPosts, which keeps every loaded post in
 * allLoadedPosts along with the per-seller-type counts and hands the whole list to the adapter.
 * Scrolling near the end, or switching to a seller tab with no loaded matches, calls
 * loadMoreResults for later pages. These paths share currentPage, isLoadingMore, hasMoreResults,
 * the saved counts and searchObject. All requests carry one tag, so a new search or destroy can
 * cancel them together.
 */
package com.elrania.android.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bugsnag.android.Bugsnag;
import com.google.android.material.tabs.TabLayout;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivitySearchPostsBinding;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostSearchHistoryItem;
import com.elrania.android.model.Product;
import com.elrania.android.model.ProductViewEvent;
import com.elrania.android.model.ProductsResponse;
import com.elrania.android.model.SearchObject;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.PostResponseListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.SearchUtil;
import com.elrania.android.util.SharedPrefUtil;
import com.elrania.android.util.listeners.ActivityLifecycleEventsListener;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.adapter.ProductSectionAdapter;
import com.elrania.android.view.adapter.SearchPostsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;
import com.mukesh.countrypicker.CountryPicker;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

public class SearchPostsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    ActivitySearchPostsBinding b;
    public SearchPostsAdapter postAdapter;
    /**
     * Tag attached to every search and page request, so a single cancelAll call drops all pending
     * ones.
     */
    public String searchPostsReqsId = "searchPostsReqId";
    CountryPicker countryPicker;
    private Subscription searchPostsSubscription;
    /**
     * Stays false until a search runs, so the selection callback the sort spinner fires when it is
     * first set up does not start a search.
     */
    Boolean hasDoneFirstSearch = false;
    /**
     * Set when a product is tapped and sent, with an end date, the next time the window regains
     * focus; null means no view is pending.
     */
    ProductViewEvent productViewEvent;

    /**
     * Per-seller-type listing counts from the first page of the current search; cleared by each
     * new search and reused when later pages or tab switches update the adapter.
     */
    private Integer savedUsedCount = null;
    private Integer savedRetailCount = null;

    // pagination
    private static final int DEFAULT_PAGE_SIZE = 190;
    /**
     * 1-based page of the latest request: search() resets it to 1, loadMoreResults advances it,
     * and a failed page request steps it back.
     */
    private int currentPage = 1;
    /**
     * Keeps repeated scroll callbacks from starting overlapping page requests while one is in
     * flight.
     */
    private boolean isLoadingMore = false;
    /**
     * True when the last page came back full, taken as the sign that another page may exist; for
     * example 190 items sets it, while 189 clears it and stops paging.
     */
    private boolean hasMoreResults = false;
    /**
     * Every post from all pages of the current search in arrival order; the adapter is always
     * given this whole list, never a single page.
     */
    private ArrayList<Post> allLoadedPosts = new ArrayList<>();

    // divider
    private DividerItemDecoration dividerItemDecoration;

    // filters
    private SearchObject searchObject;

    // layout manager
    private LinearLayoutManager layoutManager;

    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, SearchPostsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivitySearchPostsBinding.inflate(getLayoutInflater());
        View view = b.getRoot();
        setContentView(view);
        // initialize reads views through the binding, so it must run after the binding is set as
        // the content view.
        initialize();
    }

    /**
     * setupView must run first because it creates postAdapter, which the following lines use.
     */
    private void initialize() {
        registerSearchInputEnterKeyListener();
        setupView();

        // Before any search the list shows saved search history instead of results.
        postAdapter.showSearchHistory();
        // The adapter hosts the seller-type tabs and reports tab changes through this listener.
        postAdapter.sellerTypeSelectedListener = sellerTypeSelectedListener;

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        b.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearSearchClicked();
            }
        });

        b.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked();
            }
        });

        b.tvSortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressSort();
            }
        });

        b.tvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressFilter();
            }
        });

        b.tvDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressFilter();
            }
        });

        b.rlSearchPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExploreActivity.newIntent(HopUp.getContext()));
            }
        });
    }

    public void setupView() {
        // initiate filters
        searchObject = SearchUtil.getSearchObject(this);

        countryPicker = new CountryPicker.Builder().with(this).build();

        // Choosing an entry calls onItemSelected, which only searches once a first search has run.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SearchUtil.getSortOptionsDisplayArray());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spSort.setAdapter(adapter);
        b.spSort.setOnItemSelectedListener(this);


        // recyclerview
        postAdapter = new SearchPostsAdapter();
        postAdapter.setOnItemClickListener(onPostClickListener);
        postAdapter.setOnProductItemClickListener(onProductClickListener);

        layoutManager = new LinearLayoutManager(this);
        b.rvPosts.setLayoutManager(layoutManager);
        b.rvPosts.setAdapter(postAdapter);

        // Clears any divider a previous setupView call added before adding a fresh one, so
        // decorations do not stack.
        b.rvPosts.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        b.rvPosts.addItemDecoration(dividerItemDecoration);

        b.rvPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 10 visible children starting at position 180 of 190 items gives 10 +
                // 180 = 190, which is at least 185, so the next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // load the next page once the user is within 5 items of the end
                if (!isLoadingMore && hasMoreResults) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 5) {
                        loadMoreResults();
                    }
                }
            }
        });

        // When the user comes back to this window after tapping a product, the pending view event
        // gets its end date, is sent, and is cleared so it is sent only once.
        activityLifecycleEventsListener = new ActivityLifecycleEventsListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus && productViewEvent != null) {
                    productViewEvent.viewedEndDate = DateUtils.getCurrentDateString();
                    API.recordProductViewEvent(productViewEvent);
                    productViewEvent = null;
                }
            }
        };

        // search
        toggleSearchClearVisible(false);
        b.etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleSearchClearVisible(false);
            }
        });

        // layout
        invalidateFilters(searchObject);
    }

    /**
     * Writes the condition and distance filters into their labels, falling back to "Any" wording
     * when a filter is null.
     */
    public void invalidateFilters(SearchObject filterObject) {
        if (filterObject.condition != null) {
            b.tvCondition.setText("Condition: " + filterObject.condition);
        }
        else {
            b.tvCondition.setText("Condition: Any");
        }

        if (filterObject.distanceInMiles != null) {
            // The stored distance is mapped to an index in the distance options list, and that
            // index picks the label shown.
            int secondIndex = SearchUtil.getIndexFromDistanceFilterOption(searchObject.distanceInMiles);
            String distanceText = SearchUtil.getDistanceFilterOptions().get(secondIndex);
            b.tvDistance.setText(distanceText);
        }
        else {
            b.tvDistance.setText("Any distance");
        }
    }

    public void onPressSort() {

    }

    /**
     * Opens the filter screen with the current filters; its result comes back through
     * onActivityResult under request code 1.
     */
    public void onPressFilter() {
        Intent intent = FilterActivity.newIntent(this);
        intent.putExtra("searchObject", searchObject);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the filters and reruns the search; any other result leaves
        // the current filters and results as they were.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // update filters
                searchObject = data.getParcelableExtra("searchObject");
                triggerSearch();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unsubscribeSubscription(searchPostsSubscription);
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight search or page request by its tag before the activity goes away,
        // so no response is delivered to it.
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(searchPostsReqsId);
        super.onDestroy();
    }

    private void registerSearchInputEnterKeyListener() {
        b.etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action behaves like the search button; returning true
                // consumes the event, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClicked();
                    return true;
                }
                return false;
            }
        });
    }

    //
    // Actions
    //

    /**
     * Fires when the user taps the back button
     */
    void backPressed() {
        onBackPressed();
    }

    /**
     * Fired when the user taps the clear (x) button to remove their search query
     */
    void onClearSearchClicked() {
        // Returns the screen to its pre-search state: no results, the history list, no loading or
        // empty views, and the alternate actions row shown again.
        b.etSearchInput.clearFocus();

        postAdapter.items.clear();
        postAdapter.notifyDataSetChanged();
        toggleSearchClearVisible(false);
        b.etSearchInput.setText(null);

        postAdapter.showSearchHistory();

        b.containerEmpty.setVisibility(View.GONE);
        b.containerLoading.setVisibility(View.GONE);
        b.llAltActions.setVisibility(View.VISIBLE);
    }

    /**
     * Fired when the user taps the search (magnifying glass) button
     */
    void onSearchClicked() {
        // An empty query does nothing here; history items call search() directly and do not pass
        // through this check.
        if (b.etSearchInput.getText() == null || b.etSearchInput.getText().toString().isEmpty()) {
            return;
        }
        triggerSearch();
    }

    public void triggerSearch() {
        // Once set, later sort spinner changes also start searches.
        hasDoneFirstSearch = true;
        // Refreshes the filter labels, which matters after a new filter result has replaced
        // searchObject.
        invalidateFilters(searchObject);
        String searchTerm = getText(b.etSearchInput);
        Bugsnag.leaveBreadcrumb("SearchPostsActivity - search term: " + searchTerm);
        search(searchTerm, false);
    }

    /**
     * Query the API for results you search for
     *
     * @param searchTerm text in the search input
     * @param searchingFromHistoryItem whether tapping on a saved history item
     */
    void search(@NotNull String searchTerm, Boolean searchingFromHistoryItem) {
        hasDoneFirstSearch = true;
        b.llAltActions.setVisibility(View.GONE);
        // Writes the term into the input, which matters when the search was started from a history
        // item.
        b.etSearchInput.setText(searchTerm);
        toggleSearchClearVisible(true);
        searchObject.searchTerm = searchTerm;

        // Without fine location permission the search stops here with a snackbar, after the input
        // text and search term have already been updated.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showSnackbarError(R.string.location_required_search);
            return;
        }

        searchObject.userLocation = HopUp.getCurrentUserRepository().getUserLocation();

        hideKeyboard();
        showLoadingView();
        hideEmptyView();

        // store the query as a recent search, unless it was started from a saved item
        if (searchTerm != null && !searchTerm.isEmpty() && !searchingFromHistoryItem) {
            // Saves the query with its filters as a history entry for the current user; searches
            // from a history item skip this because the click handler has already updated that
            // entry's date.
            PostSearchHistoryItem postSearchHistoryItem = PostSearchHistoryItem.getFromSearchObject(searchObject, HopUp.getCurrentFirebaseUserId());
            DataManager.insertPostSearchHistoryItem(postSearchHistoryItem);
        }

        // Cancels any request from an earlier query before paging state is reset, so a late
        // response cannot be mixed into this query's results.
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(searchPostsReqsId);
        currentPage = 1;
        allLoadedPosts.clear();
        isLoadingMore = false;
        hasMoreResults = false;
        savedUsedCount = null;
        savedRetailCount = null;

        // Every new search asks for page 1 with the products section; loadMoreResults later
        // changes only the page number and count.
        searchObject.page = 1;
        searchObject.count = DEFAULT_PAGE_SIZE;
        searchObject.sendProductsSection = true;

        API.searchPosts(searchObject, searchPostsReqsId, this, new PostResponseListener() {
            @Override
            public void onResponse(@NotNull ArrayList<Post> posts, ProductsResponse productsResponse, Integer savedUsedCount, Integer savedRetailCount) {
                // Passing false takes the replace branch, which resets the loaded posts and stores
                // this page's per-seller-type counts.
                onSuccessfulSearchPosts(posts, productsResponse, savedUsedCount, savedRetailCount, false);
            }

            @Override
            public void onError(VolleyError error) {
                onFailedSearchPosts(error);
            }
        });
    }

    void loadMoreResults() {
        loadMoreResults(false);
    }

    /**
     * forTabSwitch is only passed along to the response handler, which passes it again if it
     * chains a further page. Example: after page 1 this requests page 2, and on failure
     * currentPage returns to 1, so the next trigger asks for page 2 again.
     */
    void loadMoreResults(boolean forTabSwitch) {
        if (isLoadingMore || !hasMoreResults) {
            return;
        }

        isLoadingMore = true;
        currentPage++;

        searchObject.page = currentPage;
        searchObject.count = DEFAULT_PAGE_SIZE;

        API.searchPosts(searchObject, searchPostsReqsId, this, new PostResponseListener() {
            @Override
            public void onResponse(@NotNull ArrayList<Post> posts, ProductsResponse productsResponse, Integer savedUsedCount, Integer savedRetailCount) {
                onSuccessfulSearchPosts(posts, productsResponse, savedUsedCount, savedRetailCount, true, forTabSwitch);
            }

            @Override
            public void onError(VolleyError error) {
                isLoadingMore = false;
                currentPage--; // rollback page increment on error
                onFailedSearchPosts(error);
            }
        });
    }

    /**
     * After a tab switch, requests another page when the server reports a positive count for the
     * selected seller type but none of the loaded posts match it. Example: savedRetailCount is 12
     * and every loaded post is private, so the next page is fetched.
     */
    void checkAndLoadMoreForTab() {
        if (isLoadingMore || !hasMoreResults) {
            return;
        }

        if (allLoadedPosts.isEmpty()) {
            return;
        }

        Integer listingCountForSelectedTab = null;

        // Any seller type other than private reads the retail count.
        if (searchObject.sellerType.equalsIgnoreCase(SearchObject.SELLER_TYPE_PRIVATE)) {
            listingCountForSelectedTab = savedUsedCount;
        } else {
            listingCountForSelectedTab = savedRetailCount;
        }

        if (listingCountForSelectedTab != null && listingCountForSelectedTab.intValue() > 0) {
            ArrayList<Post> filteredPosts = SearchUtil.getListingsWithSellerType(searchObject.sellerType, allLoadedPosts);

            if (filteredPosts.size() == 0 && listingCountForSelectedTab.intValue() > 0) {
                loadMoreResults(true);
            }
        }
    }

    private void showLoadingView() {
        b.containerLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        b.containerLoading.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        b.containerEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        b.containerEmpty.setVisibility(View.GONE);
    }

    /**
     * Show either the search input (x) clear button or the search button
     * @param show whether to show the clear button
     */
    private void toggleSearchClearVisible(Boolean show) {
        b.ivClear.setVisibility(show ? View.VISIBLE : View.GONE);
        b.ivSearch.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the current sellerType so the adapter can show the matching tab; userSelectedNewTab
     * is true for appended pages and tab switches and false for a fresh search.
     */
    private void update(ArrayList<Post> posts, ProductsResponse productsResponse, Integer savedUsedCount, Integer savedRetailCount, Boolean userSelectedNewTab) {
        postAdapter.update(posts, productsResponse, searchObject.sellerType, userSelectedNewTab, savedUsedCount, savedRetailCount);
    }

    /**
     * Called when a user taps on one of the listings in the search results
     *
     * @param post tapped listing Post
     */
    private void onPostClicked(@NotNull Post post) {
        navigateToPostDetails(post);
    }

    private void navigateToPostDetails(Post post) {
        // The source label sent to the details screen follows the selected tab: retail gives
        // "search_retail" and any other type gives "search_used".
        Intent intent = PostDetailsActivity.newIntent(this, post, null,
                (SearchObject.SELLER_TYPE_RETAIL.equals(searchObject.sellerType) ? "search_retail" : "search_used"),
                false, false);
        startActivity(intent);
    }

    private void onSuccessfulSearchPosts(ArrayList<Post> items, ProductsResponse productsResponse, Integer savedUsedCount, Integer savedRetailCount, Boolean isLoadingMore) {
        onSuccessfulSearchPosts(items, productsResponse, savedUsedCount, savedRetailCount, isLoadingMore, false);
    }

    /**
     * Handles both the first page and appended pages; isLoadingMore picks the branch and
     * forTabSwitch is only passed through when another page is chained.
     */
    private void onSuccessfulSearchPosts(ArrayList<Post> items, ProductsResponse productsResponse, Integer savedUsedCount, Integer savedRetailCount, Boolean isLoadingMore, Boolean forTabSwitch) {
        if (isLoadingMore == true) {
            // append new items to allLoadedPosts
            allLoadedPosts.addAll(items);
            this.isLoadingMore = false;
            // A page shorter than DEFAULT_PAGE_SIZE ends paging for this search.
            hasMoreResults = items.size() >= DEFAULT_PAGE_SIZE;

            // check for more if no items found for currentTab
            ArrayList<Post> filteredPosts = SearchUtil.getListingsWithSellerType(searchObject.sellerType, allLoadedPosts);

            // If the selected tab still has no matching posts and more pages may exist, it chains
            // another page request and returns without updating the adapter. The list is updated
            // once a match arrives or the pages run out.
            if (filteredPosts.size() == 0 && hasMoreResults) {
                loadMoreResults(forTabSwitch);
                return;
            }

            // update adapter with all loaded posts
            update(allLoadedPosts, productsResponse, this.savedUsedCount, this.savedRetailCount, true);

        } else {
            // reset state for new search
            allLoadedPosts.clear();
            // The first page replaces anything loaded before and clears the in-flight flag.
            allLoadedPosts.addAll(items);
            this.isLoadingMore = false;
            hasMoreResults = items.size() >= DEFAULT_PAGE_SIZE;

            // Only the first page's counts are stored; appended pages reuse these stored values,
            // not the ones they receive.
            this.savedUsedCount = savedUsedCount;
            this.savedRetailCount = savedRetailCount;

            // manage products divider
            // if users only results is empty but products is not, don't add divider
            if (items.size() == 0 && productsResponse.products.size() > 0) {
                b.rvPosts.removeItemDecoration(dividerItemDecoration);
                dividerItemDecoration = null;
            } else {
                if (dividerItemDecoration == null) {
                    dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
                    b.rvPosts.addItemDecoration(dividerItemDecoration);
                }
            }

            // The loading view is hidden only on the first page; appended pages never showed it.
            hideLoadingView();
            update(allLoadedPosts, productsResponse, savedUsedCount, savedRetailCount, false);
        }
    }

    private void onFailedSearchPosts(VolleyError error) {
        hideLoadingView();
        // A 404 response counts as no results and shows the empty view; any other failure,
        // including one with no response at all, shows a generic snackbar.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            showEmptyView();
        } else {
            showSnackbarError(R.string.something_went_wrong_please_try_again);
        }
    }

    /**
     * Called when a user taps on a search result post, or on a saved search history item
     */
    private PostAdapter.OnItemClickListener onPostClickListener = new PostAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Post post, int position) {
            // A null post means the tapped row is a search history entry, read from the adapter's
            // items by position.
            if (post != null) {
                onPostClicked(post);
            }
            else {
                PostSearchHistoryItem item = (PostSearchHistoryItem) postAdapter.items.get(position);
                // Bumps the entry's date and replaces the filters with the ones saved on it, then
                // passes true so search() does not store it again.
                item.dateString = DateUtils.getCurrentDateString();
                DataManager.updatePostSearchHistoryItem(item);
                searchObject = SearchObject.getFromHistoryItem(item);
                search(item.searchTerm, true);
                AnalyticsUtils.searchedPostsFromRecentSearches();
            }
        }
    };

    private ProductSectionAdapter.OnItemClickListener onProductClickListener = new ProductSectionAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(final Product product) {
            // Records only the product and viewer here; the window-focus listener adds the end
            // date and sends the event.
            productViewEvent = new ProductViewEvent();
            productViewEvent.productId = product.id;
            productViewEvent.viewerId = HopUp.getCurrentFirebaseUserId();
        }
    };

    TabLayout.OnTabSelectedListener sellerTypeSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Position 0 is the private-seller tab; every other position means retail.
            searchObject.sellerType = (position == 0) ? SearchObject.SELLER_TYPE_PRIVATE : SearchObject.SELLER_TYPE_RETAIL;
            // Redraws from the adapter's stored results and products without a request, then
            // checks whether the newly selected tab needs more pages.
            update(postAdapter.originalSearchResults, postAdapter.productsResponse, savedUsedCount, savedRetailCount, true);
            checkAndLoadMoreForTab();
            AnalyticsUtils.changedSellerTypeOnSearch(searchObject.sellerType);
            // Stores the chosen seller type under a shared-preferences key.
            SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), "seller_type_selection", searchObject.sellerType);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Spinner selections are ignored until a search has run; after that each pick sets the
        // sorter and reruns the search from page 1.
        if (parent.getId() == R.id.sp_sort && hasDoneFirstSearch) {
            HashMap sorterObject = SearchUtil.getSortOptions().get(pos);
            // The sorter value sent to the API is the first key of the chosen option's map.
            String sorter = (String) sorterObject.keySet().toArray()[0];
            searchObject.sorter = sorter;
            triggerSearch();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
