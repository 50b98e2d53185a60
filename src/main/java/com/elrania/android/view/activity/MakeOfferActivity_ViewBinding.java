/*
 * Binds the offer screen by placing the post title, price and image, the adjusted price, the min
 * and max labels, the subtitle, the seek bar and the submit button in the activity's fields. The
 * submit button and the back image are wired to onSubmitPressed and backPressed. Construction runs
 * the parent binding first. unbind throws if repeated; otherwise it clears the nine fields,
 * detaches both listeners and then releases the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class MakeOfferActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MakeOfferActivity target;

  private View bSubmitView;

  private View ivBackView;

  /**
   * The decor view is the lookup root, so every required id must be in the activity's current
   * layout.
   */
  public MakeOfferActivity_ViewBinding(MakeOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeOfferActivity_ViewBinding(final MakeOfferActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    target.tvPostPrice = Utils.findRequiredViewAsType(source, R.id.tv_post_price, "field 'tvPostPrice'", TextView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'ivPost'", ImageView.class);
    target.tvAdjustedPrice = Utils.findRequiredViewAsType(source, R.id.tv_adjusted_price, "field 'tvAdjustedPrice'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    // One lookup feeds both the bSubmit field and its click handler; castView throws if b_submit
    // is not a CircularProgressButton.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onSubmitPressed'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", CircularProgressButton.class);
    bSubmitView = view;
    // The debouncing listener keeps a quick double tap from calling onSubmitPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitPressed();
      }
    });
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // The back image gets only a handler and no activity field, so ivBackView is kept for unbind.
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
    MakeOfferActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPostTitle = null;
    target.tvPostPrice = null;
    target.ivPost = null;
    target.tvAdjustedPrice = null;
    target.tvMin = null;
    target.tvMax = null;
    target.bSubmit = null;
    target.tvSubtitle = null;
    target.seekBar = null;

    // Detaching listeners releases the activity that each anonymous listener captured.
    bSubmitView.setOnClickListener(null);
    bSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
