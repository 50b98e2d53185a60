/*
 * Gives the add-tracking screen final typed fields for its save and scan buttons, carrier spinner,
 * carrier and tracking text fields, and toolbar views. inflate inflates the layout and passes the
 * root to bind. bind checks eight child IDs in turn and builds the binding only when all are
 * present; otherwise it throws with the name of the first missing ID.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityAddTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final CircularProgressButton bScan;

  @NonNull
  public final RelativeLayout containerToolbar;

  /**
   * This text field and spCarrier are both required, so bind fails if either is absent from the
   * layout.
   */
  @NonNull
  public final EditText etCarrier;

  @NonNull
  public final EditText etTracking;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spCarrier;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only through bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityAddTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull CircularProgressButton bScan,
      @NonNull RelativeLayout containerToolbar, @NonNull EditText etCarrier,
      @NonNull EditText etTracking, @NonNull ImageView ivBack, @NonNull Spinner spCarrier,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.bScan = bScan;
    this.containerToolbar = containerToolbar;
    this.etCarrier = etCarrier;
    this.etTracking = etTracking;
    this.ivBack = ivBack;
    this.spCarrier = spCarrier;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with no parent, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_tracking, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so a null parent is allowed only when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTrackingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If et_tracking were missing, id would be left as R.id.et_tracking at the break and the
    // message would name it; the lookups after it would not run.
    missingId: {
      id = R.id.b_save;
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.b_scan;
      CircularProgressButton bScan = ViewBindings.findChildViewById(rootView, id);
      if (bScan == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.et_carrier;
      EditText etCarrier = ViewBindings.findChildViewById(rootView, id);
      if (etCarrier == null) {
        break missingId;
      }

      id = R.id.et_tracking;
      EditText etTracking = ViewBindings.findChildViewById(rootView, id);
      if (etTracking == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sp_carrier;
      Spinner spCarrier = ViewBindings.findChildViewById(rootView, id);
      if (spCarrier == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout must match the layout's top view, or this line throws a
      // ClassCastException.
      return new ActivityAddTrackingBinding((LinearLayout) rootView, bSave, bScan, containerToolbar,
          etCarrier, etTracking, ivBack, spCarrier, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // On this path a NullPointerException with the joined message is thrown and nothing is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
