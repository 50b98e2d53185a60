/*
 * Binds the activity_report_user layout. inflate builds it and calls bind, which finds the four
 * required children by id under a LinearLayout root and passes them to the private constructor. If
 * any is missing, bind throws a NullPointerException naming the first id not found.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityReportUserBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot. Unlike the other fields, it is not a looked-up child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llInquiryContainer;

  @NonNull
  public final TextView tvTitle;

  private ActivityReportUserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack,
      @NonNull LinearLayout llInquiryContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.llInquiryContainer = llInquiryContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The separate addView keeps root as this layout's
    // own top view, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_report_user, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    // Trace: if container_toolbar is found but iv_back is not, id holds R.id.iv_back at the break.
    // The message then names iv_back, and the later lookups never run.
    missingId: {
      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_inquiry_container;
      LinearLayout llInquiryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInquiryContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root has another type. It runs
      // only after all four lookups succeed.
      return new ActivityReportUserBinding((LinearLayout) rootView, containerToolbar, ivBack,
          llInquiryContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
