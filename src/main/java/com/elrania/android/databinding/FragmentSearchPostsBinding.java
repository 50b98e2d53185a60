/*
 * Gives typed access to the views of the fragment_search_posts layout. Both inflate overloads end
 * in bind, which looks up seventeen child ids in a fixed order. If every lookup succeeds, bind
 * builds the binding through the private constructor; if not, it throws and names the first id it
 * could not find. The root must be a LinearLayout, and getRoot returns that same root object. Once
 * built, every public field refers to a non-null view, and the instance holds no other state.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

/**
 * Implements ViewBinding so that code written against any binding can still reach the root view
 * through getRoot.
 */
public final class FragmentSearchPostsBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final LinearLayout containerLoading;

  @NonNull
  public final Button editFiltersButton;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivPeople;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAltActions;

  @NonNull
  public final RelativeLayout rlFilterContainer;

  @NonNull
  public final RelativeLayout rlSearchPeople;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final Spinner spSort;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvSortBy;

  @NonNull
  public final View vTopSeparator;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   */
  private FragmentSearchPostsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerEmpty, @NonNull LinearLayout containerLoading,
      @NonNull Button editFiltersButton, @NonNull EditText etSearchInput, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull ImageView ivPeople, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llAltActions, @NonNull RelativeLayout rlFilterContainer,
      @NonNull RelativeLayout rlSearchPeople, @NonNull RecyclerView rvPosts,
      @NonNull Spinner spSort, @NonNull TextView tvCondition, @NonNull TextView tvDistance,
      @NonNull TextView tvSortBy, @NonNull View vTopSeparator) {
    this.rootView = rootView;
    this.containerEmpty = containerEmpty;
    this.containerLoading = containerLoading;
    this.editFiltersButton = editFiltersButton;
    this.etSearchInput = etSearchInput;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivPeople = ivPeople;
    this.ivSearch = ivSearch;
    this.llAltActions = llAltActions;
    this.rlFilterContainer = rlFilterContainer;
    this.rlSearchPeople = rlSearchPeople;
    this.rvPosts = rvPosts;
    this.spSort = spSort;
    this.tvCondition = tvCondition;
    this.tvDistance = tvDistance;
    this.tvSortBy = tvSortBy;
    this.vTopSeparator = vTopSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentSearchPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but the
    // attach flag is always false here and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_search_posts, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a tree that is already inflated, such as a fragment's existing view, and does not
   * inflate anything itself.
   */
  @NonNull
  public static FragmentSearchPostsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id and skips
    // construction, so reaching the return means all seventeen views were found. The order decides
    // only which id gets reported: if container_empty is found but container_loading is not, the
    // message names container_loading even when later views are missing too.
    missingId: {
      id = R.id.container_empty;
      LinearLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.container_loading;
      LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.edit_filters_button;
      Button editFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (editFiltersButton == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_people;
      ImageView ivPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_alt_actions;
      LinearLayout llAltActions = ViewBindings.findChildViewById(rootView, id);
      if (llAltActions == null) {
        break missingId;
      }

      id = R.id.rl_filter_container;
      RelativeLayout rlFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterContainer == null) {
        break missingId;
      }

      id = R.id.rl_search_people;
      RelativeLayout rlSearchPeople = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchPeople == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.sp_sort;
      Spinner spSort = ViewBindings.findChildViewById(rootView, id);
      if (spSort == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_sort_by;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.v_top_separator;
      View vTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTopSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the earlier lookups
      // never check the root's type.
      return new FragmentSearchPostsBinding((LinearLayout) rootView, containerEmpty,
          containerLoading, editFiltersButton, etSearchInput, ivBack, ivClear, ivPeople, ivSearch,
          llAltActions, rlFilterContainer, rlSearchPeople, rvPosts, spSort, tvCondition, tvDistance,
          tvSortBy, vTopSeparator);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
