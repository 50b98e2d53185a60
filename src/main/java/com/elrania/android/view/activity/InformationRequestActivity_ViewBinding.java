/*
 * Binds the information list's RecyclerView into the activity and makes the back image call
 * backPressed, after the parent binding has run. The back view is not stored on the activity;
 * ivBackView keeps it so unbind can remove its listener. The parent binding is released only after
 * that.
 */
package com.elrania.android.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class InformationRequestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InformationRequestActivity target;

  private View ivBackView;

  public InformationRequestActivity_ViewBinding(InformationRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationRequestActivity_ViewBinding(final InformationRequestActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    // A required lookup, so it throws if iv_back is absent from the layout; only View is needed
    // because no cast is made.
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
    InformationRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfo = null;

    // Clearing the listener releases the activity captured by the anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
