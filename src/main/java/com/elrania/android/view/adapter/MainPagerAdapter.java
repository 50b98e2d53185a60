/*
 * Supplies the four main tabs of a ViewPager. getItem returns fragment instances created when the
 * adapter is built for home, events and messages, and creates the profile fragment for the current
 * Firebase user the first time its page is requested. instantiateItem records whichever fragment
 * the pager actually attaches at each position, so getRegisteredFragment can return it later.
 */
package com.elrania.android.view.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elrania.android.HopUp;
import com.elrania.android.view.fragment.EventsFragment;
import com.elrania.android.view.fragment.HomeFragment;
import com.elrania.android.view.fragment.MessagesFragment;
import com.elrania.android.view.fragment.Profile.ProfileFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled by instantiateItem, keyed by page position.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public HomeFragment homeFrag = HomeFragment.newInstance();
    public EventsFragment eventsFrag = EventsFragment.newInstance();
    public MessagesFragment messagesFrag = MessagesFragment.newInstance();
    public ProfileFragment profileFrag;

    //Defines order of items in ViewPager
    public static int POSITION_HOME = 0;
    public static int POSITION_EXPLORE = 1;
    public static int POSITION_MESSAGES = 2;
    public static int POSITION_PROFILE = 3;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == POSITION_HOME) {
            return homeFrag;
        } else if (position == POSITION_EXPLORE) {
            return eventsFrag;
        } else if (position == POSITION_MESSAGES) {
            return messagesFrag;
        } else if (position == POSITION_PROFILE) {
            // Built only once; later calls reuse it, so it keeps the user id read on first use.
            if (profileFrag == null) {
                profileFrag = ProfileFragment.newInstance(HopUp.getCurrentFirebaseUserId());
            }
            return profileFrag;
        } else return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may reuse a fragment the FragmentManager already holds instead of calling
        // getItem, so this records the one actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Both literals are equal, so four pages are reported, one for each position constant.
        if ("hopup".equals("hopup")) {
            return 4;
        }

        return 3;
    }

    /**
     * Returns null for a position that has not been instantiated yet.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
