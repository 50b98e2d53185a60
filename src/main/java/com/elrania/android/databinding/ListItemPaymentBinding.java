/*
 * Binds the payment list-item layout to typed view fields. Either inflate method builds the tree
 * from R.layout.list_item_payment and hands its root to bind. bind finds the buy button, agreement
 * checkbox, payment container and three text views by id and passes them, with the root, to the
 * private constructor. Every field is assigned once and is non-null once bind returns. If any view
 * is missing, bind throws instead of returning a partial binding.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ListItemPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bBuy;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout llPayment;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvPaymentValue;

  @NonNull
  public final TextView tvTotalValue;

  private ListItemPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bBuy, @NonNull CheckBox cbAgree,
      @NonNull LinearLayout llPayment, @NonNull TextView tvAgree,
      @NonNull TextView tvPaymentValue, @NonNull TextView tvTotalValue) {
    this.rootView = rootView;
    this.bBuy = bBuy;
    this.cbAgree = cbAgree;
    this.llPayment = llPayment;
    this.tvAgree = tvAgree;
    this.tvPaymentValue = tvPaymentValue;
    this.tvTotalValue = tvTotalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done separately, so bind always receives the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_payment, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first missing view. For example, if b_buy is
    // found but cb_agree is not, the break leaves id at R.id.cb_agree, the error names that view,
    // and the remaining ids are never checked.
    missingId: {
      id = R.id.b_buy;
      CircularProgressButton bBuy = ViewBindings.findChildViewById(rootView, id);
      if (bBuy == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.ll_payment;
      LinearLayout llPayment = ViewBindings.findChildViewById(rootView, id);
      if (llPayment == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_payment_value;
      TextView tvPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentValue == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new ListItemPaymentBinding((LinearLayout) rootView, bBuy, cbAgree, llPayment, tvAgree,
          tvPaymentValue, tvTotalValue);
    }
    // getResourceName turns the failing numeric id into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
