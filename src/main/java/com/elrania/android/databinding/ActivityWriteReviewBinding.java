/*
 * Wraps the activity_write_review layout, holding six child views: a circular progress save
 * button, a round photo, a Material text input, a back image, a rating bar and a name label.
 * inflate builds the tree and calls bind, which finds each child by id in a fixed order. bind
 * either constructs the binding with all six or throws, naming the first id it could not find. The
 * fields are final and set once, so a binding always refers to the views of one inflated tree.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityWriteReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final CircleImageView circlePhoto;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RatingBar rbRatingBar;

  @NonNull
  public final TextView tvName;

  private ActivityWriteReviewBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull CircleImageView circlePhoto,
      @NonNull TextInputEditText etInput, @NonNull ImageView ivBack, @NonNull RatingBar rbRatingBar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.circlePhoto = circlePhoto;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.rbRatingBar = rbRatingBar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards means the root is attached at most
    // once. If attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_write_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order here sets which id is reported: b_save is checked first, so a layout lacking
      // both b_save and tv_name reports b_save.
      id = R.id.b_save;
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.circle_photo;
      CircleImageView circlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (circlePhoto == null) {
        break missingId;
      }

      id = R.id.et_input;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rb_rating_bar;
      RatingBar rbRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (rbRatingBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top element is a LinearLayout, and any other root
      // type fails with ClassCastException.
      return new ActivityWriteReviewBinding((LinearLayout) rootView, bSave, circlePhoto, etInput,
          ivBack, rbRatingBar, tvName);
    }
    // This line is reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
