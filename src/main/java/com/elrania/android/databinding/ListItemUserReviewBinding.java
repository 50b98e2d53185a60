/*
 * Holds typed references to the seven required views of the list_item_user_review layout: a photo,
 * a help image, an inner user row, a rating bar, and name, date and text labels. inflate creates
 * the tree from the layout and hands it to bind. bind checks each child id in a fixed order and
 * builds the binding only when every one is found, so every public field of a returned instance is
 * non-null. Callers read the fields to fill a row and add getRoot's LinearLayout to a parent.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemUserReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView circlePhoto;

  @NonNull
  public final ImageView ivHelpAuto;

  /**
   * A LinearLayout nested inside the row, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RatingBar rbRatingBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReviewDate;

  @NonNull
  public final TextView tvReviewText;

  /**
   * Private; instances come only from bind, which passes every view already checked for null.
   */
  private ListItemUserReviewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView circlePhoto, @NonNull ImageView ivHelpAuto,
      @NonNull LinearLayout llUser, @NonNull RatingBar rbRatingBar, @NonNull TextView tvName,
      @NonNull TextView tvReviewDate, @NonNull TextView tvReviewText) {
    this.rootView = rootView;
    this.circlePhoto = circlePhoto;
    this.ivHelpAuto = ivHelpAuto;
    this.llUser = llUser;
    this.rbRatingBar = rbRatingBar;
    this.tvName = tvName;
    this.tvReviewDate = tvReviewDate;
    this.tvReviewText = tvReviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is attached separately
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_user_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null one breaks out. When several views are
    // missing, only the earliest is named: with both iv_help_auto and tv_review_date absent, the
    // error names iv_help_auto.
    missingId: {
      id = R.id.circle_photo;
      CircleImageView circlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (circlePhoto == null) {
        break missingId;
      }

      id = R.id.iv_help_auto;
      ImageView ivHelpAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpAuto == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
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

      id = R.id.tv_review_date;
      TextView tvReviewDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDate == null) {
        break missingId;
      }

      id = R.id.tv_review_text;
      TextView tvReviewText = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ListItemUserReviewBinding((LinearLayout) rootView, circlePhoto, ivHelpAuto, llUser,
          rbRatingBar, tvName, tvReviewDate, tvReviewText);
    }
    // getResourceName turns the recorded id into "package:type/name" text for the message.
    // Throwing here, rather than returning a partial binding, keeps the non-null promise of every
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
