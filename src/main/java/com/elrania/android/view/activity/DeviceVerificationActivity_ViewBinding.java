/*
 * Looks up the device verification screen's views in a root view, stores them in the activity's
 * fields, and sends taps on the verify and sign-out buttons to the activity's handler methods. The
 * constructor runs the parent binding first, then binds its own views. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind clears the activity's fields and
 * listeners, then releases the parent binding, and may run only once.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class DeviceVerificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceVerificationActivity target;

  private View bVerifyView;

  private View btnSignOutView;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set or the required lookups throw.
   */
  public DeviceVerificationActivity_ViewBinding(DeviceVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVerificationActivity_ViewBinding(final DeviceVerificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the bVerify field and the verifyPressed handler, and the description
    // names both so a missing view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.b_verify, "field 'bVerify' and method 'verifyPressed'");
    target.bVerify = Utils.castView(view, R.id.b_verify, "field 'bVerify'", CircularProgressButton.class);
    bVerifyView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap does not
    // call verifyPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPressed();
      }
    });
    target.tvSafety = Utils.findRequiredViewAsType(source, R.id.tv_safety, "field 'tvSafety'", TextView.class);
    // Sign-out has no field on the activity, so btnSignOutView holds the only reference to it,
    // which unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "method 'onSignOutClicked'");
    btnSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignOutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVerificationActivity target = this.target;
    // Nulling target before anything else is what lets a second unbind throw here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.etCode = null;
    target.bVerify = null;
    target.tvSafety = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, which
    // the view would otherwise keep reachable.
    bVerifyView.setOnClickListener(null);
    bVerifyView = null;
    btnSignOutView.setOnClickListener(null);
    btnSignOutView = null;

    super.unbind();
  }
}
