/*
 * Wires six clickable views of DepositSelectActivity (safety notice, deposit title, debit
 * container, bank container, back and stripe image) to the activity's handlers. No view is stored
 * on the activity; binding only attaches debounced listeners. For that reason unbind has no
 * activity fields to clear. It only detaches the listeners and drops the views it holds before
 * calling the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class DepositSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DepositSelectActivity target;

  private View view7f0904c2;

  private View view7f090479;

  private View view7f090297;

  private View view7f09028e;

  private View view7f090245;

  private View view7f090268;

  /**
   * Searches from the decor view, which only holds these views once the layout has been set.
   */
  public DepositSelectActivity_ViewBinding(DepositSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so each anonymous listener can call it. Each listener keeps that reference
   * until unbind replaces it with null.
   */
  public DepositSelectActivity_ViewBinding(final DepositSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Text views act as buttons here: tapping the safety notice calls safetyPressed, and tapping
    // the deposit title calls depositInfoPressed.
    view = Utils.findRequiredView(source, R.id.tv_safety_notice, "method 'safetyPressed'");
    view7f0904c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.safetyPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deposit_title, "method 'depositInfoPressed'");
    view7f090479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.depositInfoPressed();
      }
    });
    // The debit and bank containers each route a tap on the whole row to their own handler.
    view = Utils.findRequiredView(source, R.id.ll_debit_container, "method 'debitPressed'");
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.debitPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_container, "method 'bankPressed'");
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stripe, "method 'stripePressed'");
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stripePressed();
      }
    });
  }

  @Override
  public void unbind() {
    // Checks and clears the field directly instead of through a local copy. No activity fields are
    // cleared afterwards, so the copy would not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its view is dropped, so the views stop referring to the
    // activity once unbind has run.
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
    view7f090479.setOnClickListener(null);
    view7f090479 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;

    super.unbind();
  }
}
