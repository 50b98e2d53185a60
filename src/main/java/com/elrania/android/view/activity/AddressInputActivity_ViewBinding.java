/*
 * Connects AddressInputActivity's seven address TextInputLayout fields (name, two lines, city,
 * state, zip, country) to their views and sends clicks on save and back to onSave and
 * backPressed. The save button has no field on the activity, so its view is held only here for
 * unbind to detach.
 */
package com.elrania.android.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elrania.android.R;

public class AddressInputActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressInputActivity target;

  private View saveView;
  private View backView;

  public AddressInputActivity_ViewBinding(AddressInputActivity target) {
    // Passes the decor view as the lookup root; calling this before the content view is set makes
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddressInputActivity_ViewBinding(final AddressInputActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // All seven fields are required: a layout without one of these ids fails binding with that
    // field's name in the error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextInputLayout.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextInputLayout.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextInputLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextInputLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextInputLayout.class);
    target.tvZip = Utils.findRequiredViewAsType(source, R.id.tv_zip, "field 'tvZip'", TextInputLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.b_save, "method 'onSave'");
    saveView = view;
    // Clicks are debounced, so one quick double tap on save calls onSave only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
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
    AddressInputActivity target = this.target;
    // Unbinding twice throws IllegalStateException; otherwise the fields and listeners are
    // cleared, then super.unbind clears the toolbar.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvCity = null;
    target.tvState = null;
    target.tvZip = null;
    target.tvCountry = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
