/*
 * Looks up six views of ExploreFragment's layout by id and assigns them to the fragment's fields.
 * unbind nulls those fields again. No click listeners are attached, so the only state held is the
 * fragment reference. unbind may be called once.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another class, so the root
   * must contain all six ids.
   */
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInputView'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", LinearLayout.class);
    target.containerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'containerLoading'", LinearLayout.class);
    target.containerDefault = Utils.findRequiredViewAsType(source, R.id.container_default, "field 'containerDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // A repeated unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchInputView = null;
    target.rv = null;
    target.containerEmpty = null;
    target.containerLoading = null;
    target.containerDefault = null;
  }
}
