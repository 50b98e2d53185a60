/*
 * Binds the activity_report_user_detail layout, which holds a CircularProgressButton, an EditText
 * and title views under a LinearLayout root. inflate builds the layout and passes the root to
 * bind. bind looks up the six children in a fixed order, then either builds the binding through
 * the private constructor or throws a NullPointerException naming the first id not found. No
 * listeners or text are set here.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityReportUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's CircularProgressButton, so the generic findChildViewById returns this
   * class directly without a cast.
   */
  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityReportUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull RelativeLayout containerToolbar,
      @NonNull EditText etInput, @NonNull ImageView ivBack, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.containerToolbar = containerToolbar;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.tvDetailTitle = tvDetailTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. This keeps root as the inflated
    // layout rather than parent, and bind needs it as its root.
    View root = inflater.inflate(R.layout.activity_report_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.b_save;
      // b_save is checked first, so if both it and et_input are missing, the error names b_save.
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. The two TextViews are adjacent and of the
      // same type, so swapping them would compile but bind the wrong views.
      return new ActivityReportUserDetailBinding((LinearLayout) rootView, bSave, containerToolbar,
          etInput, ivBack, tvDetailTitle, tvTitle);
    }
    // The name is resolved only on failure, so the resource-name lookup costs nothing when every
    // view is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
