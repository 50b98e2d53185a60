/*
 * Binds a LinearLayout root to six typed children: a Button, two LinearLayouts, a RecyclerView, a
 * SwipeRefreshLayout and an androidx Toolbar. inflate builds the tree without letting the inflater
 * attach it, optionally adds it to the parent, and calls bind. bind resolves every child by id in
 * a fixed order and returns the binding only when all are found. Otherwise it throws with the
 * first missing id's resource name.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final LinearLayout containerError;

  @NonNull
  public final RecyclerView rvList;

  /**
   * SwipeRefreshLayout is the androidx class, so the layout must declare it, or a subclass, under
   * srl_table.
   */
  @NonNull
  public final SwipeRefreshLayout srlTable;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar. A platform Toolbar under the
   * toolbar id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and called only from bind after every child lookup has returned a non-null view.
   */
  private FragmentEventsBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout containerEmpty, @NonNull LinearLayout containerError,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlTable,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.containerEmpty = containerEmpty;
    this.containerError = containerError;
    this.rvList = rvList;
    this.srlTable = srlTable;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true makes the inflater return the parent. bind needs the
    // layout root itself for its cast and lookups.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      // NullPointerException is thrown here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // Order is btn_retry, container_empty, container_error, rv_list, srl_table, toolbar. If
    // container_error and toolbar are both missing, only container_error is named.
    missingId: {
      id = R.id.btn_retry;
      // findChildViewById searches each child's subtree in child order. A nested btn_retry is
      // found, and if the id appears more than once, the first child subtree containing it wins. A
      // root that is not a ViewGroup makes every lookup return null.
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.container_empty;
      LinearLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.container_error;
      LinearLayout containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_table;
      SwipeRefreshLayout srlTable = ViewBindings.findChildViewById(rootView, id);
      if (srlTable == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentEventsBinding((LinearLayout) rootView, btnRetry, containerEmpty,
          containerError, rvList, srlTable, toolbar);
    }
    // getResourceName turns the id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
