/*
 * Base fragment for a swipe-to-refresh list where posts sit among header rows; subclasses supply
 * the adapter setup, the loading and the refresh. onCreateView inflates the binding and then calls
 * initialize. initialize builds the header items, then calls setupTableView and the swipe setup,
 * so both the binding and the items exist before a subclass uses them. The posts list backs the
 * adapter a subclass creates, and every path changes it in place before calling
 * notifyDataSetChanged. Search or repository results reach onSuccessfulGetPosts, which appends
 * posts after any headers and falls back to a message row when no real Post is present.
 */
package com.elrania.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentPostsBinding;
import com.elrania.android.model.MessageItem;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostActionItem;
import com.elrania.android.model.PostListItem;
import com.elrania.android.model.ProductsResponse;
import com.elrania.android.model.PromoPostsSectionItem;
import com.elrania.android.model.SearchBarItem;
import com.elrania.android.model.SearchObject;
import com.elrania.android.model.ViewModel.AppWelcomeIntroItem;
import com.elrania.android.model.ViewModel.LiveAuctionsItem;
import com.elrania.android.model.ViewModel.PillsItem;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.PostResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.PostRepository;
import com.elrania.android.util.PromptsUtil;
import com.elrania.android.view.activity.AuctionsActivity;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.activity.BiddingActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.activity.SearchPostsActivity;
import com.elrania.android.view.activity.SellActivity;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class PostsFragment extends BaseFragment implements PostRepository.GetPostsListener {

    /**
     * Backing list for the adapter, mixing header items (action, search bar, auctions, message)
     * with Post rows; it is changed in place so the adapter keeps seeing the same instance.
     */
    ArrayList<PostListItem> posts = new ArrayList<>();

    FragmentPostsBinding b;
    LinearLayoutManager layoutManager;

    protected PostAdapter postAdapter;
    protected DividerItemDecoration dividerItemDecoration;
    public PostActionItem postActionItem;
    public PillsItem pillsItem = new PillsItem();
    public PromoPostsSectionItem promoPostsSectionItem;
    public SearchBarItem searchBarItem = new SearchBarItem();
    public LiveAuctionsItem liveAuctionsItem = new LiveAuctionsItem();
    public AppWelcomeIntroItem appWelcomeIntroItem;
    public MessageItem messageItem;

    protected String lastPostIdOfLoad = null;

    /**
     * onSellClicked casts the host, so the fragment must sit in a BaseActivity or the cast throws.
     */
    protected PostAdapter.OnAltActionsClickedListener altActionsClickedListener = new PostAdapter.OnAltActionsClickedListener() {
        @Override
        public void onSearchClicked() {
            startActivity(SearchPostsActivity.newIntent(getContext()));
        }

        @Override
        public void onSellClicked() {
            ((BaseActivity) getActivity()).showSell();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentPostsBinding.inflate(inflater, container, false);
        RelativeLayout view = b.getRoot();
        // Runs only after b is assigned, because setupTableView and the swipe setup read views
        // from the binding.
        initialize();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the post details screen
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // A successful return from details reloads through the subclass refresh hook; any
            // other result falls through to the default handling.
            refresh();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the header and message items before setupTableView so overrides can insert them; an
     * empty list is shown as a message row inside the list rather than through containerEmpty.
     */
    protected void initialize() {
        b.containerEmpty.setVisibility(View.GONE);
        postActionItem = new PostActionItem();
        promoPostsSectionItem = new PromoPostsSectionItem();
        appWelcomeIntroItem = new AppWelcomeIntroItem();
        messageItem = new MessageItem("No items found.");
        setupTableView();
        initializeSwipeToRefresh();
    }

    public void setupTableView() {}

    /**
     * Always inserts at index 0, so if several items are inserted this way, the last one inserted
     * ends up on top.
     */
    public void insertPostActionItem() {
        posts.add(0, postActionItem);
    }

    public void insertPromoPostsSectionItem() {
        posts.add(0, promoPostsSectionItem);
    }

    /**
     * position must lie in 0..posts.size(), or ArrayList.add throws IndexOutOfBoundsException.
     */
    public void insertSearchBarItem(int position) {
        posts.add(position, searchBarItem);
    }

    public void insertLiveAuctionsItem(int position) { posts.add(position, liveAuctionsItem);}

    protected void initializeSwipeToRefresh() {
        b.srlPosts.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        b.srlPosts.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    protected void showLoadingView() {
        b.containerLoading.setVisibility(View.VISIBLE);
        // Posted to the view's message queue rather than set synchronously, so the spinner change
        // runs once the view is attached.
        b.srlPosts.post(new Runnable() {
                            @Override
                            public void run() {
                                b.srlPosts.setRefreshing(true);
                            }
                        }
        );
    }

    protected void hideLoadingView() {
        Log.d("cw", "hideLoadingView()");
        b.containerLoading.setVisibility(View.GONE);
        Log.d("cw", "hideLoadingView() - stopping refreshing");
        // Posting keeps this call queued after any pending setRefreshing(true) from
        // showLoadingView, so the spinner ends up stopped.
        b.srlPosts.post(new Runnable() {
                            @Override
                            public void run() {
                                b.srlPosts.setRefreshing(false);
                            }
                        }
        );
    }

    /**
     * Replaces every row, headers included, with the single message row; a subclass that needs its
     * headers kept overrides this.
     */
    public void showEmptyView() {
        posts.clear();
        posts.add(0, messageItem);
        postAdapter.notifyDataSetChanged();
    }

    /**
     * Clears all rows, not only the message row.
     */
    protected void hideEmptyView() {
        posts.clear();
        postAdapter.notifyDataSetChanged();
    }

    /**
     * ON CLICK LISTENERS BELOW ----------------------------------------------------------------------------------
     */
    protected void onPostClicked(Post post) {
        navigateToPostDetails(post);
    }

    private void navigateToPostDetails(Post post) {
        // Request code 10 matches the check in onActivityResult; WTB posts are tagged "wtb" and
        // all other posts "home_feed" for the details screen.
        startActivityForResult(PostDetailsActivity.newIntent(getContext(), post, null, post.getPostType() == Post.POST_TYPE_WTB ? "wtb" : "home_feed", false, false), 10);
    }

    protected PostAdapter.OnItemClickListener onPostClickListener = new PostAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Post post, int position) {
            onPostClicked(post);
        }
    };

    public PostAdapter.PostActionClickListener postActionClickListener = new PostAdapter.PostActionClickListener() {
        @Override
        public void onPostActionClicked() {
            showCreateWtb();
        }

        @Override
        public void onDoneAppIntroClicked() {
            // The intro row is removed locally at once; the prompt is stored as seen only after
            // the server confirms, and a failure stores nothing.
            PostsFragment.this.posts.remove(appWelcomeIntroItem);
            postAdapter.notifyDataSetChanged();
            GenericResponseListener listener = new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse response) {
                    PromptsUtil.setPromptSeen(Constants.SharedPrefs.KEY_APP_WELCOME_INTRO, "1");
                }

                @Override
                public void onFailure(APIResponse response) {

                }
            };
            API.seenPrompt(Constants.SharedPrefs.KEY_APP_WELCOME_INTRO, listener);
        }

        @Override
        public void onViewAuctionsClicked() {
            startActivity(AuctionsActivity.newIntent(HopUp.getContext()));
        }

        @Override
        public void onViewAuctionClicked(String id) {
            startActivity(BiddingActivity.newIntent(HopUp.getContext(), id));
        }
    };

    protected abstract void loadPosts();

    /**
     * Wraps country and post type in a search filter and sends the outcome into the same success
     * and failure handlers that repository loads use; the products and the used and retail counts
     * in the response are ignored.
     */
    public void loadPostsFromSearch(String countryCode, int selectedPostType) {
        SearchObject searchObject = new SearchObject();
        searchObject.countryCode = countryCode;
        searchObject.postType = new Integer(selectedPostType);
        API.searchPosts(searchObject, null, getContext(), new PostResponseListener() {
            @Override
            public void onResponse(ArrayList<Post> posts, ProductsResponse products, Integer usedCount, Integer retailCount) {
                onSuccessfulGetPosts(posts);
            }

            @Override
            public void onError(VolleyError error) {
                onFailedSearchPosts(error);
            }
        });
    }

    @Override
    public void onSuccessfulGetPosts(List<Post> posts) {
        Log.d("cw", "onSuccessfulGetPosts() - posts: " + posts.size() + " context: " + getContext() + " posts.isEmpty: " + posts.isEmpty());

        // The callback can arrive after the fragment has lost its context, and returning here
        // avoids touching its views.
        if (getContext() == null) return;
        hideLoadingView();

        // Results are appended, so headers inserted before the load stay above them, and repeated
        // calls accumulate until the list is cleared.
        if (posts.isEmpty() == false) {
            ArrayList<PostListItem> postListItems = new ArrayList<>();
            postListItems.addAll(posts);
            Log.d("cw", "this.posts.size before adding: " + this.posts.size());
            this.posts.addAll(postListItems);
            Log.d("cw", "new posts size: " + this.posts.size());
            postAdapter.notifyDataSetChanged();
        }

        // Only Post rows count, so a list such as [postActionItem] gives 0 and is replaced by the
        // empty message.
        if (getPostsCountInPostsArray() == 0) {
            showEmptyView();
        }
    }

    /**
     * Linear scan over all rows, counting only instances of Post.
     */
    private int getPostsCountInPostsArray() {
        int count = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i) instanceof Post) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onFailedGetPosts(Throwable t) {
        Log.d("cw", "onFailedGetPosts");
        t.printStackTrace();

        // Same detached-context guard as the success path.
        if (getContext() == null) return;
        hideLoadingView();
    }

    private void onFailedSearchPosts(VolleyError error) {
        Log.d("cw", "onFailedSearchPosts: error: " + error);

        hideLoadingView();
        // A 404 from search is treated as "no results" rather than as an error.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            showEmptyView();
            return;
        }

        // Any other error, including one with no network response, goes through the generic
        // failure path, which logs and hides loading.
        onFailedGetPosts(new Exception("Error loading posts"));
    }

    /**
     * No-op hook; the swipe listener and the details result call it, so a subclass must override
     * it for those to reload anything.
     */
    protected void refresh() {}

    public void showCreateWtb() {
        startActivity(SellActivity.newIntent(HopUp.getContext(), 1));
    }

    protected void renderPosts(ArrayList<PostListItem> posts) {}
}
