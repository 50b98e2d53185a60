/*
 * Hosts the home screen: a toolbar with sell and search actions, an early-access button and a
 * tabbed ViewPager of post lists. onCreateView builds the pager and its custom tabs, wires the
 * toolbar, and sets the early-access button from the current user. Toolbar item clicks are routed
 * through onOptionsItemSelected, the same handler as system menu items. Each page selection is
 * forwarded to the pager adapter through notifyPageSelected.
 */
package com.elrania.android.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentHomeBinding;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.activity.EarlyAccessActivity;
import com.elrania.android.view.activity.SearchPostsActivity;
import com.elrania.android.view.adapter.HomePagerAdapter;

public class HomeFragment extends BaseFragment {

    FragmentHomeBinding b;
    private HomePagerAdapter pagerAdapter;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the system calls onCreateOptionsMenu, which fills the toolbar's own menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentHomeBinding.inflate(inflater, container, false);
        View root = b.getRoot();

        initializeViewPager();
        setupToolbar();
        // Hidden first, then shown by invalidateEarlyAccessShow only when the current user's
        // earlyAccess is 1.
        b.ibEa.setVisibility(View.GONE);
        invalidateEarlyAccessShow();
        b.ibEa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEarlyAccessClicked();
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (b != null && b.toolbar != null) {
            b.toolbar.inflateMenu(R.menu.home_nav_bar_menu);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items go into the toolbar's menu, not the menu passed in. Clearing first keeps repeated
        // calls, such as after invalidateOptionsMenu in onResume, from duplicating items.
        if (b != null && b.toolbar != null) {
            b.toolbar.getMenu().clear();
            inflater.inflate(R.menu.home_nav_bar_menu, b.toolbar.getMenu());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clicks from both the toolbar listener and the system menu arrive here; unmatched items fall
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sell) {
            onSellClicked();
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            onSearchClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Asks the host to rebuild its options menu on every resume, which reruns
            // onCreateOptionsMenu and so rebuilds the toolbar items.
            getActivity().invalidateOptionsMenu();
        }
    }

    public void invalidateEarlyAccessShow() {
        // Returns early when no view exists yet, so callers outside may call it before
        // onCreateView.
        if (b == null) return;
        b.ibEa.setVisibility(HopUp.getCurrentHopUpUser().earlyAccess == 1 ? View.VISIBLE : View.GONE);
    }

    private void setupToolbar() {
        if (b != null && b.toolbar != null) {
            b.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Sends toolbar clicks into the same handler as system menu items.
                    return HomeFragment.this.onOptionsItemSelected(item);
                }
            });
            b.toolbar.setContentInsetStartWithNavigation(0);
        }
    }

    /// /// /// /// ///
    // Pager
    /// /// /// /// ///

    private void initializeViewPager() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());

        if ("hopup".equalsIgnoreCase("marker")) {
            HomePagerAdapter.POSITION_WANT_TO_SELL = 0;
            HomePagerAdapter.POSITION_WANT_TO_BUY = 9999;
            HomePagerAdapter.POSITION_FAVORITES = 1;
        }

        b.vpPosts.setAdapter(pagerAdapter);
        // Keeps every page besides the visible one alive offscreen, e.g. with three pages the
        // limit is 2, so switching tabs does not recreate the lists.
        b.vpPosts.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Creates one tab per page from the adapter's titles; initializeTabs has to run after
        // this, since the tabs exist only then.
        b.tlPostType.setupWithViewPager(b.vpPosts);

        initializeTabs();
        addOnPageChangeListener();
    }

    private void addOnPageChangeListener() {
        b.vpPosts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("ViewPager", "selected page: " + position);
                pagerAdapter.notifyPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initializeTabs() {
        if (b.tlPostType == null || pagerAdapter == null) {
            return;
        }

        for (int i = 0; i < b.tlPostType.getTabCount(); i++) {
            TabLayout.Tab tab = b.tlPostType.getTabAt(i);
            if (tab == null) continue;

            // The tab at POSITION_WANT_TO_SELL gets its own layout and every other tab uses the
            // wtb layout; the adapter's page title is copied into the custom view.
            int layoutId = i == HomePagerAdapter.POSITION_WANT_TO_SELL ? R.layout.layout_posts_wts_tab : R.layout.layout_posts_wtb_tab;
            View tabLayout = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
            TextView titleTextView = tabLayout.findViewById(R.id.tv_title);

            titleTextView.setText(pagerAdapter.getPageTitle(i));
            tab.setCustomView(tabLayout);
        }
    }

    /// /// /// /// ///
    // Click Listeners
    /// /// /// /// ///

    void onSearchClicked() {
        ((BaseActivity) getActivity()).startActivity(SearchPostsActivity.newIntent(getContext()));
    }

    /**
     * Assumes the host activity is a BaseActivity; the cast fails for any other host.
     */
    void onSellClicked() {
        ((BaseActivity) getActivity()).showSell();
    }

    void onEarlyAccessClicked() {

        startActivity(EarlyAccessActivity.newIntent());
    }

}
