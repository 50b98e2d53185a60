/*
 * Holds typed references to the views of the activity_deposit_select layout: a LinearLayout root
 * with a toolbar, two LinearLayout containers and several text and image views. inflate creates
 * the tree without attaching it during inflation and passes the root to bind. bind resolves each
 * child by id and returns an instance only when all of them are present. Any missing child ends
 * binding with a NullPointerException naming that id, so callers never receive an instance with a
 * null field.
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

public final class ActivityDepositSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStripe;

  /**
   * Typed as LinearLayout, but bind checks only that a view with this id exists. Because the
   * lookup's return type is inferred from the assignment, a view of another class under the same
   * id fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout llBankContainer;

  @NonNull
  public final LinearLayout llDebitContainer;

  @NonNull
  public final TextView tvDepositTitle;

  @NonNull
  public final TextView tvPendingTitle;

  @NonNull
  public final TextView tvSafetyNotice;

  @NonNull
  public final TextView tvTitle;

  private ActivityDepositSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack,
      @NonNull ImageView ivStripe, @NonNull LinearLayout llBankContainer,
      @NonNull LinearLayout llDebitContainer, @NonNull TextView tvDepositTitle,
      @NonNull TextView tvPendingTitle, @NonNull TextView tvSafetyNotice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivStripe = ivStripe;
    this.llBankContainer = llBankContainer;
    this.llDebitContainer = llDebitContainer;
    this.tvDepositTitle = tvDepositTitle;
    this.tvPendingTitle = tvPendingTitle;
    this.tvSafetyNotice = tvSafetyNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes are not turned into layout
   * params and the view is left unattached.
   */
  @NonNull
  public static ActivityDepositSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; passing parent still lets the
    // inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_deposit_select, parent, false);
    // addView on a null parent would throw, so passing attachToParent as true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositSelectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every path out of this block either returns or breaks, and the break path carries id to the
    // exception below.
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

      id = R.id.iv_stripe;
      ImageView ivStripe = ViewBindings.findChildViewById(rootView, id);
      if (ivStripe == null) {
        break missingId;
      }

      id = R.id.ll_bank_container;
      LinearLayout llBankContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBankContainer == null) {
        break missingId;
      }

      id = R.id.ll_debit_container;
      LinearLayout llDebitContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDebitContainer == null) {
        break missingId;
      }

      id = R.id.tv_deposit_title;
      TextView tvDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositTitle == null) {
        break missingId;
      }

      id = R.id.tv_pending_title;
      TextView tvPendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTitle == null) {
        break missingId;
      }

      id = R.id.tv_safety_notice;
      TextView tvSafetyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups have succeeded here. The root cast fails with ClassCastException if the
      // tree was inflated from a layout whose root is not a LinearLayout.
      return new ActivityDepositSelectBinding((LinearLayout) rootView, containerToolbar, ivBack,
          ivStripe, llBankContainer, llDebitContainer, tvDepositTitle, tvPendingTitle, tvSafetyNotice,
          tvTitle);
    }
    // For example, a tree without tv_pending_title passes the first six lookups and stops there,
    // so the name of that id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
