/*
 * Binds MessagesFragment's conversation screen. The refresh layout, list, empty and error
 * containers and toolbar become fragment fields. The retry button gets a debounced listener that
 * calls onRetryLoadingClicked. unbind clears the fields, detaches that listener, drops its own
 * reference and may run only once.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  /**
   * The retry button has no fragment field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View btnRetryView;

  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    View view;
    // Every id must exist in source with the given class, or the constructor throws, naming the
    // field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_conversations, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvConversations = Utils.findRequiredViewAsType(source, R.id.rv_conversations, "field 'rvConversations'", RecyclerView.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", LinearLayout.class);
    target.containerError = Utils.findRequiredViewAsType(source, R.id.container_error, "field 'containerError'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryLoadingClicked'");
    btnRetryView = view;
    // The listener captures target. Debouncing ignores taps until it re-enables itself, so a fast
    // double tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryLoadingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvConversations = null;
    target.containerEmpty = null;
    target.containerError = null;
    target.toolbar = null;

    // Removing the listener stops the button from reaching the fragment after unbind.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
