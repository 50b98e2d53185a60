/*
 * Binds the list_item_balances_content layout: a transfer button, a toggle switch, a nested
 * deposit-info container and three text views for amounts and the deposit account. inflate creates
 * the views and passes the root to bind. bind resolves all six children and returns an immutable
 * holder, or throws for the first one that is absent.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemBalancesContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, this reference is set once in the constructor and is never reassigned,
   * so it stays tied to the view tree bind received.
   */
  @NonNull
  public final Button bTransfer;

  /**
   * Typed as the platform Switch widget, so the layout's view with id balance_toggle must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch balanceToggle;

  /**
   * A LinearLayout nested under the root, distinct from the root that getRoot returns even though
   * both share the same class.
   */
  @NonNull
  public final LinearLayout llDepositInfo;

  @NonNull
  public final TextView tvAvailableAmount;

  @NonNull
  public final TextView tvCurrentDepositAccount;

  @NonNull
  public final TextView tvPendingAmount;

  private ListItemBalancesContentBinding(@NonNull LinearLayout rootView, @NonNull Button bTransfer,
      @NonNull Switch balanceToggle, @NonNull LinearLayout llDepositInfo,
      @NonNull TextView tvAvailableAmount, @NonNull TextView tvCurrentDepositAccount,
      @NonNull TextView tvPendingAmount) {
    this.rootView = rootView;
    this.bTransfer = bTransfer;
    this.balanceToggle = balanceToggle;
    this.llDepositInfo = llDepositInfo;
    this.tvAvailableAmount = tvAvailableAmount;
    this.tvCurrentDepositAccount = tvCurrentDepositAccount;
    this.tvPendingAmount = tvPendingAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBalancesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBalancesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment waits for the check below, so inflation
    // with a null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_balances_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBalancesContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups in the order b_transfer, balance_toggle, ll_deposit_info, tv_available_amount,
    // tv_current_deposit_account, tv_pending_amount. The first missing one ends the block, so
    // later ones go unchecked.
    missingId: {
      id = R.id.b_transfer;
      Button bTransfer = ViewBindings.findChildViewById(rootView, id);
      if (bTransfer == null) {
        break missingId;
      }

      id = R.id.balance_toggle;
      Switch balanceToggle = ViewBindings.findChildViewById(rootView, id);
      if (balanceToggle == null) {
        break missingId;
      }

      id = R.id.ll_deposit_info;
      // The search starts from the root, so ll_deposit_info can sit at any depth, but the root
      // itself never matches even if it carries this id.
      LinearLayout llDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDepositInfo == null) {
        break missingId;
      }

      id = R.id.tv_available_amount;
      TextView tvAvailableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableAmount == null) {
        break missingId;
      }

      id = R.id.tv_current_deposit_account;
      TextView tvCurrentDepositAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDepositAccount == null) {
        break missingId;
      }

      id = R.id.tv_pending_amount;
      TextView tvPendingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingAmount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout independently of llDepositInfo; both casts must hold for
      // bind to succeed.
      return new ListItemBalancesContentBinding((LinearLayout) rootView, bTransfer, balanceToggle,
          llDepositInfo, tvAvailableAmount, tvCurrentDepositAccount, tvPendingAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, so fixing it can reveal another missing view
    // on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
