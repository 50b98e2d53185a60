/*
 * Connects AgreeToTermsActivity's web view, title text and done button to their views and sends
 * debounced clicks on done to donePressed; unbind undoes this.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class AgreeToTermsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AgreeToTermsActivity target;

  private View doneView;

  public AgreeToTermsActivity_ViewBinding(AgreeToTermsActivity target) {
    // Uses the decor view as root, so the activity's content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public AgreeToTermsActivity_ViewBinding(final AgreeToTermsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.web = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'web'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The same b_done view serves as the bDone field and as the click target kept in doneView.
    view = Utils.findRequiredView(source, R.id.b_done, "field 'bDone' and method 'donePressed'");
    target.bDone = Utils.castView(view, R.id.b_done, "field 'bDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.donePressed();
      }
    });
  }

  @Override
  public void unbind() {
    AgreeToTermsActivity target = this.target;
    // A second unbind throws; the done listener is removed so the button no longer reaches the
    // activity, and super.unbind then clears the toolbar.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.tvTitle = null;
    target.bDone = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
