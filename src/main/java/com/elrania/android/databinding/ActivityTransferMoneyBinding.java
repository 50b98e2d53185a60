/*
 * Wraps the activity_transfer_money layout with a LinearLayout root and exposes ten views, among
 * them two ImageButtons, an EditText, a CircularProgressButton and five TextViews. The inflate
 * overloads create the view tree from the layout resource and pass its root to bind. bind finds
 * the ten ids one at a time, in alphabetical field order, and stops at the first that is missing.
 * Only when all are found does bind call the private constructor, so a returned binding has no
 * null field. Otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityTransferMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bInstant;

  @NonNull
  public final ImageButton bStandard;

  @NonNull
  public final CircularProgressButton bSubmit;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFeeDescription;

  @NonNull
  public final TextView tvInstantFee;

  @NonNull
  public final TextView tvMaxAvailable;

  @NonNull
  public final TextView tvStandardFee;

  /**
   * The parameter order matches the order in which bind resolves the views, which keeps the long
   * argument list at the call site lined up with the lookups.
   */
  private ActivityTransferMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton bInstant, @NonNull ImageButton bStandard,
      @NonNull CircularProgressButton bSubmit, @NonNull EditText etAmount,
      @NonNull ImageView ivBack, @NonNull TextView tvFee, @NonNull TextView tvFeeDescription,
      @NonNull TextView tvInstantFee, @NonNull TextView tvMaxAvailable,
      @NonNull TextView tvStandardFee) {
    this.rootView = rootView;
    this.bInstant = bInstant;
    this.bStandard = bStandard;
    this.bSubmit = bSubmit;
    this.etAmount = etAmount;
    this.ivBack = ivBack;
    this.tvFee = tvFee;
    this.tvFeeDescription = tvFeeDescription;
    this.tvInstantFee = tvInstantFee;
    this.tvMaxAvailable = tvMaxAvailable;
    this.tvStandardFee = tvStandardFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment, so the caller
    // decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the layout root here, and the
    // optional attach follows as a separate addView.
    View root = inflater.inflate(R.layout.activity_transfer_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferMoneyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check below skips the remaining lookups and the return, so id names the
    // failing view when control reaches the throw.
    missingId: {
      id = R.id.b_instant;
      ImageButton bInstant = ViewBindings.findChildViewById(rootView, id);
      if (bInstant == null) {
        break missingId;
      }

      id = R.id.b_standard;
      ImageButton bStandard = ViewBindings.findChildViewById(rootView, id);
      if (bStandard == null) {
        break missingId;
      }

      id = R.id.b_submit;
      CircularProgressButton bSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bSubmit == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_fee_description;
      TextView tvFeeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeDescription == null) {
        break missingId;
      }

      id = R.id.tv_instant_fee;
      TextView tvInstantFee = ViewBindings.findChildViewById(rootView, id);
      if (tvInstantFee == null) {
        break missingId;
      }

      id = R.id.tv_max_available;
      TextView tvMaxAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAvailable == null) {
        break missingId;
      }

      // This is the last lookup; the binding is built only when it also succeeds.
      id = R.id.tv_standard_fee;
      TextView tvStandardFee = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardFee == null) {
        break missingId;
      }

      return new ActivityTransferMoneyBinding((LinearLayout) rootView, bInstant, bStandard, bSubmit,
          etAmount, ivBack, tvFee, tvFeeDescription, tvInstantFee, tvMaxAvailable, tvStandardFee);
    }
    // For instance, if tv_fee_description is missing while tv_fee exists, the search stops at the
    // seventh lookup and the message ends with id/tv_fee_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
