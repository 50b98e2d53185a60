/*
 * Binds the search screen of SearchPostsFragment. The input, result list, empty and loading
 * containers, filter area, sort spinner and edit-filters button become fragment fields, and six
 * views get debounced click listeners. The distance and condition labels both call onPressFilter,
 * the sort label calls onPressSort, and the search, clear and back icons call their own handlers.
 * unbind reverses this once: it nulls the twelve fields, detaches the six listeners and drops its
 * own view references.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class SearchPostsFragment_ViewBinding implements Unbinder {
  private SearchPostsFragment target;

  /**
   * These references let unbind detach listeners after the fragment's fields are nulled.
   * ivBackView is the only reference to the back icon, which has no fragment field.
   */
  private View tvDistanceView;

  private View tvConditionView;

  private View tvSortByView;

  private View ivSearchView;

  private View ivClearView;

  private View ivBackView;

  /**
   * All lookups are required: a missing id or a wrong class throws, and the quoted text names the
   * field or method. target is final because every anonymous listener captures it.
   */
  public SearchPostsFragment_ViewBinding(final SearchPostsFragment target, View source) {
    this.target = target;

    View view;
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", EditText.class);
    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", LinearLayout.class);
    target.containerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'containerLoading'", LinearLayout.class);
    target.rlFilterContainer = Utils.findRequiredViewAsType(source, R.id.rl_filter_container, "field 'rlFilterContainer'", RelativeLayout.class);
    // Found once and then cast, so the same view instance backs both tvDistance and its listener.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onPressFilter'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    tvDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressFilter();
      }
    });
    // Shares onPressFilter with the distance label. The handler takes no view, so the fragment
    // cannot tell from the call which label was tapped.
    view = Utils.findRequiredView(source, R.id.tv_condition, "field 'tvCondition' and method 'onPressFilter'");
    target.tvCondition = Utils.castView(view, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    tvConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressFilter();
      }
    });
    // The sort label gets its own handler, separate from the two filter labels.
    view = Utils.findRequiredView(source, R.id.tv_sort_by, "field 'tvSortBy' and method 'onPressSort'");
    target.tvSortBy = Utils.castView(view, R.id.tv_sort_by, "field 'tvSortBy'", TextView.class);
    tvSortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressSort();
      }
    });
    // The spinner and the edit-filters button are bound only as fields; this class attaches no
    // listener to them.
    target.spSort = Utils.findRequiredViewAsType(source, R.id.sp_sort, "field 'spSort'", Spinner.class);
    target.editFiltersButton = Utils.findRequiredViewAsType(source, R.id.edit_filters_button, "field 'editFiltersButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearchClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearSearchClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchClicked();
      }
    });
    // The back icon binds only a handler, with no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPostsFragment target = this.target;
    // A second unbind fails here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchInput = null;
    target.rvPosts = null;
    target.containerEmpty = null;
    target.containerLoading = null;
    target.rlFilterContainer = null;
    target.tvDistance = null;
    target.tvCondition = null;
    target.tvSortBy = null;
    target.spSort = null;
    target.editFiltersButton = null;
    target.ivSearch = null;
    target.ivClear = null;

    // Each listener holds the captured fragment. Detaching all six stops the search views from
    // reaching the fragment after unbind.
    tvDistanceView.setOnClickListener(null);
    tvDistanceView = null;
    tvConditionView.setOnClickListener(null);
    tvConditionView = null;
    tvSortByView.setOnClickListener(null);
    tvSortByView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
