/*
 * Wraps the activity_new_box_size layout, rooted in a LinearLayout, and exposes ten views from it,
 * five of them TextInputLayouts. inflate turns the layout resource into a view tree and passes its
 * root to bind. bind resolves the ids in a fixed order and either returns a fully populated
 * binding or throws with the name of the first missing id. The fields are public and final, so
 * callers read the views directly once the binding exists.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityNewBoxSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSave;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Switch swSave;

  @NonNull
  public final TextView tvAgree;

  /**
   * Typed as TextInputLayout, like the four fields that follow; its text is reached through
   * getEditText(), since TextInputLayout itself has no getText.
   */
  @NonNull
  public final TextInputLayout tvHeight;

  @NonNull
  public final TextInputLayout tvLbs;

  @NonNull
  public final TextInputLayout tvLength;

  @NonNull
  public final TextInputLayout tvOz;

  @NonNull
  public final TextInputLayout tvWidth;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private ActivityNewBoxSizeBinding(@NonNull LinearLayout rootView, @NonNull Button bSave,
      @NonNull CheckBox cbAgree, @NonNull ImageView ivBack, @NonNull Switch swSave,
      @NonNull TextView tvAgree, @NonNull TextInputLayout tvHeight, @NonNull TextInputLayout tvLbs,
      @NonNull TextInputLayout tvLength, @NonNull TextInputLayout tvOz,
      @NonNull TextInputLayout tvWidth) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.cbAgree = cbAgree;
    this.ivBack = ivBack;
    this.swSave = swSave;
    this.tvAgree = tvAgree;
    this.tvHeight = tvHeight;
    this.tvLbs = tvLbs;
    this.tvLength = tvLength;
    this.tvOz = tvOz;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBoxSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBoxSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_box_size, parent, false);
    // When true, parent must be non-null; addView then places the root as the last child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBoxSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The break statements exit this block, skipping the return and landing on the throw;
    // completing all ten lookups is the only way to reach the constructor.
    missingId: {
      id = R.id.b_save;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sw_save;
      // findChildViewById is generic, so its result is assigned to Switch without an explicit
      // cast; a view with this id of another type fails with a ClassCastException at this
      // assignment.
      Switch swSave = ViewBindings.findChildViewById(rootView, id);
      if (swSave == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextInputLayout tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_lbs;
      TextInputLayout tvLbs = ViewBindings.findChildViewById(rootView, id);
      if (tvLbs == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextInputLayout tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_oz;
      TextInputLayout tvOz = ViewBindings.findChildViewById(rootView, id);
      if (tvOz == null) {
        break missingId;
      }

      id = R.id.tv_width;
      TextInputLayout tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      return new ActivityNewBoxSizeBinding((LinearLayout) rootView, bSave, cbAgree, ivBack, swSave,
          tvAgree, tvHeight, tvLbs, tvLength, tvOz, tvWidth);
    }
    // If tv_agree is the first id missing, the five lookups after it are never tried and the
    // message names tv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
