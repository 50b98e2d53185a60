/*
 * Connects the post details layout to PostDetailsActivity. The constructor looks up each required
 * view by resource ID and stores it in the activity's matching field. It attaches debounced click
 * listeners that call the activity's handler methods, and it resolves two colors from the layout's
 * context. Each view that gets a listener is also kept in a private field here so unbind can
 * detach it later. Binding must happen after the layout is inflated, because every lookup is
 * required, and unbind may run only once, after which the activity's view fields are null.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here is how unbind
   * detects a second call.
   */
  private PostDetailsActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove those listeners. Most are
   * the same objects stored in the activity's fields, but iv_back has no activity field and is
   * reachable only through backClickable.
   */
  private View promoStatusContainerClickable;
  private View editClickable;
  private View favoriteClickable;
  private View moreClickable;
  private View profileContainerClickable;
  private View shareClickable;
  private View promotePostClickable;
  private View bumpClickable;
  private View messageClickable;
  private View buyClickable;
  private View makeOfferClickable;
  private View protectionClickable;
  private View sellAnotherClickable;
  private View backClickable;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window. The
   * content view must already be set, or the first required lookup throws IllegalStateException.
   */
  public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostDetailsActivity_ViewBinding(PostDetailsActivity target, View source) {
    // The base binding runs first, so its views are bound before this class's; unbind mirrors this
    // by calling super.unbind() last.
    super(target, source);

    this.target = target;

    // Reused holder for views that need both a field assignment and a click listener, so each such
    // view is looked up only once.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is absent from the layout or
    // the view is not a ScrollView, and the message names the field. The constructor therefore
    // fails on the first missing or mistyped view, and no later bindings happen.
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    target.llLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ll_loading_container, "field 'llLoadingContainer'", LinearLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoadingFailure = Utils.findRequiredViewAsType(source, R.id.tv_loading_failure, "field 'tvLoadingFailure'", TextView.class);
    // The description names both the field and the handler, so an error for a missing
    // ll_promo_status_container reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.ll_promo_status_container, "field 'llPromoStatusContainer' and method 'onPromoStatusContainerClicked'");
    // castView checks the type of the view already found rather than searching again. A view that
    // is not a LinearLayout throws here, before any listener is attached.
    target.llPromoStatusContainer = Utils.castView(view, R.id.ll_promo_status_container, "field 'llPromoStatusContainer'", LinearLayout.class);
    promoStatusContainerClickable = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After any
    // debounced click, clicks on every such view are ignored until the main thread runs the
    // re-enable step the listener posts, so a double tap calls the handler once. The anonymous
    // listener captures target and holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers are called with no arguments; the clicked view p0 is not passed on.
        target.onPromoStatusContainerClicked();
      }
    });
    target.tvPromoStatus = Utils.findRequiredViewAsType(source, R.id.tv_promo_status, "field 'tvPromoStatus'", TextView.class);
    target.tvPromoStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_promo_status_header, "field 'tvPromoStatusHeader'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onEditClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    editClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onFavoriteClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClicked();
      }
    });
    // The layout ID iv_more feeds a field named ivMoreOptions. Because names and IDs need not
    // match, renaming either means updating this line and the matching line in unbind.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMoreOptions' and method 'onMoreClicked'");
    target.ivMoreOptions = Utils.castView(view, R.id.iv_more, "field 'ivMoreOptions'", ImageView.class);
    moreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    // Only the ViewPager reference is stored; no adapter or page listener is set here.
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
    target.tvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'tvPhotoNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_profile_container, "field 'llProfileContainer' and method 'onSellerProfileClicked'");
    target.llProfileContainer = Utils.castView(view, R.id.ll_profile_container, "field 'llProfileContainer'", LinearLayout.class);
    profileContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellerProfileClicked();
      }
    });
    target.civProfilePhoto = Utils.findRequiredViewAsType(source, R.id.civ_profile_photo, "field 'civProfilePhoto'", CircleImageView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    // The actions container and its progress bar get no listeners and are reachable only through
    // these fields.
    target.llActionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_actions_container, "field 'llActionsContainer'", LinearLayout.class);
    target.pbActions = Utils.findRequiredViewAsType(source, R.id.pb_actions, "field 'pbActions'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.b_share, "field 'bShare' and method 'onShareClicked'");
    target.bShare = Utils.castView(view, R.id.b_share, "field 'bShare'", Button.class);
    shareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_promote_post, "field 'bPromotePost' and method 'onPromoteClicked'");
    target.bPromotePost = Utils.castView(view, R.id.b_promote_post, "field 'bPromotePost'", Button.class);
    promotePostClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoteClicked();
      }
    });
    // ID b_bump_post binds to field bBump and handler onBumpClicked, so all three names must stay
    // in step with the layout and the activity.
    view = Utils.findRequiredView(source, R.id.b_bump_post, "field 'bBump' and method 'onBumpClicked'");
    target.bBump = Utils.castView(view, R.id.b_bump_post, "field 'bBump'", Button.class);
    bumpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBumpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_message_seller, "field 'bMessageSeller' and method 'onMessageClicked'");
    target.bMessageSeller = Utils.castView(view, R.id.b_message_seller, "field 'bMessageSeller'", Button.class);
    messageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    target.ivShipping = Utils.findRequiredViewAsType(source, R.id.iv_shipping_availability, "field 'ivShipping'", ImageView.class);
    target.tvShipping = Utils.findRequiredViewAsType(source, R.id.tv_shipping_availability, "field 'tvShipping'", TextView.class);
    target.containerDistance = Utils.findRequiredViewAsType(source, R.id.container_distance, "field 'containerDistance'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // llBuyContainer is checked against RelativeLayout. If ll_buy_container is changed to a
    // LinearLayout in the layout, the constructor will throw here.
    target.llBuyContainer = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'llBuyContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_buy, "field 'bBuy' and method 'onBuy'");
    target.bBuy = Utils.castView(view, R.id.b_buy, "field 'bBuy'", Button.class);
    buyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_make_offer, "field 'bMakeOffer' and method 'onMakeOffer'");
    target.bMakeOffer = Utils.castView(view, R.id.b_make_offer, "field 'bMakeOffer'", Button.class);
    makeOfferClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeOffer();
      }
    });
    target.tvPriceContent = Utils.findRequiredViewAsType(source, R.id.tv_price_content, "field 'tvPriceContent'", TextView.class);
    target.tvShippingContent = Utils.findRequiredViewAsType(source, R.id.tv_shipping_content, "field 'tvShippingContent'", TextView.class);
    // The whole protection container row is the click target. The ivProtection and
    // tvPaymentProtection views bound below get no listeners of their own.
    view = Utils.findRequiredView(source, R.id.ll_protection_container, "field 'llProtectionContainer' and method 'pressedPaymentProtection'");
    target.llProtectionContainer = Utils.castView(view, R.id.ll_protection_container, "field 'llProtectionContainer'", LinearLayout.class);
    protectionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressedPaymentProtection();
      }
    });
    target.ivProtection = Utils.findRequiredViewAsType(source, R.id.iv_protection, "field 'ivProtection'", ImageView.class);
    target.tvPaymentProtection = Utils.findRequiredViewAsType(source, R.id.tv_payment_protection, "field 'tvPaymentProtection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_sell_another, "field 'bSellAnother' and method 'sellAnotherPressed'");
    target.bSellAnother = Utils.castView(view, R.id.b_sell_another, "field 'bSellAnother'", Button.class);
    sellAnotherClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellAnotherPressed();
      }
    });
    target.llMoreActions = Utils.findRequiredViewAsType(source, R.id.ll_more_actions_container, "field 'llMoreActions'", LinearLayout.class);
    target.llConditionContainer = Utils.findRequiredViewAsType(source, R.id.ll_condition_container, "field 'llConditionContainer'", LinearLayout.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    // iv_back is bound only for its click handler, with no activity field, so backClickable is the
    // only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });

    // Both colors are resolved once, at bind time, into plain ints from the source view's context.
    // They are not reset in unbind because they hold no view references.
    Context context = source.getContext();
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorDeepOrange300 = ContextCompat.getColor(context, R.color.deep_orange_300);
  }

  /**
   * Releases everything the constructor set up. It clears this.target so that a repeat call
   * throws, nulls every view field on the activity, detaches and drops each view that has a
   * listener, and finally lets the base class clear its own bindings.
   */
  @Override
  public void unbind() {
    PostDetailsActivity target = this.target;
    // A second call to unbind reaches this line because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments. A field assigned there but not cleared
    // here keeps its view reachable from the activity after unbind.
    target.svContainer = null;
    target.llLoadingContainer = null;
    target.pbLoading = null;
    target.tvLoadingFailure = null;
    target.llPromoStatusContainer = null;
    target.tvPromoStatus = null;
    target.tvPromoStatusHeader = null;
    target.tvPrice = null;
    target.ivEdit = null;
    target.ivFavorite = null;
    target.ivMoreOptions = null;
    target.vpPhotos = null;
    target.tvPhotoNumber = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.llProfileContainer = null;
    target.civProfilePhoto = null;
    target.tvSellerName = null;
    target.llActionsContainer = null;
    target.pbActions = null;
    target.bShare = null;
    target.bPromotePost = null;
    target.bBump = null;
    target.bMessageSeller = null;
    target.ivShipping = null;
    target.tvShipping = null;
    target.containerDistance = null;
    target.tvDistance = null;
    target.tvDescription = null;
    target.llBuyContainer = null;
    target.bBuy = null;
    target.bMakeOffer = null;
    target.tvPriceContent = null;
    target.tvShippingContent = null;
    target.llProtectionContainer = null;
    target.ivProtection = null;
    target.tvPaymentProtection = null;
    target.bSellAnother = null;
    target.llMoreActions = null;
    target.llConditionContainer = null;
    target.tvCondition = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to the activity. A view that outlives the activity then no longer holds it.
    promoStatusContainerClickable.setOnClickListener(null);
    promoStatusContainerClickable = null;
    editClickable.setOnClickListener(null);
    editClickable = null;
    favoriteClickable.setOnClickListener(null);
    favoriteClickable = null;
    moreClickable.setOnClickListener(null);
    moreClickable = null;
    profileContainerClickable.setOnClickListener(null);
    profileContainerClickable = null;
    shareClickable.setOnClickListener(null);
    shareClickable = null;
    promotePostClickable.setOnClickListener(null);
    promotePostClickable = null;
    bumpClickable.setOnClickListener(null);
    bumpClickable = null;
    messageClickable.setOnClickListener(null);
    messageClickable = null;
    buyClickable.setOnClickListener(null);
    buyClickable = null;
    makeOfferClickable.setOnClickListener(null);
    makeOfferClickable = null;
    protectionClickable.setOnClickListener(null);
    protectionClickable = null;
    sellAnotherClickable.setOnClickListener(null);
    sellAnotherClickable = null;
    backClickable.setOnClickListener(null);
    backClickable = null;

    // Called last, so the base class clears its bindings after this class's, mirroring the
    // constructor where super ran first.
    super.unbind();
  }
}
