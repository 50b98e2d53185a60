/*
 * Looks up seven views in BestPracticesActivity's layout and stores them in the activity's fields;
 * unbind later sets those fields back to null. The constructor lets the parent binding handle its
 * own views first. unbind does the reverse: it clears this class's fields and then hands over to
 * the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrania.android.R;

public class BestPracticesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BestPracticesActivity target;

  /**
   * Searches from the window's decor view, so the views are only found once the activity's layout
   * has been set.
   */
  public BestPracticesActivity_ViewBinding(BestPracticesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BestPracticesActivity_ViewBinding(BestPracticesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.ivTopImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'ivTopImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'checkBox'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    BestPracticesActivity target = this.target;
    // Setting this.target to null first means a second unbind hits this check and throws rather
    // than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopImage = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvContent = null;
    target.checkBox = null;
    target.tvAgreement = null;
    target.btnContinue = null;

    super.unbind();
  }
}
