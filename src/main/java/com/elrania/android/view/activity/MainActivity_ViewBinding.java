/*
 * Binds the main screen's coordinator container, view pager and bottom navigation into the
 * activity's fields, building on the parent binding. There are no click handlers, so unbind only
 * nulls these three fields before releasing the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrania.android.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id container fills the field clContainer; the names differ, so the layout must
    // keep R.id.container for this lookup to succeed.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", CoordinatorLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of releasing the parent binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.viewPager = null;
    target.bottomNavigation = null;

    super.unbind();
  }
}
