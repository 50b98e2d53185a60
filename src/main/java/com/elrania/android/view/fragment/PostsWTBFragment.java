/*
 * Want to Buy tab of the posts list: it searches the user's country with post type 1 and keeps the
 * post-action row at the top. Loading starts in fragmentSelectedInViewPager when the fragment is
 * visible on its first selection. Otherwise the flag defers loading until the next initialize.
 * Refresh and swipe-to-refresh rebuild the list from scratch.
 */
package com.elrania.android.view.fragment;

import android.content.Intent;
import android.util.Log;

import com.elrania.android.util.CountryUtil;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.adapter.PostAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

public class PostsWTBFragment extends PostsFragment {

	public boolean isInitialLoad = true;
	public boolean failedLoadFromViewPagerSelected = false;

	public PostsWTBFragment() {

	}

	public static PostsWTBFragment newInstance() {
		return new PostsWTBFragment();
	}

	public static String getPageTitle() {
		return "Want to Buy";
	}

	@Override
	public void initialize() {
		super.initialize();
		// Load posts that were requested from the view pager before the view existed
		if(failedLoadFromViewPagerSelected) {
			loadPosts();
		}
	}

	@Override
	public void setupTableView() {
		super.setupTableView();
		postAdapter = new PostAdapter(posts);
		postAdapter.setOnItemClickListener(onPostClickListener);
		postAdapter.postActionClickListener = postActionClickListener;
		layoutManager = new LinearLayoutManagerWrapper(getContext());
		b.rvPosts.setLayoutManager(layoutManager);
		b.rvPosts.setAdapter(postAdapter);
		// Removing the previous decoration before adding a new one stops repeated setups from
		// stacking dividers.
		b.rvPosts.removeItemDecoration(dividerItemDecoration);
		dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
		b.rvPosts.addItemDecoration(dividerItemDecoration);
	}

	@Override
	public void loadPosts() {
		isInitialLoad = false;
		Log.d("loadPosts", "wtb loadPosts()");
		showLoadingView();

		// The list is reset to just the action row so search results append below it.
		posts.clear();
		insertPostActionItem();
		postAdapter.notifyDataSetChanged();

		String countryCode = CountryUtil.getUserCountryCode(getContext());
		Log.d("cw", "WTB loadPosts() - downloading with search");
		loadPostsFromSearch(countryCode, 1);
	}

	@Override
	protected void refresh() {
		loadPosts();
	}

	public void fragmentSelectedInViewPager() {
		// When the tab has already loaded once or is not visible, the flag is set instead, and the
		// next initialize performs the load.
		if(isInitialLoad && isVisible()) {
			loadPosts();
		} else {
			// Load posts once the fragment initializes
			failedLoadFromViewPagerSelected = true;
		}
	}

	@Override
	public void showEmptyView() {
		posts.clear();
		insertPostActionItem();
		posts.add(messageItem);
		postAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
