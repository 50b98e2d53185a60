/*
 * Wraps the activity_make_offer layout under a LinearLayout root and exposes nine views, among
 * them a SeekBar, a CircularProgressButton and five TextViews. Callers get an instance from
 * inflate, which builds the tree from the layout resource, or from bind on a root they already
 * hold. bind checks the nine ids one after another. The first id not found ends the search and
 * becomes the subject of the thrown exception, so every field of a returned object refers to a
 * real view.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityMakeOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAdjustedPrice;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvPostPrice;

  @NonNull
  public final TextView tvPostTitle;

  /**
   * Stores the views bind found; private, so no instance exists with a missing reference.
   */
  private ActivityMakeOfferBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSubmit, @NonNull ImageView ivBack, @NonNull ImageView ivPost,
      @NonNull SeekBar seekBar, @NonNull TextView tvAdjustedPrice, @NonNull TextView tvMax,
      @NonNull TextView tvMin, @NonNull TextView tvPostPrice, @NonNull TextView tvPostTitle) {
    this.rootView = rootView;
    this.bSubmit = bSubmit;
    this.ivBack = ivBack;
    this.ivPost = ivPost;
    this.seekBar = seekBar;
    this.tvAdjustedPrice = tvAdjustedPrice;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvPostPrice = tvPostPrice;
    this.tvPostTitle = tvPostTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the result stands alone until the caller adds
    // getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when parent is given;
    // attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_make_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.b_submit;
      CircularProgressButton bSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bSubmit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_post;
      ImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      // This id is spelled seekBar rather than in underscore form; the R field must match the id
      // written in the layout exactly, so the two change together.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_adjusted_price;
      TextView tvAdjustedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustedPrice == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_post_price;
      TextView tvPostPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPostPrice == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      return new ActivityMakeOfferBinding((LinearLayout) rootView, bSubmit, ivBack, ivPost, seekBar,
          tvAdjustedPrice, tvMax, tvMin, tvPostPrice, tvPostTitle);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/tv_min when that view is absent, and concat appends it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
