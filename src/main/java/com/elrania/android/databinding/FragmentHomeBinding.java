/*
 * Wraps the fragment_home layout: an image button, a TabLayout, a Toolbar and a
 * NonSwipeableViewPager under a LinearLayout root. The inflate overloads build the tree and
 * delegate to bind, which checks the four ids in order and throws on the first one absent. Callers
 * thus get either all four views or none.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;
import com.elrania.android.view.widget.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibEa;

  @NonNull
  public final TabLayout tlPostType;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This field is typed as the app's own pager class, so the layout's vp_posts element must be
   * that class or a subclass. Otherwise the assignment from findChildViewById fails at runtime.
   */
  @NonNull
  public final NonSwipeableViewPager vpPosts;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibEa,
      @NonNull TabLayout tlPostType, @NonNull Toolbar toolbar,
      @NonNull NonSwipeableViewPager vpPosts) {
    this.rootView = rootView;
    this.ibEa = ibEa;
    this.tlPostType = tlPostType;
    this.toolbar = toolbar;
    this.vpPosts = vpPosts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflating with no parent: nothing is attached, and the root's layout
    // attributes are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // ib_ea is checked first, so its absence is reported even if later ids are missing too.
      id = R.id.ib_ea;
      ImageButton ibEa = ViewBindings.findChildViewById(rootView, id);
      if (ibEa == null) {
        break missingId;
      }

      id = R.id.tl_post_type;
      TabLayout tlPostType = ViewBindings.findChildViewById(rootView, id);
      if (tlPostType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_posts;
      NonSwipeableViewPager vpPosts = ViewBindings.findChildViewById(rootView, id);
      if (vpPosts == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind must be given the layout's top
      // LinearLayout, not one of its children.
      return new FragmentHomeBinding((LinearLayout) rootView, ibEa, tlPostType, toolbar, vpPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
