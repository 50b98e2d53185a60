/*
 * Shows a paged list of posts in one collection, loaded with API.getCollectionItems using a
 * startKey cursor and pages of 20. If the collection has child collections, a pills row at the top
 * lists them, and the query covers all child ids instead of the collection's own id. Tapping a
 * pill opens another detail screen for that child. Paging is driven by an endless-scroll listener
 * and by swipe-to-refresh. startKey, isLoading, hitEndOfPages and requestGeneration together keep
 * one request running at a time and drop responses that arrive after a refresh.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityCollectionDetailBinding;
import com.elrania.android.model.Collection;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.GetCollectionsItemResponse;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostListItem;
import com.elrania.android.model.ViewModel.PillsItem;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetCollectionItemsListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.EndlessRecyclerOnScrollListener;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;

public class CollectionDetailActivity extends BaseActivity {
    public static final String KEY_COLLECTION = "KEY_COLLECTION";

    ActivityCollectionDetailBinding binding;
    Collection collection;
    PostAdapter adapter;
    LinearLayoutManager layoutManager;
    EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Cursor returned with the last page; null means the next response is treated as the first
     * page and replaces the list.
     */
    private String startKey;
    private int pageSize = 20;
    private Boolean isLoading = false;
    Boolean hitEndOfPages = false;
    /**
     * Raised on each refresh; callbacks compare it with the value captured when their request was
     * made. Example: a page request starts at 0, the user refreshes (now 1), and the late reply
     * from request 0 is ignored.
     */
    private int requestGeneration = 0;

    /**
     * Holds the pills row, when there is one, followed by the loaded posts.
     */
    ArrayList<PostListItem> data = new ArrayList<>();

    public static Intent newIntent(Collection collection) {
        Intent intent = new Intent(HopUp.getContext(), CollectionDetailActivity.class);
        intent.putExtra(KEY_COLLECTION, collection);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
    }

    private void initialize(){
        collection = getIntent().getParcelableExtra(KEY_COLLECTION);
        // The collection extra must be present, as newIntent supplies it.
        binding.tvTitle.setText(collection.title);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });

        adapter = new PostAdapter(data);
        adapter.setOnItemClickListener(onPostClickListener);
        layoutManager = new LinearLayoutManagerWrapper(HopUp.getContext());
        binding.rvPosts.setLayoutManager(layoutManager);
        binding.rvPosts.setAdapter(adapter);
        binding.rvPosts.addItemDecoration(new DividerItemDecoration(HopUp.getContext(), 1));

        initializeSwipeToRefresh();
        // Clears earlier scroll listeners so only the one added next triggers paging at first.
        binding.rvPosts.clearOnScrollListeners();
        endlessScrollListener = getEndlessConversationScrollListener(layoutManager);
        binding.rvPosts.addOnScrollListener(endlessScrollListener);
        insertCollectionsMenu();

        refreshCollectionItems(collection);
        adapter.genericActionListener = genericActionListener;
    }

    public GenericActionListener genericActionListener = new GenericActionListener() {
        @Override
        public void onAction(String actionId) {
            CollectionDetailActivity.this.startActivity(CollectionDetailActivity.newIntent(ConfigManager.getCollection(actionId)));
        }
    };

    protected PostAdapter.OnItemClickListener onPostClickListener = new PostAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(Post post, int index) {
            CollectionDetailActivity.this.startActivityForResult(PostDetailsActivity.newIntent(HopUp.getContext(), post, null, "collection_"+ collection.publicId, false, false), 10);
        }
    };

    private void initializeSwipeToRefresh() {
        binding.srlPosts.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the cursor and end flag and invalidates in-flight replies. isLoading is
                // cleared so a pending page does not block the refresh. The setRefreshing(false)
                // after the call hides the spinner that toggleLoading(true) just showed.
                startKey = null;
                hitEndOfPages = false;
                requestGeneration++;
                isLoading = false;
                refreshCollectionItems(collection);
                binding.srlPosts.setRefreshing(false);
            }
        });

        binding.srlPosts.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }

    /**
     * Only drives the swipe spinner; pbLoading is hidden whatever show is.
     */
    private void toggleLoading(Boolean show) {
        binding.srlPosts.setRefreshing(show);
        binding.pbLoading.setVisibility(View.GONE);
    }

    private void toggleEmpty(Boolean show){
        binding.llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private EndlessRecyclerOnScrollListener getEndlessConversationScrollListener(LinearLayoutManager layoutManager) {
        return new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                refreshCollectionItems(collection);
            }
        };
    }

    /**
     * Returns the ids in list order; an empty list gives an empty result.
     */
    public ArrayList<String> getCollectionIDs(ArrayList<Collection> data){
        ArrayList<String> ids = new ArrayList<>();
        for(int i=0; i<data.size();i++){
            ids.add(data.get(i).id);
        }
        return ids;
    }

    /**
     * Adds the pills row only when there are children. It runs at start and again after the first
     * page clears the list, so the row stays first. childCollections must not be null.
     */
    private void insertCollectionsMenu(){
        if(collection.childCollections.size() > 0){
            data.add(new PillsItem(collection.childCollections));
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshCollectionItems(Collection collection) {
        // These guards absorb repeated triggers, including those from the scroll listeners added
        // after each page.
        if (isLoading) return;
        if (hitEndOfPages) return;
        final int generation = requestGeneration;

        GetCollectionItemsListener listener = new GetCollectionItemsListener() {
            @Override
            public void onSuccess(GetCollectionsItemResponse items) {
                if (generation != requestGeneration) return;
                // The first page replaces everything, so the pills row is re-inserted before the
                // posts are appended.
                if(startKey == null){
                    // If you're starting from scratch, then clear the array
                    data.clear();
                    adapter.notifyDataSetChanged();
                    insertCollectionsMenu();
                }

                // Read before startKey is overwritten on the next line.
                boolean firstPage = startKey == null;
                startKey = items.startKey;

                // A short page marks the end. Example: 7 posts means no more pages. Exactly 20
                // keeps paging, and a following reply of 0 posts then sets the end.
                if (items.posts.size() < pageSize) {
                    hitEndOfPages = true;
                } else {
                    hitEndOfPages = false;
                }

                data.addAll(items.posts);
                adapter.notifyDataSetChanged();
                toggleLoading(false);
                // The empty state appears only when the first page has no posts; an empty later
                // page leaves it unchanged.
                toggleEmpty(firstPage && items.posts.size() == 0 ? true : false);

                binding.rvPosts.addOnScrollListener(getEndlessConversationScrollListener(layoutManager));
                isLoading = false;
            }

            @Override
            public void onFailure(APIResponse response) {
                if (generation != requestGeneration) return;
                showAPIResponseMessage(response, null);
                toggleLoading(false);
                isLoading = false;
            }
        };

        isLoading = true;
        toggleLoading(true);

        ArrayList<String> ids = new ArrayList<>();
        ids.add(collection.id);
        // With children, only the children's ids are queried, not the parent's; otherwise the
        // single-element list with the collection's own id is used.
        API.getCollectionItems(startKey, pageSize, collection.childCollections.size() > 0 ? getCollectionIDs(collection.childCollections) : ids, listener);
    }

    public void backPressed() {
        finish();
    }
}
