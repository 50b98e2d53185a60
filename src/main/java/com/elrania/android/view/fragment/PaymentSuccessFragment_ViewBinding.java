/*
 * Binds PaymentSuccessFragment's title and subtitle fields and routes both the close icon and the
 * close button to the same onClose handler. unbind nulls the text fields and removes both
 * listeners, and may run once.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class PaymentSuccessFragment_ViewBinding implements Unbinder {
  private PaymentSuccessFragment target;

  /**
   * Neither close view has a fragment field. Both references are kept only so unbind can detach
   * their listeners.
   */
  private View ibCloseView;

  private View bCloseView;

  public PaymentSuccessFragment_ViewBinding(final PaymentSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClose'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // A second entry point to onClose, with its own listener instance, so either control closes
    // the screen in the same way.
    view = Utils.findRequiredView(source, R.id.b_close, "method 'onClose'");
    bCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;

    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    bCloseView.setOnClickListener(null);
    bCloseView = null;
  }
}
