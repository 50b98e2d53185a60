/*
 * Binds a reviews list to UserReviews and routes taps on iv_back to backPressed. unbind clears the
 * list field, removes the back listener, and then hands off to the base binding.
 */
package com.elrania.android.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class UserReviews_ViewBinding extends BaseActivity_ViewBinding {
  private UserReviews target;

  private View view7f090245;

  public UserReviews_ViewBinding(UserReviews target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserReviews_ViewBinding(final UserReviews target, View source) {
    super(target, source);

    this.target = target;

    // rvReviews is bound only as a field. The activity itself supplies its adapter and layout.
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rv_reviews, "field 'rvReviews'", RecyclerView.class);
    View view;
    // iv_back is click-only, so view7f090245 is the only reference unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target field is cleared before anything else is
    // released.
    UserReviews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReviews = null;

    view7f090245.setOnClickListener(null);
    view7f090245 = null;

    super.unbind();
  }
}
