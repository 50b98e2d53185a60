/*
 * Supplies three home tabs to a ViewPager through a FragmentPagerAdapter: selling posts, buying
 * posts and favorites. The fragments are created eagerly as fields and returned from getItem.
 * instantiateItem then overwrites each field with the instance the fragment manager actually
 * attaches, which may be a restored one, and records it by position. notifyPageSelected uses those
 * fields to tell the buying and favorites fragments that they became visible.
 */
package com.elrania.android.view.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elrania.android.view.fragment.FavoritesFragment;
import com.elrania.android.view.fragment.PostsWTBFragment;
import com.elrania.android.view.fragment.PostsWTSFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Page positions; getItem, getPageTitle, instantiateItem and notifyPageSelected all compare
	 * against these same values.
	 */
	public static int POSITION_WANT_TO_SELL = 0;
	public static int POSITION_WANT_TO_BUY = 1;
	public static int POSITION_FAVORITES = 2;

	public PostsWTSFragment postsWTSFragment = PostsWTSFragment.newInstance();
	public PostsWTBFragment postsWTBFragment = PostsWTBFragment.newInstance();
	public FavoritesFragment favoritesFragment = FavoritesFragment.newInstance();

	/**
	 * Fragments keyed by position, filled in instantiateItem; no entry is removed here, so a
	 * lookup returns the last fragment created for that position, or null if there is none.
	 */
	private SparseArray<Fragment> registeredFragments = new SparseArray<>();

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		if (position == POSITION_WANT_TO_SELL) {
			return this.postsWTSFragment;
		}

		if (position == POSITION_WANT_TO_BUY) {
			return this.postsWTBFragment;
		}

		if (position == POSITION_FAVORITES) {
			return this.favoritesFragment;
		}

		// Positions outside 0 to 2 get no fragment.
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		if (position == POSITION_WANT_TO_SELL) {
			return PostsWTSFragment.getPageTitle();
		}

		if (position == POSITION_WANT_TO_BUY) {
			return PostsWTBFragment.getPageTitle();
		}

		if (position == POSITION_FAVORITES) {
			return "Favorites";
		}

		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass reuses a fragment already held by the fragment manager when it finds one
		// and calls getItem only otherwise, so this instance may differ from the field's eager
		// one.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		if (position == POSITION_WANT_TO_SELL) {
			this.postsWTSFragment = (PostsWTSFragment) fragment;
		} else if (position == POSITION_WANT_TO_BUY) {
			this.postsWTBFragment = (PostsWTBFragment) fragment;
		} else if (position == POSITION_FAVORITES) {
			this.favoritesFragment = (FavoritesFragment) fragment;
		}
		return fragment;
	}

	@Override
	public int getCount() {

		// Determines the number of pages in ViewPager
		if ("hopup".equals("hopup")) {
			// The condition compares two equal literals, so three pages are reported, one per
			// position constant.
			return 3;
		} else {
			return 2;
		}
	}

	public Fragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}

	public void notifyPageSelected(int position) {

		// Selecting the selling page notifies no fragment.
		if (position == POSITION_WANT_TO_SELL) {

		} else if (position == POSITION_WANT_TO_BUY) {
			postsWTBFragment.fragmentSelectedInViewPager();
		} else if (position == POSITION_FAVORITES) {
			favoritesFragment.fragmentSelectedInViewPager();
		}

	}


}
