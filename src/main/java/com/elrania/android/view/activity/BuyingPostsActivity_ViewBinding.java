/*
 * Binds BuyingPostsActivity's post list and empty-state views, and wires a back button to
 * backPressed. The back button is never stored on the activity, so this class keeps it itself;
 * unbind clears the four fields, detaches that listener and then calls the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class BuyingPostsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuyingPostsActivity target;

  /**
   * The listener set on this view captures target, so the view must be kept here for unbind to
   * detach it and let go of the activity.
   */
  private View view7f090245;

  public BuyingPostsActivity_ViewBinding(BuyingPostsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyingPostsActivity_ViewBinding(final BuyingPostsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.bEmpty = Utils.findRequiredViewAsType(source, R.id.b_empty, "field 'bEmpty'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    view7f090245 = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled, so a quick double tap does not run backPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BuyingPostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPosts = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.bEmpty = null;

    // Detached here because no activity field refers to this view and nothing else would remove
    // the listener.
    view7f090245.setOnClickListener(null);
    view7f090245 = null;

    super.unbind();
  }
}
