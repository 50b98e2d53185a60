/*
 * Inflates activity_explore and binds its one view with an id, the FrameLayout container, next to
 * the RelativeLayout root. inflate passes the new root to bind, which throws NullPointerException
 * naming the id if container is absent.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityExploreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityExploreBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
    // attachToParent true needs a non-null parent. The view is added after inflation so that bind
    // still gets the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout.
      return new ActivityExploreBinding((RelativeLayout) rootView, container);
    }
    // Reached only through the break, so id is R.id.container here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
