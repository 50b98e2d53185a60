/*
 * Connects BalancesActivity's balances RecyclerView and loading progress bar to their views and
 * forwards debounced clicks on the back and help icons to backPressed and helpPressed.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class BalancesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BalancesActivity target;

  private View backView;
  private View helpView;

  public BalancesActivity_ViewBinding(BalancesActivity target) {
    // Looks views up under the decor view, which needs the activity's layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public BalancesActivity_ViewBinding(final BalancesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvBalances = Utils.findRequiredViewAsType(source, R.id.rv_balances, "field 'rvBalances'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // Back and help have no activity fields; their views are kept here only so unbind can remove
    // the listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'helpPressed'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BalancesActivity target = this.target;
    // Throws if unbind has already run; afterwards both fields are null and super.unbind clears
    // the toolbar.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBalances = null;
    target.pbLoading = null;

    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    super.unbind();
  }
}
