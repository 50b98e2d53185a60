/*
 * Connects AddDebitCardActivity's name field, Stripe card input widget, save button and legal text
 * to their views, and sends clicks on save, legal, the stripe image and back to the matching
 * activity methods. Views are looked up under one root after the base class has bound the optional
 * toolbar, and unbind undoes every assignment and listener.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;
import com.stripe.android.view.CardInputWidget;

public class AddDebitCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddDebitCardActivity target;

  private View saveView;
  private View legalView;
  private View stripeView;
  private View backView;

  public AddDebitCardActivity_ViewBinding(AddDebitCardActivity target) {
    // The single-argument form roots lookups at the decor view, so it only works after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public AddDebitCardActivity_ViewBinding(final AddDebitCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The cast to CardInputWidget is checked; a view of another type under cw_card makes binding
    // fail with this field named in the message.
    target.cwCard = Utils.findRequiredViewAsType(source, R.id.cw_card, "field 'cwCard'", CardInputWidget.class);
    // b_save serves twice: its view becomes bSave and also gets the click listener, kept in
    // saveView for unbind.
    view = Utils.findRequiredView(source, R.id.b_save, "field 'bSave' and method 'savePressed'");
    target.bSave = Utils.castView(view, R.id.b_save, "field 'bSave'", CircularProgressButton.class);
    saveView = view;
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
    AddDebitCardActivity target = this.target;
    // unbind may run only once, as this null check enforces; super.unbind runs last to clear the
    // toolbar.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.cwCard = null;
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
