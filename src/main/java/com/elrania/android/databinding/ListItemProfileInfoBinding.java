/*
 * Wraps the inflated profile-info list item and exposes thirteen of its child views as typed final
 * fields, so callers reach them without repeated lookups. Either inflate overload builds the tree
 * from R.layout.list_item_profile_info and hands the root to bind. bind resolves each child by id
 * and passes them all to the private constructor. bind can also be called directly on a view
 * inflated elsewhere. Every field is set once, and the root must be a LinearLayout.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public final class ListItemProfileInfoBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out by getRoot already typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bMessage;

  @NonNull
  public final Button bVouchers;

  @NonNull
  public final CircleImageView civPhoto;

  @NonNull
  public final ImageButton ibBell;

  @NonNull
  public final ImageView ivPremiumBg;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final LinearLayout llReviewContainer;

  @NonNull
  public final RatingBar rbRatingBar;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvMemberSince;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRatings;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private ListItemProfileInfoBinding(@NonNull LinearLayout rootView, @NonNull Button bMessage,
      @NonNull Button bVouchers, @NonNull CircleImageView civPhoto, @NonNull ImageButton ibBell,
      @NonNull ImageView ivPremiumBg, @NonNull ImageView ivVerified,
      @NonNull LinearLayout llReviewContainer, @NonNull RatingBar rbRatingBar,
      @NonNull TextView tvAdmin, @NonNull TextView tvBio, @NonNull TextView tvMemberSince,
      @NonNull TextView tvName, @NonNull TextView tvRatings) {
    this.rootView = rootView;
    this.bMessage = bMessage;
    this.bVouchers = bVouchers;
    this.civPhoto = civPhoto;
    this.ibBell = ibBell;
    this.ivPremiumBg = ivPremiumBg;
    this.ivVerified = ivVerified;
    this.llReviewContainer = llReviewContainer;
    this.rbRatingBar = rbRatingBar;
    this.tvAdmin = tvAdmin;
    this.tvBio = tvBio;
    this.tvMemberSince = tvMemberSince;
    this.tvName = tvName;
    this.tvRatings = tvRatings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListItemProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters; the root
   * is added to it by hand afterwards. With attachToParent true, parent must be non-null or
   * addView throws.
   */
  @NonNull
  public static ListItemProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the thirteen children in a fixed order and stops at the first one not found. Each
   * failed check breaks out of the labelled block, skipping the constructor call and landing on
   * the error path below.
   */
  @NonNull
  public static ListItemProfileInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the latest id tried, so after a break it names the missing view. For
    // example, if tv_bio is absent, the nine views found before it are dropped and the error names
    // tv_bio.
    missingId: {
      id = R.id.b_message;
      Button bMessage = ViewBindings.findChildViewById(rootView, id);
      if (bMessage == null) {
        break missingId;
      }

      id = R.id.b_vouchers;
      Button bVouchers = ViewBindings.findChildViewById(rootView, id);
      if (bVouchers == null) {
        break missingId;
      }

      id = R.id.civ_photo;
      CircleImageView civPhoto = ViewBindings.findChildViewById(rootView, id);
      if (civPhoto == null) {
        break missingId;
      }

      id = R.id.ib_bell;
      ImageButton ibBell = ViewBindings.findChildViewById(rootView, id);
      if (ibBell == null) {
        break missingId;
      }

      id = R.id.iv_premium_bg;
      ImageView ivPremiumBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumBg == null) {
        break missingId;
      }

      id = R.id.iv_verified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.ll_review_container;
      LinearLayout llReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReviewContainer == null) {
        break missingId;
      }

      id = R.id.rb_rating_bar;
      RatingBar rbRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (rbRatingBar == null) {
        break missingId;
      }

      id = R.id.tv_admin;
      TextView tvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tv_bio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tv_member_since;
      TextView tvMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSince == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ratings;
      TextView tvRatings = ViewBindings.findChildViewById(rootView, id);
      if (tvRatings == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ListItemProfileInfoBinding((LinearLayout) rootView, bMessage, bVouchers, civPhoto,
          ibBell, ivPremiumBg, ivVerified, llReviewContainer, rbRatingBar, tvAdmin, tvBio,
          tvMemberSince, tvName, tvRatings);
    }
    // Reached only through a break. The exception message carries the full resource name that the
    // view's Resources gives for the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
