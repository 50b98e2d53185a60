/*
 * Inflates activity_event_detail, whose root is a CoordinatorLayout, and binds its eleven views
 * with ids into public final fields, including two FloatingActionButtons and a WebView. Both
 * inflate overloads lead into bind. bind searches the ids in the order the fields are declared and
 * throws NullPointerException naming the first absent one. Callers of bind get either a complete
 * binding or an exception.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * One instance wraps one inflated view tree, and its fields hold references to views inside that
 * tree.
 */
public final class ActivityEventDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button bDirections;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabTickets;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final WebView wvWeb;

  private ActivityEventDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button bDirections, @NonNull FloatingActionButton fabShare,
      @NonNull FloatingActionButton fabTickets, @NonNull ImageView ivBack,
      @NonNull ImageView ivBanner, @NonNull TextView tvDate, @NonNull TextView tvHeader,
      @NonNull TextView tvHost, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.bDirections = bDirections;
    this.fabShare = fabShare;
    this.fabTickets = fabTickets;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.tvDate = tvDate;
    this.tvHeader = tvHeader;
    this.tvHost = tvHost;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs for its
    // cast. parent, when given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.b_directions;
      // The generic lookup takes its type from the variable. A view with this id but of another
      // class fails with ClassCastException, not with the missing-view error.
      Button bDirections = ViewBindings.findChildViewById(rootView, id);
      if (bDirections == null) {
        break missingId;
      }

      id = R.id.fab_share;
      // fab_share and fab_tickets are separate ids of the same class, and each lookup checks only
      // its own id.
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.fab_tickets;
      FloatingActionButton fabTickets = ViewBindings.findChildViewById(rootView, id);
      if (fabTickets == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_host;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.wv_web;
      WebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout, the root type of this layout.
      return new ActivityEventDetailBinding((CoordinatorLayout) rootView, bDirections, fabShare,
          fabTickets, ivBack, ivBanner, tvDate, tvHeader, tvHost, tvLocation, tvName, wvWeb);
    }
    // Example: if every view up to tv_header is found but tv_host is missing, the block breaks
    // after eight lookups. id still holds R.id.tv_host and the exception names that resource.
    // tv_location, tv_name and wv_web are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
