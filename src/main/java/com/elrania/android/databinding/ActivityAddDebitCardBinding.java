/*
 * Gives the add-debit-card screen's views, including a card input widget and a name field, final
 * typed references. inflate inflates the layout and defers to bind. bind finds each view by ID in
 * a fixed order and calls the private constructor only once all nine child views are present;
 * otherwise it throws, naming the first absent ID. A caller that already has the inflated tree can
 * skip inflate and call bind directly.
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
import com.stripe.android.view.CardInputWidget;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityAddDebitCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final RelativeLayout containerToolbar;

  /**
   * Card entry view from the imported card input library; like every field here, it must be found
   * by ID for bind to succeed.
   */
  @NonNull
  public final CardInputWidget cwCard;

  @NonNull
  public final EditText etName;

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

  private ActivityAddDebitCardBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull RelativeLayout containerToolbar,
      @NonNull CardInputWidget cwCard, @NonNull EditText etName, @NonNull ImageView ivBack,
      @NonNull ImageView ivStripe, @NonNull TextView tvLegal, @NonNull TextView tvSafetyNotice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.containerToolbar = containerToolbar;
    this.cwCard = cwCard;
    this.etName = etName;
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
  public static ActivityAddDebitCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root stays detached and its own layout_ attributes
    // are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDebitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the result is always the inflated root
    // rather than the parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_add_debit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDebitCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On success the block returns from inside, so control reaches the code after it only through
    // a break, with id set to the view that was not found.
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

      id = R.id.cw_card;
      CardInputWidget cwCard = ViewBindings.findChildViewById(rootView, id);
      if (cwCard == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      // The cast assumes the layout's top view is a LinearLayout, the type getRoot returns.
      return new ActivityAddDebitCardBinding((LinearLayout) rootView, bSave, containerToolbar,
          cwCard, etName, ivBack, ivStripe, tvLegal, tvSafetyNotice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name; for example, a missing
    // cw_card gives a message ending in id/cw_card.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
