/*
 * Connects AddBankActivity's account holder, routing and two checking-number fields, its save
 * button and its legal text to their views, and routes clicks on save, legal, the stripe image and
 * back to the activity's methods. The constructor looks each view up under one root after the base
 * binding has looked up the optional toolbar; unbind undoes all of it, once.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class AddBankActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddBankActivity target;

  private View saveView;
  private View legalView;
  private View stripeView;
  private View backView;

  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted description names the field in that error.
    target.etAccountHolder = Utils.findRequiredViewAsType(source, R.id.et_account_holder, "field 'etAccountHolder'", EditText.class);
    target.etRouting = Utils.findRequiredViewAsType(source, R.id.et_routing, "field 'etRouting'", EditText.class);
    target.etChecking1 = Utils.findRequiredViewAsType(source, R.id.et_checking_1, "field 'etChecking1'", EditText.class);
    target.etChecking2 = Utils.findRequiredViewAsType(source, R.id.et_checking_2, "field 'etChecking2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_save, "field 'bSave' and method 'savePressed'");
    target.bSave = Utils.castView(view, R.id.b_save, "field 'bSave'", CircularProgressButton.class);
    saveView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls savePressed
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_legal, "field 'tvLegal' and method 'legalPressed'");
    target.tvLegal = Utils.castView(view, R.id.tv_legal, "field 'tvLegal'", TextView.class);
    legalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.legalPressed();
      }
    });
    // The stripe and back images have no activity fields; their views are held only here so unbind
    // can still remove the listeners.
    view = Utils.findRequiredView(source, R.id.iv_stripe, "method 'stripePressed'");
    stripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stripePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AddBankActivity target = this.target;
    // A second unbind throws; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountHolder = null;
    target.etRouting = null;
    target.etChecking1 = null;
    target.etChecking2 = null;
    target.bSave = null;
    target.tvLegal = null;

    saveView.setOnClickListener(null);
    saveView = null;
    legalView.setOnClickListener(null);
    legalView = null;
    stripeView.setOnClickListener(null);
    stripeView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
