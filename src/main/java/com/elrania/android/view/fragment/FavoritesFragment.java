/*
 * Shows the user's favorite posts as a list, loaded lazily when its page in a ViewPager is
 * selected. loadPosts asks the favorites repository for posts, and its callback switches between a
 * loading panel, an empty panel and the list. Two flags coordinate loading with the view
 * lifecycle. isInitialLoad turns false once a load starts, and failedLoadFromViewPagerSelected
 * records a selection that could not load at once, so initialize can load once the view exists.
 * Swipe-to-refresh and a successful return from the post details screen both reload.
 */
package com.elrania.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentPostsBinding;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostListItem;
import com.elrania.android.net.api.Listeners.GetFavoritePostsListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.FavoritePostsRepository;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment {

    FragmentPostsBinding b;
    private DividerItemDecoration dividerItemDecoration;

    /**
     * True until the first loadPosts call; after that, page selection alone no longer triggers a
     * load.
     */
    public boolean isInitialLoad = true;
    /**
     * Set when the page was selected but did not load then; initialize checks it after the view is
     * inflated.
     */
    public boolean failedLoadFromViewPagerSelected = false;

    /**
     * Request code for the post details screen; onActivityResult reloads only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_UPDATE_FAVORITES = 10;

    private PostAdapter.OnItemClickListener onPostClickListener = new PostAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Post post, int position) {
            onPostClicked(post);
        }
    };

    public FavoritesFragment() {
    }

    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentPostsBinding.inflate(inflater, container, false);
        View root = b.getRoot();

        initialize();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UPDATE_FAVORITES && resultCode == Activity.RESULT_OK) {
            refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /// /// /// /// ///
    // Initialization
    /// /// /// /// ///

    private void initialize() {
        initializeSwipeToRefresh();

        // Loads here only if a selection came earlier; otherwise the list stays unloaded until
        // fragmentSelectedInViewPager or a swipe.
        if (failedLoadFromViewPagerSelected) {
            loadPosts();
        }
    }


    /// /// /// /// ///
    // Load posts and swipe to refresh
    /// /// /// /// ///

    private void loadPosts() {
        // Cleared first, so a page selection arriving while this request is in flight does not
        // start a second load.
        isInitialLoad = false;

        showLoadingView();

        HopUp.getCurrentFirebaseUser().getUid();
        FavoritePostsRepository.loadFavoritePosts(false, new GetFavoritePostsListener() {
            @Override
            public void onSuccess(ArrayList<String> rawResponse, ArrayList<Post> response) {
                // Skips all view updates if the fragment is no longer attached when the response
                // arrives.
                if (getContext() == null) return;

                hideLoadingView();

                if (!response.isEmpty()) {
                    hideEmptyView();
                    renderPosts(response);
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(APIResponse statusResponse) {
                hideLoadingView();
                showEmptyView();

                showSnackbar(R.string.error_while_loading_favorite_posts);
            }
        });
    }

    /**
     * Loads only on the first selection while visible. Otherwise the flag is set, e.g. a selection
     * before the view is shown makes initialize load later.
     */
    public void fragmentSelectedInViewPager() {
        if (isInitialLoad && isVisible()) {
            loadPosts();
        } else {
            failedLoadFromViewPagerSelected = true;
        }
    }


    private void initializeSwipeToRefresh() {
        b.srlPosts.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Configure the refreshing colors
        b.srlPosts.setColorSchemeResources(R.color.colorPrimary, R.color.white);
    }

    private void refresh() {
        loadPosts();
    }

    /// /// /// /// ///
    // Loading and Empty View
    /// /// /// /// ///

    private void showLoadingView() {
        b.tvLoading.setText(R.string.loading_favorite_posts);
        b.containerLoading.setVisibility(View.VISIBLE);
        // The spinner change is posted to the layout's queue, so a load started from code also
        // shows the swipe indicator.
        b.srlPosts.post(new Runnable() {
            @Override
            public void run() {
                b.srlPosts.setRefreshing(true);
            }
        });
    }

    private void hideLoadingView() {
        b.containerLoading.setVisibility(View.GONE);

        if (b.srlPosts.isRefreshing()) {
            b.srlPosts.post(new Runnable() {
                @Override
                public void run() {
                    b.srlPosts.setRefreshing(false);
                }
            });
        }
    }

    private void showEmptyView() {
        b.tvEmpty.setText(R.string.empty_favorite_posts);
        b.containerEmpty.setVisibility(View.VISIBLE);
        b.rvPosts.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        b.containerEmpty.setVisibility(View.GONE);
        b.rvPosts.setVisibility(View.VISIBLE);
    }


    /**
     * Copies the posts into a list of the adapter's item type. Each load replaces the adapter,
     * layout manager and divider with new ones.
     */
    private void renderPosts(List<Post> posts) {
        ArrayList<PostListItem> postItems = new ArrayList<>();
        postItems.addAll(posts);

        PostAdapter adapter = new PostAdapter(postItems);
        adapter.setOnItemClickListener(onPostClickListener);
        b.rvPosts.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        b.rvPosts.setAdapter(adapter);

        // Removes the earlier divider before adding the new one so reloads don't stack dividers.
        b.rvPosts.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        b.rvPosts.addItemDecoration(dividerItemDecoration);
    }


    /// /// /// /// ///
    // Post List
    /// /// /// /// ///

    private void onPostClicked(Post post) {
        navigateToPostDetails(post);
    }

    private void navigateToPostDetails(Post post) {
        boolean shouldHideBuySection = false;
        // Launched for a result so that returning from details with RESULT_OK reloads this list.
        startActivityForResult(PostDetailsActivity.newIntent(getContext(), post, null, "favorites", false, shouldHideBuySection), REQUEST_UPDATE_FAVORITES);
    }

}
