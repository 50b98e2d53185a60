/*
 * Assigns HomeFragment's post pager, post-type tab layout and toolbar from the layout root, and
 * nulls them in unbind. No listeners are bound.
 */
package com.elrania.android.view.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elrania.android.R;
import com.elrania.android.view.widget.NonSwipeableViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // vp_posts must be the app's NonSwipeableViewPager, not a plain pager, or the type check
    // throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_posts, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabLayoutPostType = Utils.findRequiredViewAsType(source, R.id.tl_post_type, "field 'tabLayoutPostType'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayoutPostType = null;
    target.toolbar = null;
  }
}
