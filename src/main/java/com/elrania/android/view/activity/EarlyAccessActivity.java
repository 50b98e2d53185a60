/*
 * Lists the early-access posts returned by API.getEarlyAccessPosts in a RecyclerView, using
 * SellingPostsAdapter and a shared SellingPostsActivityModel. onCreate builds the list with
 * initialize, then refresh marks the model as loading, pushes it to the adapter and requests posts
 * under a fresh random tag. The listener writes the posts, or only the cleared loading flag, back
 * into the model and invalidates the adapter again. onStop cancels any request still queued under
 * that tag, and onRestart starts a new fetch when the model still shows loading, which covers a
 * request cancelled before it finished.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityEarlyAccessBinding;
import com.elrania.android.model.Post;
import com.elrania.android.model.SellingPostsActivityModel;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetPostsListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.SellingPostsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.List;
import java.util.UUID;

public class EarlyAccessActivity extends BaseActivity {

    ActivityEarlyAccessBinding binding;
    public SellingPostsAdapter adapter;
    /**
     * Holds the state the adapter redraws from on each invalidate; refresh and its listener set
     * loadingSelling and selling here.
     */
    public SellingPostsActivityModel model = new SellingPostsActivityModel();

    public String uid;

    // Refresh
    public String postsReqId;

    public static Intent newIntent() {
        Intent intent = new Intent(HopUp.getContext(), EarlyAccessActivity.class);
        return intent;
    }

    /**
     * Only forwards to super, so results from PostDetailsActivity (request code 10) get no extra
     * handling here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEarlyAccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The tag is still null if refresh has not run yet, so there is nothing to cancel.
        if (postsReqId != null){
            Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(postsReqId);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A refetch happens only if the screen stopped mid-load; a list that already finished
        // loading is kept as it is.
        if (model.loadingSelling) {
            refresh();
        }
    }

    // View code

    protected SellingPostsAdapter.ItemsClickedListener itemsClickedListener = new SellingPostsAdapter.ItemsClickedListener() {

        @Override
        public void onPostClicked(Post post) {
            // Launched for a result with request code 10.
            startActivityForResult(PostDetailsActivity.newIntent(HopUp.getContext(), post, null,
                    "selling", false, false),
                    10);
        }

        @Override
        public void onTxnClicked(Transaction txn) {
            startActivity(TransactionStatusActivity.newIntent(HopUp.getContext(), txn.id));
        }

        @Override
        public void toggleEmptyStateForSelling(Boolean showEmptyState) {
            // Switches between the list and the empty-state panel, and sets the empty text on
            // every call.
            binding.rvPosts.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
            binding.llEmpty.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
            binding.tvEmpty.setText("No items for sale.");
        }

        @Override
        public void toggleEmptyStateForSold(Boolean showEmptyState){}

    };

    // Initialization methods

    public void initialize(){
        adapter = new SellingPostsAdapter();
        model.isPendingReviewListings = true;
        adapter.setOnItemClickListener(itemsClickedListener);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(HopUp.getContext());
        binding.rvPosts.setLayoutManager(layoutManager);
        binding.rvPosts.setAdapter(adapter);
        binding.rvPosts.addItemDecoration(new DividerItemDecoration(HopUp.getContext(), 1));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    public void refresh(){
        model.loadingSelling = true;
        // Invalidating before the request lets the adapter reflect the loading flag while the
        // fetch runs.
        adapter.invalidate(model);

        // Each call makes a new random tag and overwrites the old one, so onStop cancels only the
        // latest request.
        postsReqId = UUID.randomUUID().toString();
        final GetPostsListener postsListener = new GetPostsListener() {
            @Override
            public void onSuccess(List<Post> posts) {
                model.loadingSelling = false;
                model.selling = posts;
                adapter.invalidate(model);
            }

            @Override
            public void onFailure(APIResponse response) {
                model.loadingSelling = false;
                adapter.invalidate(model);
                // On failure model.selling keeps its previous posts; only the loading flag is
                // cleared.
                showAPIResponseMessage(response, "Error downloading items.");
            }
        };
        API.getEarlyAccessPosts(postsReqId, postsListener);
    }
}
