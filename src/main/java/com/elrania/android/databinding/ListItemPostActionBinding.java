/*
 * Binds the post-action layout: a LinearLayout root holding a single button. inflate builds the
 * tree from R.layout.list_item_post_action and passes it to bind. bind finds the button by id and
 * returns the binding through the private constructor.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemPostActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bAction;

  private ListItemPostActionBinding(@NonNull LinearLayout rootView, @NonNull Button bAction) {
    this.rootView = rootView;
    this.bAction = bAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPostActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPostActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. When attachToParent is true it is added to parent
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_post_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPostActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // The only required view is b_action. If it is absent, id stays R.id.b_action and the
    // exception names it.
    missingId: {
      id = R.id.b_action;
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // Construction requires the root to be a LinearLayout, or the cast throws.
      return new ListItemPostActionBinding((LinearLayout) rootView, bAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
