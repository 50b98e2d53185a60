/*
 * Wraps the activity_shipping_label_purchased layout with a LinearLayout root, holding three
 * Buttons, a CircularProgressButton and an ImageView. inflate produces the view tree, and bind
 * looks up b_close, b_done, b_print, b_save and iv_label in that order. bind builds the object
 * only when all five exist; otherwise it throws with the first missing name.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityShippingLabelPurchasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bClose;

  @NonNull
  public final Button bDone;

  @NonNull
  public final Button bPrint;

  /**
   * Typed as CircularProgressButton, unlike the three Button fields above; bind fills it through
   * the same generic lookup, which takes its type from the variable it is assigned to.
   */
  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final ImageView ivLabel;

  private ActivityShippingLabelPurchasedBinding(@NonNull LinearLayout rootView,
      @NonNull Button bClose, @NonNull Button bDone, @NonNull Button bPrint,
      @NonNull CircularProgressButton bSave, @NonNull ImageView ivLabel) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.bDone = bDone;
    this.bPrint = bPrint;
    this.bSave = bSave;
    this.ivLabel = ivLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingLabelPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the
    // inflated root carries no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingLabelPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same tree as letting the inflater
    // attach, but keeps the inflated root, not parent, as the value that gets bound.
    View root = inflater.inflate(R.layout.activity_shipping_label_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingLabelPurchasedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.b_close;
      Button bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.b_done;
      Button bDone = ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.b_print;
      Button bPrint = ViewBindings.findChildViewById(rootView, id);
      if (bPrint == null) {
        break missingId;
      }

      id = R.id.b_save;
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a wrong root type
      // surfaces only once every id has been matched.
      return new ActivityShippingLabelPurchasedBinding((LinearLayout) rootView, bClose, bDone,
          bPrint, bSave, ivLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
