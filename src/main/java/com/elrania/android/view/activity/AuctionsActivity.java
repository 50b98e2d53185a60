/*
 * Lists auctions in a swipe-to-refresh RecyclerView and opens BiddingActivity for the tapped
 * post's id. setupTableView creates the adapter and the layout manager. refresh fetches auctions
 * through API.getAuctions and replaces the adapter's items with the result. hideLoading clears the
 * refresh indicator on either outcome, and an empty result shows the empty-state label instead.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityAuctionsBinding;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostListItem;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetPostsListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AuctionsActivity extends BaseActivity {

    ActivityAuctionsBinding binding;

    /**
     * Replaced by setupTableView, so anything set on the adapter must be set after that call, as
     * initialize does for genericActionListener.
     */
    PostAdapter postAdapter = new PostAdapter();
    LinearLayoutManager layoutManager;

    public DividerItemDecoration dividerItemDecoration;

    /**
     * Opens the bidding screen for the tapped post, keyed by its id.
     */
    PostAdapter.OnItemClickListener postClickListener = new PostAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Post item, int position) {
            AuctionsActivity.this.startActivity(
                    BiddingActivity.newIntent(HopUp.getContext(), item.getId())
            );
        }
    };

    /**
     * Actions reported by the adapter are received but ignored.
     */
    GenericActionListener genericActionListener = new GenericActionListener() {
        @Override
        public void onAction(String action) {

        }
    };

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AuctionsActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityAuctionsBinding.inflate(this.getLayoutInflater());

        this.setContentView(
                this.binding.getRoot()
        );
        this.initialize();
        this.refresh();

        // Logs the view-all-auctions event on each creation of this screen, not on resume.
        AnalyticsUtils.viewAllAuctions();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Order matters: the adapter and list must exist before refresh's callback fills them, and
     * before the action listener is attached to the new adapter.
     */
    public void initialize() {
        this.setupTableView();
        this.refresh();
        this.postAdapter.genericActionListener = this.genericActionListener;

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuctionsActivity.this.finish();
            }
        });
    }


    public void setupTableView() {
        ArrayList<PostListItem> items = new ArrayList<>();

        this.postAdapter = new PostAdapter(items);
        this.postAdapter.setOnItemClickListener(this.postClickListener);

        this.layoutManager = new LinearLayoutManagerWrapper(HopUp.getContext());
        binding.rvPosts.setLayoutManager(this.layoutManager);
        binding.rvPosts.setAdapter(this.postAdapter);

        initializeSwipeToRefresh();
    }


    /**
     * Sets up the swipe to refresh layout.
     */
    private void initializeSwipeToRefresh() {
        binding.srlPosts.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AuctionsActivity.this.refresh();
            }
        });
        binding.srlPosts.setColorSchemeResources(R.color.colorPrimary, R.color.white);
    }


    /**
     * Hides the loading and refreshing overlays.
     */
    public void hideLoading() {
        // Only acts when the indicator is showing. The change is posted so it runs through the
        // list's message queue, like the show posted in refresh.
        if (binding.srlPosts.isRefreshing()) {
            binding.srlPosts.post(new Runnable() {
                @Override
                public void run() {
                    binding.srlPosts.setRefreshing(false); // Hide the refresh icon
                }
            });
        }

    }


    private void refresh() {
        if (!binding.srlPosts.isRefreshing()) {
            // A pull gesture has already set the indicator, so it is only turned on here for
            // refreshes started in code.
            binding.srlPosts.post(() -> binding.srlPosts.setRefreshing(true)); // Show the refresh icon
        }

        API.getAuctions(null, "us", 100, new GetPostsListener() {
            @Override
            public void onSuccess(List<Post> posts) {
                // Clears before adding so the list mirrors the latest response without duplicates,
                // then redraws all rows.
                AuctionsActivity.this.postAdapter.items.clear();
                AuctionsActivity.this.postAdapter.items.addAll(posts);
                AuctionsActivity.this.postAdapter.notifyDataSetChanged();

                hideLoading();

                // The empty label is toggled from the fetched count, so a later non-empty refresh
                // hides it again.
                if (posts.size() == 0) binding.tvEmpty.setVisibility(View.VISIBLE);
                else binding.tvEmpty.setVisibility(View.GONE);
            }


            @Override
            public void onFailure(APIResponse response) {
                // On failure, the previously shown items stay in the list.
                AuctionsActivity.this.showAPIResponseMessage(response, "Error Refreshing Auctions");
                hideLoading();
            }
        });
    }
}
