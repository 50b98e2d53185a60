/*
 * Wraps a layout whose root is a LinearLayout and whose views are not looked up by id, so the
 * holder carries only the root. inflate creates the view and hands it to bind, which casts and
 * wraps it.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrania.android.R;

public final class ListItemLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail on, so a null root is rejected
    // explicitly rather than causing a later error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemLoadingBinding((LinearLayout) rootView);
  }
}
