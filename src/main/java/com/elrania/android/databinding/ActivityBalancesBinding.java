/*
 * Inflates or binds the balances layout and keeps typed references to its LinearLayout root and
 * six children. These are a toolbar container with back and help images, a ProgressBar, a
 * RecyclerView and a title TextView. Both inflate overloads delegate to bind, which looks up each
 * child by ID in a fixed order. It either passes all six to the private constructor or throws
 * naming the first missing ID. Each field is final and is set only once.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityBalancesBinding implements ViewBinding {
  /**
   * Unlike the children, the root is private and is reached through getRoot, which returns it
   * typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvBalances;

  @NonNull
  public final TextView tvTitle;

  private ActivityBalancesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack,
      @NonNull ImageView ivHelp, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvBalances, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.pbLoading = pbLoading;
    this.rvBalances = rvBalances;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. The root is attached by the explicit
    // addView below, and only when attachToParent is true, in which case a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_balances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalancesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The checks run in this order, so the first missing child stops the lookup. For example, if
      // iv_help and rv_balances are both absent, id is R.id.iv_help when the block is left.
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

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_balances;
      RecyclerView rvBalances = ViewBindings.findChildViewById(rootView, id);
      if (rvBalances == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The cast throws ClassCastException if the
      // view passed to bind is not a LinearLayout.
      return new ActivityBalancesBinding((LinearLayout) rootView, containerToolbar, ivBack, ivHelp,
          pbLoading, rvBalances, tvTitle);
    }
    // The only way here is a break, so id names the failed lookup. Its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
