/*
 * Inflates activity_filter and binds its three Spinners and the LinearLayout with id ll_type into
 * public final fields. Both inflate methods hand the new root to bind. bind checks the ids in
 * order and throws NullPointerException naming the first one it cannot find, so no field of a
 * returned binding is null.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner conditionSpinner;

  @NonNull
  public final Spinner distanceSpinner;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final Spinner postTypeSpinner;

  private ActivityFilterBinding(@NonNull LinearLayout rootView, @NonNull Spinner conditionSpinner,
      @NonNull Spinner distanceSpinner, @NonNull LinearLayout llType,
      @NonNull Spinner postTypeSpinner) {
    this.rootView = rootView;
    this.conditionSpinner = conditionSpinner;
    this.distanceSpinner = distanceSpinner;
    this.llType = llType;
    this.postTypeSpinner = postTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.condition_spinner;
      // The type comes from the variable through the generic lookup, so a non-Spinner view with
      // this id throws ClassCastException here.
      Spinner conditionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (conditionSpinner == null) {
        break missingId;
      }

      id = R.id.distance_spinner;
      Spinner distanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (distanceSpinner == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.post_type_spinner;
      Spinner postTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (postTypeSpinner == null) {
        break missingId;
      }

      // rootView must be the layout's root LinearLayout for this cast to succeed.
      return new ActivityFilterBinding((LinearLayout) rootView, conditionSpinner, distanceSpinner,
          llType, postTypeSpinner);
    }
    // Example: if condition_spinner is found but distance_spinner is missing, id holds
    // R.id.distance_spinner, and ll_type and post_type_spinner are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
