/*
 * Wraps the post details screen layout so callers reach each of its widgets through a typed final
 * field instead of repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.activity_post_details and then hand the root to bind. bind looks up every required
 * child id in a fixed order and stops at the first one it cannot find. It then reports that id by
 * its resource name in a NullPointerException. When all lookups succeed, bind passes the views to
 * the private constructor, so a returned binding never holds a null field and its references never
 * change afterwards.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from inflate or bind, since the constructor is private; each one is tied to
 * exactly one inflated view tree and does not track later changes to that tree.
 */
public final class ActivityPostDetailsBinding implements ViewBinding {
  /**
   * Always the same object as activityPostDetails, because bind passes the cast root view for both
   * constructor arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike every other widget field, this one is the root itself rather than a looked-up child, so
   * bind has no missing-id check for it.
   */
  @NonNull
  public final RelativeLayout activityPostDetails;

  @NonNull
  public final Button bBumpPost;

  @NonNull
  public final Button bBuy;

  @NonNull
  public final Button bMakeOffer;

  /**
   * The declared widget type must match what the layout puts at this id. bind assigns the lookup
   * result to a typed local, so a plain Button at b_message_seller would fail there with
   * ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final MaterialButton bMessageSeller;

  @NonNull
  public final MaterialButton bPromotePost;

  @NonNull
  public final Button bSellAnother;

  @NonNull
  public final MaterialButton bShare;

  @NonNull
  public final Button bViewAuction;

  /**
   * Circular image widget from the de.hdodenhof circleimageview library, looked up under
   * civ_profile_photo like any other child.
   */
  @NonNull
  public final CircleImageView civProfilePhoto;

  @NonNull
  public final LinearLayout containerDistance;

  @NonNull
  public final LinearLayout containerShippingSection;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivProtection;

  @NonNull
  public final ImageView ivShippingAvailability;

  @NonNull
  public final LinearLayout llActionsContainer;

  @NonNull
  public final LinearLayout llBuyContainer;

  @NonNull
  public final LinearLayout llConditionContainer;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final LinearLayout llMoreActionsContainer;

  @NonNull
  public final LinearLayout llProfileContainer;

  @NonNull
  public final LinearLayout llPromoStatusContainer;

  @NonNull
  public final LinearLayout llProtectionContainer;

  @NonNull
  public final LinearLayout llProtectionTextContainer;

  /**
   * Kept apart from pbLoading; each progress bar has its own id and its own field, and bind
   * requires both to be present.
   */
  @NonNull
  public final ProgressBar pbActions;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RatingBar rbRatingBar;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLoadingFailure;

  @NonNull
  public final TextView tvPaymentProtection;

  @NonNull
  public final TextView tvPhotoNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceContent;

  @NonNull
  public final TextView tvPromoStatus;

  @NonNull
  public final TextView tvPromoStatusHeader;

  @NonNull
  public final TextView tvProtectionSubtitle;

  @NonNull
  public final TextView tvRatings;

  @NonNull
  public final TextView tvSellerName;

  @NonNull
  public final TextView tvShippingAvailability;

  @NonNull
  public final TextView tvShippingContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Uses the androidx ViewPager, so the layout must declare that class at vp_photos or the typed
   * assignment in bind fails.
   */
  @NonNull
  public final ViewPager vpPhotos;

