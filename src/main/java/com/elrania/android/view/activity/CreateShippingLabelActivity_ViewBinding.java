/*
 * Binds CreateShippingLabelActivity's table list and connects its back and help views to
 * backPressed and helpPressed. unbind clears the list field, detaches both listeners and then
 * unbinds the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class CreateShippingLabelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateShippingLabelActivity target;

  /**
   * Kept only so unbind can detach the listener, which holds a reference to target.
   */
  private View view7f090245;

  private View view7f090250;

  public CreateShippingLabelActivity_ViewBinding(CreateShippingLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public CreateShippingLabelActivity_ViewBinding(final CreateShippingLabelActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if rv_table is missing or is not a RecyclerView; the quoted text names the field in
    // the error.
    target.rvTable = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rvTable'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'helpPressed'");
    view7f090250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CreateShippingLabelActivity target = this.target;
    // Throws on a repeated unbind rather than dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTable = null;

    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;

    super.unbind();
  }
}
