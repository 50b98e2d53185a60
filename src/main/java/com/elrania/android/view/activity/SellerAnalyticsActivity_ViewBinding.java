/*
 * Binds SellerAnalyticsActivity's RecyclerView and progress bar by ID and forwards debounced
 * clicks on iv_back to backPressed. unbind nulls the two fields, detaches that listener, then
 * clears the base bindings, and throws if called again.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class SellerAnalyticsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SellerAnalyticsActivity target;

  /**
   * The only handle on iv_back, which has no activity field; unbind needs it to remove the
   * listener.
   */
  private View backClickable;

  public SellerAnalyticsActivity_ViewBinding(SellerAnalyticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SellerAnalyticsActivity_ViewBinding(SellerAnalyticsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    backClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SellerAnalyticsActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.pbLoading = null;

    backClickable.setOnClickListener(null);
    backClickable = null;

    super.unbind();
  }
}
