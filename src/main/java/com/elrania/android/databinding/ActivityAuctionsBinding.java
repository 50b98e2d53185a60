/*
 * Inflates or binds the auctions layout and keeps typed references to its RelativeLayout root and
 * six children. These are a toolbar container with a back image, a RecyclerView, a
 * SwipeRefreshLayout and two TextViews. Both inflate overloads delegate to bind, which resolves
 * each child by ID in a fixed order. It then returns the holder or throws naming the first ID it
 * could not find. The fields are final and are set once by the private constructor.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityAuctionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  /**
   * rvPosts and srlPosts are looked up separately under the root, by rv_posts and srl_posts.
   */
  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final SwipeRefreshLayout srlPosts;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private ActivityAuctionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvPosts, @NonNull SwipeRefreshLayout srlPosts,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.rvPosts = rvPosts;
    this.srlPosts = srlPosts;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. attachToRoot is
    // false, and attaching is done by hand below, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_auctions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuctionsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run top to bottom, and the first null one ends the block. For example, if both
      // rv_posts and tv_empty are missing, the error names rv_posts.
      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.srl_posts;
      SwipeRefreshLayout srlPosts = ViewBindings.findChildViewById(rootView, id);
      if (srlPosts == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views. The cast requires the root to be a
      // RelativeLayout.
      return new ActivityAuctionsBinding((RelativeLayout) rootView, containerToolbar, ivBack,
          rvPosts, srlPosts, tvEmpty, tvTitle);
    }
    // id still holds the ID whose lookup failed. getResourceName turns it into the name shown in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