  /**
   * Arguments are positional and many share a type, such as the nineteen TextViews. Swapping two
   * of them in bind's call would still compile, but it would quietly wire the wrong widget to a
   * field.
   */
  private ActivityPostDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPostDetails, @NonNull Button bBumpPost,
      @NonNull Button bBuy, @NonNull Button bMakeOffer, @NonNull MaterialButton bMessageSeller,
      @NonNull MaterialButton bPromotePost, @NonNull Button bSellAnother,
      @NonNull MaterialButton bShare, @NonNull Button bViewAuction,
      @NonNull CircleImageView civProfilePhoto, @NonNull LinearLayout containerDistance,
      @NonNull LinearLayout containerShippingSection, @NonNull RelativeLayout containerToolbar,
      @NonNull ImageView ivBack, @NonNull ImageView ivDistance, @NonNull ImageView ivEdit,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivMore, @NonNull ImageView ivProtection,
      @NonNull ImageView ivShippingAvailability, @NonNull LinearLayout llActionsContainer,
      @NonNull LinearLayout llBuyContainer, @NonNull LinearLayout llConditionContainer,
      @NonNull LinearLayout llLoadingContainer, @NonNull LinearLayout llMoreActionsContainer,
      @NonNull LinearLayout llProfileContainer, @NonNull LinearLayout llPromoStatusContainer,
      @NonNull LinearLayout llProtectionContainer,
      @NonNull LinearLayout llProtectionTextContainer, @NonNull ProgressBar pbActions,
      @NonNull ProgressBar pbLoading, @NonNull RatingBar rbRatingBar,
      @NonNull ScrollView svContainer, @NonNull TextView tvCondition, @NonNull TextView tvDate,
      @NonNull TextView tvDescription, @NonNull TextView tvDistance,
      @NonNull TextView tvLoadingFailure, @NonNull TextView tvPaymentProtection,
      @NonNull TextView tvPhotoNumber, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceContent, @NonNull TextView tvPromoStatus,
      @NonNull TextView tvPromoStatusHeader, @NonNull TextView tvProtectionSubtitle,
      @NonNull TextView tvRatings, @NonNull TextView tvSellerName,
      @NonNull TextView tvShippingAvailability, @NonNull TextView tvShippingContent,
      @NonNull TextView tvTitle, @NonNull ViewPager vpPhotos) {
    // Plain field stores with no checks of their own; the non-null guarantee comes entirely from
    // bind having tested each view first.
    this.rootView = rootView;
    this.activityPostDetails = activityPostDetails;
    this.bBumpPost = bBumpPost;
    this.bBuy = bBuy;
    this.bMakeOffer = bMakeOffer;
    this.bMessageSeller = bMessageSeller;
    this.bPromotePost = bPromotePost;
    this.bSellAnother = bSellAnother;
    this.bShare = bShare;
    this.bViewAuction = bViewAuction;
    this.civProfilePhoto = civProfilePhoto;
    this.containerDistance = containerDistance;
    this.containerShippingSection = containerShippingSection;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivDistance = ivDistance;
    this.ivEdit = ivEdit;
    this.ivFavorite = ivFavorite;
    this.ivMore = ivMore;
    this.ivProtection = ivProtection;
    this.ivShippingAvailability = ivShippingAvailability;
    this.llActionsContainer = llActionsContainer;
    this.llBuyContainer = llBuyContainer;
    this.llConditionContainer = llConditionContainer;
    this.llLoadingContainer = llLoadingContainer;
    this.llMoreActionsContainer = llMoreActionsContainer;
    this.llProfileContainer = llProfileContainer;
    this.llPromoStatusContainer = llPromoStatusContainer;
    this.llProtectionContainer = llProtectionContainer;
    this.llProtectionTextContainer = llProtectionTextContainer;
    this.pbActions = pbActions;
    this.pbLoading = pbLoading;
    this.rbRatingBar = rbRatingBar;
    this.svContainer = svContainer;
    this.tvCondition = tvCondition;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvDistance = tvDistance;
    this.tvLoadingFailure = tvLoadingFailure;
    this.tvPaymentProtection = tvPaymentProtection;
    this.tvPhotoNumber = tvPhotoNumber;
    this.tvPrice = tvPrice;
    this.tvPriceContent = tvPriceContent;
    this.tvPromoStatus = tvPromoStatus;
    this.tvPromoStatusHeader = tvPromoStatusHeader;
    this.tvProtectionSubtitle = tvProtectionSubtitle;
    this.tvRatings = tvRatings;
    this.tvSellerName = tvSellerName;
    this.tvShippingAvailability = tvShippingAvailability;
    this.tvShippingContent = tvShippingContent;
    this.tvTitle = tvTitle;
    this.vpPhotos = vpPhotos;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, which is safe because
   * bind only succeeds after casting the root to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container to resolve the root's layout
   * attributes against, and the root is left detached for the caller to place, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned root is the layout's own
    // RelativeLayout rather than the parent. A non-null parent still lets the inflater build
    // matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps bind working on the layout root. Attaching during
      // inflation would make inflate return the parent, and bind would then cast the wrong view.
      parent.addView(root);
    }
    // A layout that lacks a required id fails here, inside inflate, after the view tree has
    // already been built and possibly added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or another RelativeLayout holding the same ids. Any
   * other view type fails the cast to RelativeLayout with ClassCastException before any id is
   * checked.
   */
  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Labelled block used as a single failure exit. Any break skips the rest of the lookups and
    // the return, and lands on the code that builds the error message.
    missingId: {
      // The root is taken as-is with no id lookup, so it cannot trigger the missing-id path.
      RelativeLayout activityPostDetails = (RelativeLayout) rootView;

      // Lookups run in this fixed order, and only the first absent id is reported. If both b_buy
      // and tv_title were missing, the error would name only b_buy.
      id = R.id.b_bump_post;
      // ViewBindings.findChildViewById searches the views under rootView rather than rootView
      // itself, and it returns null when nothing carries the id. That null is what the check below
      // catches.
      Button bBumpPost = ViewBindings.findChildViewById(rootView, id);
      if (bBumpPost == null) {
        break missingId;
      }

      id = R.id.b_buy;
      Button bBuy = ViewBindings.findChildViewById(rootView, id);
      if (bBuy == null) {
        break missingId;
      }

      id = R.id.b_make_offer;
      Button bMakeOffer = ViewBindings.findChildViewById(rootView, id);
      if (bMakeOffer == null) {
        break missingId;
      }

      id = R.id.b_message_seller;
      MaterialButton bMessageSeller = ViewBindings.findChildViewById(rootView, id);
      if (bMessageSeller == null) {
        break missingId;
      }

      id = R.id.b_promote_post;
      MaterialButton bPromotePost = ViewBindings.findChildViewById(rootView, id);
      if (bPromotePost == null) {
        break missingId;
      }

      id = R.id.b_sell_another;
      Button bSellAnother = ViewBindings.findChildViewById(rootView, id);
      if (bSellAnother == null) {
        break missingId;
      }

      id = R.id.b_share;
      MaterialButton bShare = ViewBindings.findChildViewById(rootView, id);
      if (bShare == null) {
        break missingId;
      }

      id = R.id.b_view_auction;
      Button bViewAuction = ViewBindings.findChildViewById(rootView, id);
      if (bViewAuction == null) {
        break missingId;
      }

      id = R.id.civ_profile_photo;
      CircleImageView civProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (civProfilePhoto == null) {
        break missingId;
      }

      // Views that only group others, such as this distance container, are required just as
      // strictly as the widgets inside them.
      id = R.id.container_distance;
      LinearLayout containerDistance = ViewBindings.findChildViewById(rootView, id);
      if (containerDistance == null) {
        break missingId;
      }

      id = R.id.container_shipping_section;
      LinearLayout containerShippingSection = ViewBindings.findChildViewById(rootView, id);
      if (containerShippingSection == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_distance;
      ImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_protection;
      ImageView ivProtection = ViewBindings.findChildViewById(rootView, id);
      if (ivProtection == null) {
        break missingId;
      }

      id = R.id.iv_shipping_availability;
      ImageView ivShippingAvailability = ViewBindings.findChildViewById(rootView, id);
      if (ivShippingAvailability == null) {
        break missingId;
      }

      id = R.id.ll_actions_container;
      LinearLayout llActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionsContainer == null) {
        break missingId;
      }

      id = R.id.ll_buy_container;
      LinearLayout llBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBuyContainer == null) {
        break missingId;
      }

      id = R.id.ll_condition_container;
      LinearLayout llConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llConditionContainer == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ll_more_actions_container;
      LinearLayout llMoreActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMoreActionsContainer == null) {
        break missingId;
      }

      id = R.id.ll_profile_container;
      LinearLayout llProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProfileContainer == null) {
        break missingId;
      }

      id = R.id.ll_promo_status_container;
      LinearLayout llPromoStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPromoStatusContainer == null) {
        break missingId;
      }

      id = R.id.ll_protection_container;
      LinearLayout llProtectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtectionContainer == null) {
        break missingId;
      }

      id = R.id.ll_protection_text_container;
      LinearLayout llProtectionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtectionTextContainer == null) {
        break missingId;
      }

      id = R.id.pb_actions;
      ProgressBar pbActions = ViewBindings.findChildViewById(rootView, id);
      if (pbActions == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rb_rating_bar;
      RatingBar rbRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (rbRatingBar == null) {
        break missingId;
      }

      // The scroll view is looked up like any other child; the widgets inside it are still found
      // directly from rootView, because the search is not limited to direct children.
      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_loading_failure;
      TextView tvLoadingFailure = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingFailure == null) {
        break missingId;
      }

      id = R.id.tv_payment_protection;
      TextView tvPaymentProtection = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentProtection == null) {
        break missingId;
      }

      id = R.id.tv_photo_number;
      TextView tvPhotoNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNumber == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_content;
      TextView tvPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceContent == null) {
        break missingId;
      }

      id = R.id.tv_promo_status;
      TextView tvPromoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoStatus == null) {
        break missingId;
      }

      id = R.id.tv_promo_status_header;
      TextView tvPromoStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoStatusHeader == null) {
        break missingId;
      }

      id = R.id.tv_protection_subtitle;
      TextView tvProtectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_ratings;
      TextView tvRatings = ViewBindings.findChildViewById(rootView, id);
      if (tvRatings == null) {
        break missingId;
      }

      id = R.id.tv_seller_name;
      TextView tvSellerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerName == null) {
        break missingId;
      }

      id = R.id.tv_shipping_availability;
      TextView tvShippingAvailability = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAvailability == null) {
        break missingId;
      }

      id = R.id.tv_shipping_content;
      TextView tvShippingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last required lookup. Passing this check means all fifty-one child views were found, which
      // is what lets every constructor parameter be annotated NonNull.
      id = R.id.vp_photos;
      ViewPager vpPhotos = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotos == null) {
        break missingId;
      }

      // The root appears twice, once as the private rootView and once as the public
      // activityPostDetails field. The argument order here must match the constructor's parameter
      // list exactly.
      return new ActivityPostDetailsBinding((RelativeLayout) rootView, activityPostDetails,
          bBumpPost, bBuy, bMakeOffer, bMessageSeller, bPromotePost, bSellAnother, bShare,
          bViewAuction, civProfilePhoto, containerDistance, containerShippingSection, containerToolbar,
          ivBack, ivDistance, ivEdit, ivFavorite, ivMore, ivProtection, ivShippingAvailability,
          llActionsContainer, llBuyContainer, llConditionContainer, llLoadingContainer,
          llMoreActionsContainer, llProfileContainer, llPromoStatusContainer, llProtectionContainer,
          llProtectionTextContainer, pbActions, pbLoading, rbRatingBar, svContainer, tvCondition,
          tvDate, tvDescription, tvDistance, tvLoadingFailure, tvPaymentProtection, tvPhotoNumber,
          tvPrice, tvPriceContent, tvPromoStatus, tvPromoStatusHeader, tvProtectionSubtitle,
          tvRatings, tvSellerName, tvShippingAvailability, tvShippingContent, tvTitle, vpPhotos);
    }
    // Turns the numeric id saved in id into its full resource name, which has the form
    // package:type/entry, so the message is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type callers see for a layout that lacks a required
    // view. For example, a missing tv_title produces the message prefix followed by its resource
    // name, and vp_photos is then never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
