/*
 * Binds the search-bar list item, a RelativeLayout root holding two LinearLayouts, llBar and
 * llSell. Either inflate overload builds the tree from R.layout.list_item_search_bar and hands the
 * root to bind. bind finds both children by id and stores them in final fields.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemSearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llSell;

  private ListItemSearchBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBar,
      @NonNull LinearLayout llSell) {
    this.rootView = rootView;
    this.llBar = llBar;
    this.llSell = llSell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. The root is added by hand when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ListItemSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ll_bar is looked up before ll_sell, and the first miss breaks out with id still holding that
    // view's id. If only ll_sell is missing, the found llBar is discarded and the error names
    // ll_sell.
    missingId: {
      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.ll_sell;
      LinearLayout llSell = ViewBindings.findChildViewById(rootView, id);
      if (llSell == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here; any other type throws ClassCastException even when
      // both children were found.
      return new ListItemSearchBarBinding((RelativeLayout) rootView, llBar, llSell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
