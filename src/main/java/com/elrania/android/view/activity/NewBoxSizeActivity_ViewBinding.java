/*
 * Binds the box-size form by placing five TextInputLayout fields (length, width, height, pounds,
 * ounces) and a save switch on the activity. The save button and the back image call onSave and
 * backPressed. Neither clickable view has an activity field; both are held here only so unbind can
 * detach them. The parent binding is set up before these views and released after them.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elrania.android.R;

public class NewBoxSizeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewBoxSizeActivity target;

  private View bSaveView;

  private View ivBackView;

  public NewBoxSizeActivity_ViewBinding(NewBoxSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewBoxSizeActivity_ViewBinding(final NewBoxSizeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fields with the tv prefix are TextInputLayout rather than TextView; the typed lookup throws
    // if the layout uses another class for these ids.
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextInputLayout.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextInputLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextInputLayout.class);
    target.tvLbs = Utils.findRequiredViewAsType(source, R.id.tv_lbs, "field 'tvLbs'", TextInputLayout.class);
    target.tvOz = Utils.findRequiredViewAsType(source, R.id.tv_oz, "field 'tvOz'", TextInputLayout.class);
    // The type is android.widget.Switch, so the layout must declare that class for sw_save or this
    // cast fails.
    target.swSave = Utils.findRequiredViewAsType(source, R.id.sw_save, "field 'swSave'", Switch.class);
    view = Utils.findRequiredView(source, R.id.b_save, "method 'onSave'");
    bSaveView = view;
    // Debounced, so a double tap on save calls onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    NewBoxSizeActivity target = this.target;
    // Repeated unbind throws here, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLength = null;
    target.tvWidth = null;
    target.tvHeight = null;
    target.tvLbs = null;
    target.tvOz = null;
    target.swSave = null;

    // Removing each listener drops its captured reference to the activity before the stored view
    // is released.
    bSaveView.setOnClickListener(null);
    bSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
