/*
 * Gives the add-bank screen typed references to its save button, four text fields, toolbar pieces
 * and text views, so callers need no per-view lookups. Either inflate overload inflates the layout
 * and hands the resulting tree to bind. bind finds every view by ID and builds the object through
 * the private constructor. bind can also be called directly on a tree inflated elsewhere, and the
 * instance keeps exactly the views found at that time.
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

public final class ActivityAddBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final EditText etAccountHolder;

  @NonNull
  public final EditText etChecking1;

  @NonNull
  public final EditText etChecking2;

  @NonNull
  public final EditText etRouting;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStripe;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvSafetyNotice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is null on a
   * constructed instance.
   */
  private ActivityAddBankBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull RelativeLayout containerToolbar,
      @NonNull EditText etAccountHolder, @NonNull EditText etChecking1,
      @NonNull EditText etChecking2, @NonNull EditText etRouting, @NonNull ImageView ivBack,
      @NonNull ImageView ivStripe, @NonNull TextView tvLegal, @NonNull TextView tvSafetyNotice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.containerToolbar = containerToolbar;
    this.etAccountHolder = etAccountHolder;
    this.etChecking1 = etChecking1;
    this.etChecking2 = etChecking2;
    this.etRouting = etRouting;
    this.ivBack = ivBack;
    this.ivStripe = ivStripe;
    this.tvLegal = tvLegal;
    this.tvSafetyNotice = tvSafetyNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards keeps the layout root as the
    // returned view, since passing true would return the parent instead. A non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_add_bank, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup writes id before searching, so a break leaves id holding the ID that failed and
    // the code after the block can name it. The order is fixed, so if both et_checking_1 and
    // tv_title were absent, only et_checking_1 would be reported.
    missingId: {
      id = R.id.b_save;
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.et_account_holder;
      EditText etAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (etAccountHolder == null) {
        break missingId;
      }

      id = R.id.et_checking_1;
      EditText etChecking1 = ViewBindings.findChildViewById(rootView, id);
      if (etChecking1 == null) {
        break missingId;
      }

      id = R.id.et_checking_2;
      EditText etChecking2 = ViewBindings.findChildViewById(rootView, id);
      if (etChecking2 == null) {
        break missingId;
      }

      id = R.id.et_routing;
      EditText etRouting = ViewBindings.findChildViewById(rootView, id);
      if (etRouting == null) {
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

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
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

      // The top view must really be a LinearLayout; a tree rooted in another type fails here with
      // a ClassCastException even though every child lookup passed.
      return new ActivityAddBankBinding((LinearLayout) rootView, bSave, containerToolbar,
          etAccountHolder, etChecking1, etChecking2, etRouting, ivBack, ivStripe, tvLegal,
          tvSafetyNotice, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
