/*
 * Assigns PostsFragment's post list, loading and empty containers, and swipe-refresh layout from
 * the layout root. unbind nulls them and marks the binding cleared. No listeners are bound.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class PostsFragment_ViewBinding implements Unbinder {
  private PostsFragment target;

  /**
   * Every id must exist in source with the stated class. Otherwise the constructor throws, leaving
   * later fields unset.
   */
  public PostsFragment_ViewBinding(PostsFragment target, View source) {
    this.target = target;

    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
    target.containerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'containerLoading'", LinearLayout.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_posts, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostsFragment target = this.target;
    // Throws on a repeated unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPosts = null;
    target.containerLoading = null;
    target.containerEmpty = null;
    target.swipeRefreshLayout = null;
  }
}
