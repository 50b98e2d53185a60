/*
 * Wraps the fragment_explore layout: a search field, a back image, a RecyclerView, and three
 * LinearLayout containers named for default, empty and loading states. bind resolves all six by id
 * before constructing, so a returned binding never has a null field. getRoot gives the outer
 * LinearLayout.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three containers are separate views, and nothing here toggles their visibility, so which
   * one shows is up to the caller.
   */
  @NonNull
  public final LinearLayout containerDefault;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final LinearLayout containerLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EditText searchInput;

  private FragmentExploreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDefault, @NonNull LinearLayout containerEmpty,
      @NonNull LinearLayout containerLoading, @NonNull ImageView ivBack, @NonNull RecyclerView rv,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.containerDefault = containerDefault;
    this.containerEmpty = containerEmpty;
    this.containerLoading = containerLoading;
    this.ivBack = ivBack;
    this.rv = rv;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params for the root without the root being added
    // to it. The add happens only below, and only if asked.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Six lookups run in declaration order, and each one stops the block on null. With
      // container_loading missing, the first two succeed and id is left at R.id.container_loading.
      id = R.id.container_default;
      LinearLayout containerDefault = ViewBindings.findChildViewById(rootView, id);
      if (containerDefault == null) {
        break missingId;
      }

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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // This is reached only when every lookup found a view, and the root is cast rather than
      // looked up.
      return new FragmentExploreBinding((LinearLayout) rootView, containerDefault, containerEmpty,
          containerLoading, ivBack, rv, searchInput);
    }
    // The thrown message joins the fixed prefix with the resource name, for example one ending in
    // id/container_loading for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
