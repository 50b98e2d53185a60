/*
 * Shows the list of transactions for the user whose id arrives in the "uid" extra. onCreate wires
 * the list, then calls refreshData, which asks DataManager for the transactions from both stored
 * data and the API. The shared model's loading flag and transaction list drive each
 * adapter.invalidate call. A result with request code 10 and RESULT_OK reloads the list. onDestroy
 * cancels the last request by the tag kept in txnsReqId.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityBuyingPostsBinding;
import com.elrania.android.model.BuyingPostsActivityModel;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.BuyingPostsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.UUID;

public class BuyingPostsActivity extends BaseActivity {

    ActivityBuyingPostsBinding binding;

    public BuyingPostsActivityModel model = new BuyingPostsActivityModel();

    public String uid;

    /**
     * Tag of the most recent transactions request; null until refreshData first runs, and each
     * refresh overwrites it.
     */
    public String txnsReqId;

    /**
     * The uid extra is read back in initialize.
     */
    public static Intent newIntent(String uid){
        Intent intent = new Intent(HopUp.getContext(), BuyingPostsActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    public BuyingPostsAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK reloads; every other result goes to the base class.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            refreshData();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuyingPostsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initialize must run first, because refreshData calls adapter.invalidate and the adapter
        // is created in initialize.
        initialize();
        refreshData();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Cancels only requests tagged with the latest id, since earlier ids were overwritten.
        if(txnsReqId != null){
            Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(txnsReqId);
        }
    }

    private void initialize(){
        uid = getIntent().getStringExtra("uid");

        adapter = new BuyingPostsAdapter();
        adapter.setOnItemClickListener(itemsClickedListener);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(HopUp.getContext());
        binding.rvPosts.setLayoutManager(layoutManagerWrapper);
        binding.rvPosts.setAdapter(adapter);
        binding.rvPosts.addItemDecoration(new DividerItemDecoration(HopUp.getContext(), 1));

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
    }

    /**
     * Sets the loading flag and redraws at once so the adapter can show a loading state. Both
     * callbacks clear the flag and redraw. On failure the earlier model.txns stays in place, so a
     * failed reload keeps the previous list on screen.
     */
    private void refreshData(){
        model.loadingTxns = true;
        adapter.invalidate(model);

        GetTransactionsListener listener = new GetTransactionsListener() {
            @Override
            public void onSuccess(ArrayList<Transaction> txns) {
                model.loadingTxns = false;
                model.txns = txns;
                adapter.invalidate(model);
            }

            @Override
            public void onFailure(APIResponse response) {
                model.loadingTxns = false;
                adapter.invalidate(model);

                showAPIResponseMessage(response, "Error downloading sold items.");
            }
        };

        DataRequest request = new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API);
        // A new random tag per call lets onDestroy target this request on the shared request
        // queue.
        request.reqId = txnsReqId = UUID.randomUUID().toString();
        DataManager.getUsersTransactions(request, uid, listener);
    }

    protected BuyingPostsAdapter.ItemsClickedListener itemsClickedListener = new BuyingPostsAdapter.ItemsClickedListener() {
        @Override
        public void onTxnClicked(Transaction txn) {
            BuyingPostsActivity.this.startActivity(TransactionStatusActivity.newIntent(HopUp.getContext(), txn.id));
        }

        @Override
        public void toggleEmptyStateForBuying(Boolean showEmptyState) {
            binding.rvPosts.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
            binding.llEmpty.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
        }
    };

    public void backPressed() {
        finish();
    }
}
