/*
 * Binds the paywall layout's views into one object of typed fields, so callers need no per-view
 * lookups. `inflate` builds the view tree from `R.layout.activity_paywall` and passes it to
 * `bind`. `bind` looks up fifteen child views by id, then either fills every field or throws,
 * naming the first id it could not find. A caller can also pass an already inflated tree straight
 * to `bind`. The binding holds only the views it was given and keeps no other state.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPaywallBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by `getRoot`; it is the same view given to `bind`, cast to
   * `RelativeLayout`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bBuy;

  @NonNull
  public final Button bLearnMore;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final CircleImageView ivProfile1;

  @NonNull
  public final CircleImageView ivProfile2;

  @NonNull
  public final CircleImageView ivProfile3;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final LinearLayout llCancelAnytime;

  @NonNull
  public final TextView tvCancelAnytime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSocialProof;

  @NonNull
  public final TextView tvStat1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only `bind` creates instances, and only after every lookup has succeeded; no field
   * of a constructed binding is null.
   */
  private ActivityPaywallBinding(@NonNull RelativeLayout rootView, @NonNull Button bBuy,
      @NonNull Button bLearnMore, @NonNull ImageButton ibClose, @NonNull ImageView ivOne,
      @NonNull CircleImageView ivProfile1, @NonNull CircleImageView ivProfile2,
      @NonNull CircleImageView ivProfile3, @NonNull ImageView ivStar, @NonNull ImageView ivTwo,
      @NonNull LinearLayout llCancelAnytime, @NonNull TextView tvCancelAnytime,
      @NonNull TextView tvPrice, @NonNull TextView tvSocialProof, @NonNull TextView tvStat1,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bBuy = bBuy;
    this.bLearnMore = bLearnMore;
    this.ibClose = ibClose;
    this.ivOne = ivOne;
    this.ivProfile1 = ivProfile1;
    this.ivProfile2 = ivProfile2;
    this.ivProfile3 = ivProfile3;
    this.ivStar = ivStar;
    this.ivTwo = ivTwo;
    this.llCancelAnytime = llCancelAnytime;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvPrice = tvPrice;
    this.tvSocialProof = tvSocialProof;
    this.tvStat1 = tvStat1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params generated from a parent,
    // and the caller must add it to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, but still passes the parent so the root's layout
    // attributes are turned into params for that parent type. Attaching happens by hand below, so
    // `parent` must be non-null whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with `id` still holding the failing id, which
    // skips the return and reaches the throw. Lookups run in a fixed order, so only the first
    // missing view is reported. If `iv_star` were absent, the seven lookups before it succeed,
    // `id` equals `R.id.iv_star`, and the message names that resource.
    missingId: {
      id = R.id.b_buy;
      // The lookup yields null when no view under `rootView` has this id. The result is cast to
      // the declared type on assignment, so a view of another class under this id throws
      // `ClassCastException` instead of breaking out.
      Button bBuy = ViewBindings.findChildViewById(rootView, id);
      if (bBuy == null) {
        break missingId;
      }

      id = R.id.b_learn_more;
      Button bLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (bLearnMore == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_profile1;
      CircleImageView ivProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile1 == null) {
        break missingId;
      }

      id = R.id.iv_profile2;
      CircleImageView ivProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile2 == null) {
        break missingId;
      }

      id = R.id.iv_profile3;
      CircleImageView ivProfile3 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile3 == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_two;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.ll_cancel_anytime;
      LinearLayout llCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (llCancelAnytime == null) {
        break missingId;
      }

      id = R.id.tv_cancel_anytime;
      TextView tvCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnytime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_social_proof;
      TextView tvSocialProof = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialProof == null) {
        break missingId;
      }

      id = R.id.tv_stat_1;
      TextView tvStat1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStat1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // `bind` assumes the given root is a `RelativeLayout`; any other root type fails here with a
      // `ClassCastException`, even after every child lookup has passed.
      return new ActivityPaywallBinding((RelativeLayout) rootView, bBuy, bLearnMore, ibClose,
          ivOne, ivProfile1, ivProfile2, ivProfile3, ivStar, ivTwo, llCancelAnytime,
          tvCancelAnytime, tvPrice, tvSocialProof, tvStat1, tvTitle);
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // exception names the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
