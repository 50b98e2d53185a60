/*
 * Connects AddTrackingActivity's tracking and carrier fields and its save and scan buttons to
 * their views, and forwards clicks on save, scan and back to onSave, onScan and backPressed.
 * Construction first lets the base binding look up the optional toolbar; unbind clears the
 * activity's fields and removes each listener.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.EditText;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class AddTrackingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddTrackingActivity target;

  private View saveView;
  private View scanView;
  private View backView;

  public AddTrackingActivity_ViewBinding(AddTrackingActivity target) {
    // Roots every lookup at the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddTrackingActivity_ViewBinding(final AddTrackingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etTracking = Utils.findRequiredViewAsType(source, R.id.et_tracking, "field 'etTracking'", EditText.class);
    target.etCarrier = Utils.findRequiredViewAsType(source, R.id.et_carrier, "field 'etCarrier'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_save, "field 'bSave' and method 'onSave'");
    target.bSave = Utils.castView(view, R.id.b_save, "field 'bSave'", CircularProgressButton.class);
    saveView = view;
    // Each listener is debounced, so a quick double tap on save or scan triggers the activity
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_scan, "field 'bScan' and method 'onScan'");
    target.bScan = Utils.castView(view, R.id.b_scan, "field 'bScan'", CircularProgressButton.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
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
    // Throws if already unbound; the views on the activity are then nulled and listeners removed,
    // and super.unbind must follow to clear the toolbar.
    AddTrackingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTracking = null;
    target.etCarrier = null;
    target.bSave = null;
    target.bScan = null;

    saveView.setOnClickListener(null);
    saveView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
