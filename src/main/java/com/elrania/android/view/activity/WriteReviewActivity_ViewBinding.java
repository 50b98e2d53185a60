/*
 * Binds the review form of WriteReviewActivity: name text, circular photo, rating bar, text input
 * and a submit button. Taps on b_save go to onSubmit, and taps on iv_back go to backPressed. The
 * constructor binds the base views first and keeps the two clickable views so unbind can detach
 * them. unbind then nulls the form fields, removes both listeners, and finally releases the base
 * binding.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WriteReviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WriteReviewActivity target;

  private View view7f09009d;

  private View view7f090245;

  public WriteReviewActivity_ViewBinding(WriteReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteReviewActivity_ViewBinding(final WriteReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circle_photo, "field 'circleImageView'", CircleImageView.class);
    target.rbRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_rating_bar, "field 'rbRatingBar'", RatingBar.class);
    // etInput is cast to TextInputEditText, the material text field, so the activity can read the
    // review text from it.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", TextInputEditText.class);
    View view;
    // b_save is bound both as the bSave field and as the submit trigger. It is cast to
    // CircularProgressButton so the activity can show progress while the submit runs.
    view = Utils.findRequiredView(source, R.id.b_save, "field 'bSave' and method 'onSubmit'");
    target.bSave = Utils.castView(view, R.id.b_save, "field 'bSave'", CircularProgressButton.class);
    view7f09009d = view;
    // Debouncing ensures a quick double tap calls onSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // iv_back has only a click handler and no field, so view7f090245 is its only stored reference.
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
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    WriteReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.circleImageView = null;
    target.rbRatingBar = null;
    target.etInput = null;
    target.bSave = null;

    // Removing both listeners drops their captured references to the activity before the stored
    // views are set to null.
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;

    super.unbind();
  }
}
