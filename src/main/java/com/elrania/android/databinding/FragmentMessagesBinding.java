/*
 * Wraps the fragment_messages layout: a conversation RecyclerView, a SwipeRefreshLayout, empty and
 * error containers, a retry button and a Toolbar. inflate produces the view tree and passes it to
 * bind, which confirms all six children exist before building the binding. After that, callers
 * read the views through the final fields without further lookups, and getRoot returns the
 * LinearLayout at the top of the tree.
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

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final LinearLayout containerError;

  @NonNull
  public final RecyclerView rvConversations;

  @NonNull
  public final SwipeRefreshLayout srlConversations;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMessagesBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout containerEmpty, @NonNull LinearLayout containerError,
      @NonNull RecyclerView rvConversations, @NonNull SwipeRefreshLayout srlConversations,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.containerEmpty = containerEmpty;
    this.containerError = containerError;
    this.rvConversations = rvConversations;
    this.srlConversations = srlConversations;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params sized for that parent while
    // leaving attachment to the addView below. That call runs only when attachToParent is true,
    // and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in declaration order, so a layout missing container_error and toolbar fails on
      // container_error after btn_retry and container_empty succeed.
      id = R.id.btn_retry;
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

      id = R.id.rv_conversations;
      RecyclerView rvConversations = ViewBindings.findChildViewById(rootView, id);
      if (rvConversations == null) {
        break missingId;
      }

      // This view is found by id under the root like the others; the RecyclerView above is looked
      // up independently, not through this view.
      id = R.id.srl_conversations;
      SwipeRefreshLayout srlConversations = ViewBindings.findChildViewById(rootView, id);
      if (srlConversations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every argument here was checked non-null above. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentMessagesBinding((LinearLayout) rootView, btnRetry, containerEmpty,
          containerError, rvConversations, srlConversations, toolbar);
    }
    // id still holds the value from the failing step, so the message names it, for example ending
    // in id/container_error in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
