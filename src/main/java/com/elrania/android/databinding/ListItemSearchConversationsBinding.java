/*
 * Binds the search-conversations list item: a LinearLayout root holding a filter ImageButton and
 * an androidx SearchView. bind finds those two by id, and uses the root itself as llContainer.
 * Either inflate overload builds the tree from R.layout.list_item_search_conversations before
 * calling bind.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemSearchConversationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibFilter;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final SearchView search;

  private ListItemSearchConversationsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibFilter, @NonNull LinearLayout llContainer,
      @NonNull SearchView search) {
    this.rootView = rootView;
    this.ibFilter = ibFilter;
    this.llContainer = llContainer;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. The root is added to parent by hand only when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ListItemSearchConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_search_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchConversationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw below with id naming the missing view. For example, if
    // search is absent, ibFilter was already found but is discarded, and the message names search.
    missingId: {
      id = R.id.ib_filter;
      ImageButton ibFilter = ViewBindings.findChildViewById(rootView, id);
      if (ibFilter == null) {
        break missingId;
      }

      // The container is the root cast to LinearLayout, so no lookup is needed and id keeps
      // R.id.ib_filter until search is tried.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new ListItemSearchConversationsBinding((LinearLayout) rootView, ibFilter, llContainer,
          search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
