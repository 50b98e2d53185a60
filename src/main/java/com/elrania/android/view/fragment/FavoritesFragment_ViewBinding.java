/*
 * Fills FavoritesFragment's post list, loading container and label, empty container and label, and
 * swipe-refresh layout from the layout root. unbind nulls them all. No listeners are bound. The
 * fields are usable only between construction and the single allowed unbind.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Lookups run in order and any one throws on a missing id or a wrong class. For example,
   * srl_posts must be a SwipeRefreshLayout, or the fragment is left with only the earlier fields
   * set.
   */
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
    target.containerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'containerLoading'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_posts, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPosts = null;
    target.containerLoading = null;
    target.tvLoading = null;
    target.containerEmpty = null;
    target.tvEmpty = null;
    target.swipeRefreshLayout = null;
  }
}
