/*
 * Shows one user's selling posts in tabs: items for sale, sold items, transactions and pending or
 * denied posts, all rendered by one adapter from one shared model. refreshPosts sets every loading
 * flag and then starts four independent requests. Each callback clears its own flag, stores its
 * list and re-invalidates the adapter, so the screen fills in as the results arrive, in any order.
 * Random request ids tag the posts, sold and transaction calls so that onStop can cancel them, and
 * onRestart reloads when any of those was still loading. A result from post details and a
 * "created_listing" event from EventManager also trigger reloads.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivitySellingPostsBinding;
import com.elrania.android.model.Post;
import com.elrania.android.model.SellingPostsActivityModel;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetPostsListener;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.EventManager;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.SellingPostsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SellingPostsActivity extends BaseActivity implements EventManager.EventListener {
    /**
     * The user whose posts are shown; it is read from the "uid" intent extra in initialize.
     */
    public String uid;

    ActivitySellingPostsBinding b;
    public SellingPostsAdapter adapter;
    /**
     * Request tags for the latest batch; they stay null until refreshPosts first runs.
     */
    public String postsReqId;
    public String soldReqId;
    public String txnsReqId;

    /**
     * State shared by all callbacks and the adapter: one list and one loading flag for each of the
     * four sections.
     */
    public SellingPostsActivityModel model = new SellingPostsActivityModel();

    public static Intent newIntent(String userId) {
        Intent intent = new Intent(HopUp.getContext(), SellingPostsActivity.class);
        intent.putExtra("uid", userId);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 matches the startActivityForResult call in onPostClicked, so the lists reload
        // after post details returns RESULT_OK.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            refreshPosts();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivitySellingPostsBinding.inflate(getLayoutInflater());
        View view = b.getRoot();
        setContentView(view);
        // initialize must come first, because refreshPosts calls adapter.invalidate and reads uid.
        initialize();
        refreshPosts();
        // Matches the unregisterListener call in onDestroy.
        EventManager.getInstance().registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancelAll removes only the requests tagged with the current ids. If they were cancelled
        // mid-flight, their loading flags stay true, which onRestart checks.
        if (postsReqId != null) {
            Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(postsReqId);
        }
        if (soldReqId != null) {
            Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(soldReqId);
        }
        if (txnsReqId != null) {
            Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(txnsReqId);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The pending flag is not checked here, since that request carries no tag and is not
        // cancelled in onStop.
        if (model.loadingSelling || model.loadingSold || model.loadingTxns) {
            refreshPosts();
        }
    }

    private void initialize() {
        uid = getIntent().getStringExtra("uid");

        adapter = new SellingPostsAdapter();
        adapter.setOnItemClickListener(itemsClickedListener);

        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(HopUp.getContext());
        b.rvPosts.setLayoutManager(llm);
        b.rvPosts.setAdapter(adapter);
        b.rvPosts.addItemDecoration(new DividerItemDecoration(HopUp.getContext(), 1));
        b.tabs.addOnTabSelectedListener(tabSelectedListener);

        b.bEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSell();
            }
        });
        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        b.ivSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sell();
            }
        });
    }

    private void refreshPosts() {
        model.loadingSelling = true;
        model.loadingSold = true;
        model.loadingTxns = true;
        model.loadingPending = true;
        // Invalidating right after the flags are set lets the adapter show loading state before
        // any response comes in.
        adapter.invalidate(model);

        // A fresh UUID on each refresh means onStop cancels only the newest batch of requests.
        postsReqId = UUID.randomUUID().toString();
        GetPostsListener listener = new GetPostsListener() {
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
                // Failure clears the loading flag but keeps the old selling list in the model, so
                // earlier results stay on screen.
                showAPIResponseMessage(response, "Error downloading items.");
            }
        };
        API.getUsersPosts(uid, postsReqId, listener);

        soldReqId = UUID.randomUUID().toString();
        GetPostsListener listener2 = new GetPostsListener() {
            @Override
            public void onSuccess(List<Post> posts) {
                model.loadingSold = false;
                model.sold = posts;
                adapter.invalidate(model);
            }

            @Override
            public void onFailure(APIResponse response) {
                model.loadingSold = false;
                adapter.invalidate(model);
                showAPIResponseMessage(response, "Error downloading sold items.");
            }
        };
        API.getUsersSoldPosts(uid, soldReqId, listener2);

        GetTransactionsListener listener3 = new GetTransactionsListener() {
            @Override
            public void onSuccess(ArrayList<Transaction> txns) {
                model.loadingTxns = false;
                model.txns = txns;
                adapter.invalidate(model);
            }

            @Override
            public void onFailure(APIResponse resp) {
                model.loadingTxns = false;
                adapter.invalidate(model);
                showAPIResponseMessage(resp, "Error downloading sold items.");
            }
        };
        // Transactions go through DataManager with a DataRequest instead of API directly. The
        // reqId is set on it so the same tag-based cancel in onStop applies.
        DataRequest dataReq = new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API);
        txnsReqId = UUID.randomUUID().toString();
        dataReq.reqId = txnsReqId;
        DataManager.getUsersTransactions(dataReq, uid, listener3);

        // Pending posts load in a separate method so that the "created_listing" event can reload
        // just that section.
        refreshPendingPosts();
    }

    private void refreshPendingPosts() {
        model.loadingPending = true;
        GetPostsListener listener2 = new GetPostsListener() {
            @Override
            public void onSuccess(List<Post> posts) {
                model.loadingPending = false;
                model.pending = posts;
                adapter.invalidate(model);
            }

            @Override
            public void onFailure(APIResponse response) {
                model.loadingPending = false;
                adapter.invalidate(model);
                showAPIResponseMessage(response, null);
            }
        };
        API.getUsersPendingAndDeniedPosts(listener2);
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position becomes the adapter's index, which decides the section the adapter
            // renders from the model.
            adapter.index = tab.getPosition();
            adapter.invalidate(model);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    protected SellingPostsAdapter.ItemsClickedListener itemsClickedListener = new SellingPostsAdapter.ItemsClickedListener() {
        @Override
        public void onPostClicked(Post post) {
            Intent intent = PostDetailsActivity.newIntent(HopUp.getContext(), post, null,
                    "selling", false, false);
            startActivityForResult(intent, 10);
        }

        @Override
        public void onTxnClicked(Transaction txn) {
            Intent intent = TransactionStatusActivity.newIntent(HopUp.getContext(), txn.id);
            startActivity(intent);
        }

        @Override
        public void toggleEmptyStateForSelling(Boolean show) {
            b.rvPosts.setVisibility(show ? View.GONE : View.VISIBLE);
            b.llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
            b.bEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
            b.tvEmpty.setText("No items for sale.");
        }

        @Override
        public void toggleEmptyStateForSold(Boolean show) {
            b.rvPosts.setVisibility(show ? View.GONE : View.VISIBLE);
            b.llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
            b.bEmpty.setVisibility(show ? View.GONE : View.VISIBLE);
            b.tvEmpty.setText("Your sold items will appear here.");
        }
    };

    public void backPressed() {
        finish();
    }

    public void sell() {
        showSell();
    }

    @Override
    public void onEvent(String eventName) {
        // The event name is compared without regard to case, and any other event is ignored.
        if (eventName.equalsIgnoreCase("created_listing")) {
            refreshPendingPosts();
        }
    }
}
