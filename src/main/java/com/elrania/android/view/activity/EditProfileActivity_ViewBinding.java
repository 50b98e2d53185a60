/*
 * Binds the profile editing screen by placing the toolbar, circular photo, edit-photo button, bio
 * label, bio input and character count in the activity's fields. It also wires the edit-photo,
 * cancel and done buttons to the activity's handlers. The parent binding runs first in the
 * constructor and last in unbind, so base-class views are bound before this class's views and
 * released after them. Each clickable view is held in a private field only so unbind can remove
 * its listener.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditProfileActivity target;

  private View bEditProfilePicView;

  private View bCancelView;

  private View bDoneView;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this binding
   * is created.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    // The same view becomes editPicButton and also gets onPressedEditPic; castView throws if
    // b_edit_profile_pic is not a Button.
    view = Utils.findRequiredView(source, R.id.b_edit_profile_pic, "field 'editPicButton' and method 'onPressedEditPic'");
    target.editPicButton = Utils.castView(view, R.id.b_edit_profile_pic, "field 'editPicButton'", Button.class);
    bEditProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedEditPic();
      }
    });
    target.bioLabel = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'bioLabel'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_bio, "field 'editText'", EditText.class);
    target.charCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'charCountTextView'", TextView.class);
    // Cancel and done get click handlers but no activity field, so bCancelView and bDoneView are
    // their only references here.
    view = Utils.findRequiredView(source, R.id.b_cancel, "method 'onCancelPressed'");
    bCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDonePressed'");
    bDoneView = view;
    // Debounced like the other buttons, so a quick double tap on done calls onDonePressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDonePressed();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind finds target already null and throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.civPhoto = null;
    target.editPicButton = null;
    target.bioLabel = null;
    target.editText = null;
    target.charCountTextView = null;

    // Listeners are cleared after the fields; each click listener captured the activity, so it
    // must be detached to release it.
    bEditProfilePicView.setOnClickListener(null);
    bEditProfilePicView = null;
    bCancelView.setOnClickListener(null);
    bCancelView = null;
    bDoneView.setOnClickListener(null);
    bDoneView = null;

    super.unbind();
  }
}
