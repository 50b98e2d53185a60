/*
 * Runs the post search screen: a term typed in the input or picked from the search history goes
 * through search(), which resets pagination and calls API.searchPosts. The response goes to
 * onSuccessfulSearchPosts, which merges it into allLoadedPosts and passes it to SearchPostsAdapter
 * through update(). Scrolling near the end of the list calls loadMoreResults for the next page.
 * FilterActivity returns an edited searchObject through onActivityResult, which then searches
 * again. setupView must run before anything reads searchObject or postAdapter, and initialize
 * calls it first. A product click stores a ProductViewEvent that is sent when the host window
 * regains focus.
 */
package com.elrania.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bugsnag.android.Bugsnag;
import com.google.android.material.tabs.TabLayout;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentSearchPostsBinding;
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
import com.elrania.android.view.activity.ExploreActivity;
import com.elrania.android.view.activity.FilterActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.activity.SearchPostsActivity;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.adapter.ProductSectionAdapter;
import com.elrania.android.view.adapter.SearchPostsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;
import com.mukesh.countrypicker.CountryPicker;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

/**
 * This fragment handles searching/filtering posts.
 */
public class SearchPostsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Page size for every request, and also the test for more pages: a page of 100 posts means
     * another may follow, while a page of 73 ends pagination.
     */
    private final static int DEFAULT_PAGE_SIZE = 100;
    /**
     * Tag on every search request, so search() and onDestroyView can cancel whatever is still
     * queued under it.
     */
    public  String           searchPostsReqsId = "searchPostsReqId";
    FragmentSearchPostsBinding binding;
    public  SearchPostsAdapter  postAdapter;
    private Subscription        searchPostsSubscription;
    private SearchObject        searchObject;
    /* package */ ProductViewEvent productViewEvent;
    CountryPicker countryPicker;
    /**
     * Keeps sort spinner selections from starting a search until a search has run once.
     */
    Boolean hasDoneFirstSearch = false;
    /**
     * Pagination
     */
    private int currentPage = 1;
    /**
     * True while a next-page request is out; both the scroll listener and loadMoreResults check it
     * so the same page is not requested twice.
     */
    private boolean isLoadingMore = false;
    private boolean hasMoreResults = false;
    private DividerItemDecoration dividerItemDecoration;
    private LinearLayoutManager   layoutManager;
    /**
     * Posts from every page of the current search, in page order; search() clears it before the
     * first page is requested.
     */
    private ArrayList<Post> allLoadedPosts = new ArrayList<>();
    /**
     * Used and retail totals from the first page's response; later pages and tab switches reuse
     * them instead of the totals from the latest response.
     */
    private Integer savedUsedCount = null;
    private Integer savedRetailCount = null;

    public SearchPostsFragment() {
    }

    public static SearchPostsFragment newInstance() {
        SearchPostsFragment fragment = new SearchPostsFragment();
        return fragment;
    }

    /**
     * Tab 0 selects private sellers and any other tab selects retail. The cached adapter results
     * are re-rendered without a new request, and the choice is stored in shared preferences.
     */
    TabLayout.OnTabSelectedListener sellerTypeSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            searchObject.sellerType = position == 0 ? SearchObject.SELLER_TYPE_PRIVATE : SearchObject.SELLER_TYPE_RETAIL;

            // Passes true for isUsedVsRetailFilter and reuses the adapter's original results, so
            // switching tabs sends no network call.
            update(postAdapter.originalSearchResults, postAdapter.productsResponse, savedUsedCount, savedRetailCount, true);
            AnalyticsUtils.changedSellerTypeOnSearch(searchObject.sellerType);
            SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), "seller_type_selection", searchObject.sellerType);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // don't need to do anything here
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // don't need to do anything here
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSearchPostsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initialize();
        return view;
    }

    /**
     * setupView must come before showSearchHistory, because setupView creates postAdapter and
     * searchObject.
     */
    private void initialize() {
        registerSearchInputEnterKeyListener();
        setupView();
        postAdapter.showSearchHistory();

        binding.etSearchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.etSearchInput, InputMethodManager.SHOW_IMPLICIT);
        // Gives the adapter the seller-type listener defined above, so tab selections made in the
        // list reach this fragment.
        postAdapter.sellerTypeSelectedListener = sellerTypeSelectedListener;

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearSearchClicked();
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked();
            }
        });
        binding.tvSortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressSort();
            }
        });
        binding.tvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressFilter();
            }
        });
        binding.tvDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressFilter();
            }
        });
        binding.rlSearchPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExploreActivity.newIntent(HopUp.getContext()));
            }
        });
    }

    void backPressed() {
        getActivity().onBackPressed();
    }

    /**
     * Returns the screen to its initial state: empty results, search history shown, loading and
     * empty views hidden, and the alternate actions visible again.
     */
    void onClearSearchClicked() {
        binding.etSearchInput.clearFocus();
        postAdapter.items.clear();
        postAdapter.notifyDataSetChanged();
        toggleSearchClearVisible(false);
        // Clearing the text also fires the TextWatcher, which hides the clear button a second
        // time.
        binding.etSearchInput.setText(null);
        postAdapter.showSearchHistory();
        binding.containerEmpty.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.GONE);
        binding.llAltActions.setVisibility(View.VISIBLE);
    }

    /**
     * Only an empty input is ignored here; input made only of spaces is still searched.
     */
    void onSearchClicked() {
        if (binding.etSearchInput.getText() == null || binding.etSearchInput.getText().toString().isEmpty()) {

            return;
        }

        triggerSearch();
    }

    /**
     * Refreshes the filter labels, then searches with the current input. searchingFromHistoryItem
     * is false, so a non-empty term is saved to the history.
     */
    public void triggerSearch() {
        hasDoneFirstSearch = true;
        invalidateFilters(searchObject);

        String searchInputContent = getText(binding.etSearchInput);
        Bugsnag.leaveBreadcrumb("SearchPostsFragment - search term: " + searchInputContent);
        search(searchInputContent, false);
    }

    /**
     * Performs a search with the provided search term.
     */
    void search(String text, Boolean searchingFromHistoryItem) {
        hasDoneFirstSearch = true;
        binding.llAltActions.setVisibility(View.GONE);
        // setText fires afterTextChanged, which hides the clear button, so
        // toggleSearchClearVisible(true) has to run after it.
        binding.etSearchInput.setText(text);
        toggleSearchClearVisible(true);

        searchObject.searchTerm = text;

        // Without fine location permission, the term is still stored in searchObject but no
        // request is sent and the loading view is never shown.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showSnackbarError(R.string.location_required_search);
            return;
        } else {
            searchObject.userLocation = HopUp.getCurrentUserRepository().getUserLocation();
        }

        hideKeyboard();
        showLoadingView();
        hideEmptyView();

        // insert post search history item if necessary
        if (text != null && !text.isEmpty() && !searchingFromHistoryItem) {
            DataManager.insertPostSearchHistoryItem(PostSearchHistoryItem.getFromSearchObject(searchObject, HopUp.getCurrentFirebaseUserId()));
        }

        // Pagination
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(searchPostsReqsId);
        currentPage = 1;
        allLoadedPosts.clear();
        isLoadingMore = false;
        hasMoreResults = false;
        savedUsedCount = null;
        savedRetailCount = null;
        searchObject.page = 1;
        searchObject.count = DEFAULT_PAGE_SIZE;
        searchObject.sendProductsSection = true;

        Log.d("SearchPosts", "Searching...");
        // The first page is handled with isLoadingMore false, which replaces the whole list and
        // saves the totals.
        API.searchPosts(searchObject, searchPostsReqsId, getContext(), new PostResponseListener() {
            @Override
            public void onResponse(ArrayList<Post> posts, ProductsResponse productsResponse, Integer searchResultUsedCount, Integer searchResultRetailCount) {
                onSuccessfulSearchPosts(posts, productsResponse, searchResultUsedCount, searchResultRetailCount, false);

            }

            @Override
            public void onError(VolleyError error) {
                onFailedSearchPosts(error);
            }
        });
    }

    /**
     * Requests the next page. On error the page number is rolled back so the next scroll retries
     * the same page: a failed page 2 sets currentPage back to 1, and the next call asks for page 2
     * again.
     */
    void loadMoreResults() {
        if (isLoadingMore || !hasMoreResults) return;

        isLoadingMore = true;

        currentPage++;
        searchObject.page = currentPage;
        searchObject.count = DEFAULT_PAGE_SIZE;

        API.searchPosts(searchObject, searchPostsReqsId, getContext(), new PostResponseListener() {
            @Override
            public void onResponse(ArrayList<Post> posts, ProductsResponse productsResponse, Integer searchResultUsedCount, Integer searchResultRetailCount) {
                onSuccessfulSearchPosts(posts, productsResponse, searchResultUsedCount, searchResultRetailCount, true);
            }

            @Override
            public void onError(VolleyError error) {
                isLoadingMore = false;
                currentPage--;
                onFailedSearchPosts(error);
            }
        });
    }

    private void showLoadingView() {
        binding.containerLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        binding.containerLoading.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        binding.containerEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        binding.containerEmpty.setVisibility(View.GONE);
    }

    /**
     * Listens for when the search button on the keyboard is pressed to execute a search.
     */
    private void registerSearchInputEnterKeyListener() {
        // Only the keyboard's search action starts a search; other editor actions are reported as
        // unhandled.
        binding.etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClicked();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * The clear and search icons are never visible at the same time.
     */
    private void toggleSearchClearVisible(Boolean show) {
        binding.ivClear.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivSearch.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the saved search settings, builds the sort spinner, and wires the adapter, the list
     * and its divider, the scroll-based pagination, the product view callback and the text
     * watcher.
     */
    public void setupView() {
        searchObject = SearchUtil.getSearchObject(getContext());

        countryPicker = new CountryPicker.Builder().with(getActivity()).build();

        ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, SearchUtil.getSortOptionsDisplayArray());
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spSort.setAdapter(sortAdapter);

        binding.spSort.setOnItemSelectedListener(SearchPostsFragment.this);

        /**
         * This adapter will show the search history. When a search history item is clicked, it
         * will load and display the posts for that search when it's clicked.
         */
        postAdapter = new SearchPostsAdapter();
        postAdapter.setOnItemClickListener(onPostClickListener);
        postAdapter.setOnProductItemClickListener(onProductClickListener);

        layoutManager = new LinearLayoutManager(getContext());
        binding.rvPosts.setLayoutManager(layoutManager);
        binding.rvPosts.setAdapter(postAdapter);

        // Removes the previous divider before adding a new one, so dividers do not stack if this
        // method runs again.
        binding.rvPosts.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        binding.rvPosts.addItemDecoration(dividerItemDecoration);

        // pagination
        binding.rvPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoadingMore && hasMoreResults) {
                    // Loads more once the last visible row is within five rows of the end. For
                    // example, 10 visible rows, first visible position 86 and 100 rows in total
                    // give 96 >= 95, so the next page is requested.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 5) {
                        loadMoreResults();
                    }
                }
            }
        });

        ((SearchPostsActivity) getActivity()).activityLifecycleEventsListener = new ActivityLifecycleEventsListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // When the window regains focus after a product was opened, the event is stamped
                // with an end date and sent once, then cleared so it is not sent again.
                if (hasFocus && productViewEvent != null) {
                    // window focus acquired
                    productViewEvent.viewedEndDate = DateUtils.getCurrentDateString();
                    API.recordProductViewEvent(productViewEvent);
                    productViewEvent = null;
                }

            }
        };

        // Initially hide clear text button
        toggleSearchClearVisible(false);
        // Hide the clear button whenever the search text changes.
        binding.etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the clear button and shows the search icon until the next search
                // runs.
                toggleSearchClearVisible(false);
            }
        });

        invalidateFilters(searchObject);
    }

    /**
     * Updates the condition and distance labels. The distance label is looked up by the index of
     * this fragment's own searchObject distance value.
     */
    public void invalidateFilters(SearchObject searchObject) {
        if (searchObject.condition != null) {
            binding.tvCondition.setText("Condition: " + searchObject.condition);
        } else {
            binding.tvCondition.setText("Condition: Any");
        }

        if (searchObject.distanceInMiles != null) {
            String filterDisplay = SearchUtil.getDistanceFilterOptions().get(SearchUtil.getIndexFromDistanceFilterOption(this.searchObject.distanceInMiles));
            binding.tvDistance.setText(filterDisplay);
        } else {
            binding.tvDistance.setText("Any distance");
        }
    }

    public void onPressSort() {

    }

    /**
     * Opens the filter screen with request code 1 and the current searchObject; the result comes
     * back in onActivityResult.
     */
    public void onPressFilter() {
        Intent i = FilterActivity.newIntent(getContext());
        i.putExtra("searchObject", searchObject);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result replaces the search settings and searches again; a cancelled
                // filter screen changes nothing.
                searchObject = data.getParcelableExtra("searchObject");
                triggerSearch();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        unsubscribeSubscription(searchPostsSubscription);
    }

    @Override
    public void onDestroyView() {
        // Cancels queued searches so no callback touches the binding once the view has been
        // destroyed.
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(searchPostsReqsId);
        super.onDestroyView();
    }

    /**
     * A null post means a search history row was tapped; the item at that position is cast to
     * PostSearchHistoryItem.
     */
    private PostAdapter.OnItemClickListener onPostClickListener = new PostAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Post post, int position) {
            if (post != null) {
                onPostClicked(post);
            } else {
                PostSearchHistoryItem postSearchHistoryItem = (PostSearchHistoryItem) postAdapter.items.get(position);

                // update the history item with this new date for sorting
                postSearchHistoryItem.dateString = DateUtils.getCurrentDateString();
                DataManager.updatePostSearchHistoryItem(postSearchHistoryItem);

                // Rebuilds the search settings from the history item and passes true, so the
                // search does not add a duplicate history entry.
                searchObject = SearchObject.getFromHistoryItem(postSearchHistoryItem);
                search(postSearchHistoryItem.searchTerm, true);

                AnalyticsUtils.searchedPostsFromRecentSearches();
            }
        }
    };

    /**
     * Only creates the pending view event with the product and viewer ids; it is sent later by the
     * window focus callback.
     */
    private ProductSectionAdapter.OnItemClickListener onProductClickListener = new ProductSectionAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(final Product product) {
            productViewEvent = new ProductViewEvent();
            productViewEvent.productId = product.id;
            productViewEvent.viewerId = HopUp.getCurrentFirebaseUserId();
        }
    };

    /**
     * Passes the current seller type along with the posts, so the adapter renders the matching
     * tab.
     */
    private void update(ArrayList<Post> posts, ProductsResponse productsResponse, Integer usedCount, Integer retailCount, Boolean isUsedVsRetailFilter) {
        postAdapter.update(posts, productsResponse, searchObject.sellerType, isUsedVsRetailFilter, usedCount, retailCount);
    }

    private void onPostClicked(Post post) {
        navigateToPostDetails(post);
    }

    private void navigateToPostDetails(Post post) {
        // Labels the source for post details as search_retail or search_used, based on the
        // selected seller type.
        String sellerVertical = SearchObject.SELLER_TYPE_RETAIL.equals(searchObject.sellerType) ? "search_retail" : "search_used";
        startActivity(PostDetailsActivity.newIntent(getContext(), post, null, sellerVertical, false, false));
    }

    /**
     * Returns early once detached from a context. The load-more branch appends the page and keeps
     * the saved totals; the first-page branch replaces the list, saves the new totals and fixes up
     * the divider.
     */
    private void onSuccessfulSearchPosts(ArrayList<Post> posts, ProductsResponse productsResponse, Integer usedCount, Integer retailCount, Boolean isLoadingMore) {
        if (getContext() == null) { return; }
        Log.d("SearchPostsFragment", "isLoadingMore: " + isLoadingMore);

        if (isLoadingMore) {
            allLoadedPosts.addAll(posts);
            this.isLoadingMore = false;
            // Another page is expected only if this one was full.
            hasMoreResults = posts.size() >= DEFAULT_PAGE_SIZE;

            update(allLoadedPosts, productsResponse, savedUsedCount, savedRetailCount, false);
            return;
        }

        allLoadedPosts.clear();
        allLoadedPosts.addAll(posts);
        this.isLoadingMore = false;
        hasMoreResults = posts.size() >= DEFAULT_PAGE_SIZE;
        savedUsedCount = usedCount;
        savedRetailCount = retailCount;
        Log.d("SearchPostsFragment", "savedUsedCount: " + savedUsedCount);
        Log.d("SearchPostsFragment", "savedRetailCount: " + savedRetailCount);

        // no dividers when only the products section is shown
        if (posts.size() == 0 && productsResponse.products.size() > 0) {
            binding.rvPosts.removeItemDecoration(dividerItemDecoration);
            dividerItemDecoration = null;
        } else {
            if (dividerItemDecoration == null) {
                dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
                binding.rvPosts.addItemDecoration(dividerItemDecoration);
            }
        }

        hideLoadingView();
        // The loading view is hidden only on this first-page path; load-more pages never show it.
        update(allLoadedPosts, productsResponse, usedCount, retailCount, false);
    }

    private void onFailedSearchPosts(VolleyError error) {
        hideLoadingView();
        // A 404 is treated as no results and shows the empty view; any other failure shows a
        // generic error snackbar.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            showEmptyView();
        } else {
            showSnackbarError(R.string.something_went_wrong_please_try_again);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
        // Maps the spinner position to the first key of the sort option map at that position and
        // searches again with that sort.
        if (parent.getId() == R.id.sp_sort) {
            if (!hasDoneFirstSearch) { return; }
            String sorter = (String) SearchUtil.getSortOptions().get(pos).keySet().toArray()[0];
            searchObject.sorter = sorter;

            triggerSearch();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // nothing
    }
}
