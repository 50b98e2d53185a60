/*
 * Holds typed references to the views of one screen layout, all found by ID under a LinearLayout
 * root. Either inflate overload inflates the layout resource and passes its root to bind. bind
 * looks up each required child in a fixed order and calls the private constructor only when every
 * lookup succeeds, so a returned binding never has a null reference. If a lookup fails, bind
 * throws a NullPointerException naming the first missing ID rather than returning a partial
 * binding. The root is stored twice, as rootView (returned by getRoot) and as llContainer, and no
 * field changes after construction.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityNewCommissionPostBinding implements ViewBinding {
  /**
   * The screen's root and the only view not found through a lookup; getRoot returns it, and bind
   * stores the same object in llContainer, so both references point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPost;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etItemLocation;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final EditText etShippingCost;

  @NonNull
  public final EditText etTitle;

  /**
   * Its resource ID is indeterminateBar, in camel case unlike the underscored IDs around it, so a
   * missing-view error names it in that form.
   */
  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivSellHelp;

  @NonNull
  public final LinearLayout llCategoryContainer;

  @NonNull
  public final LinearLayout llConditionContainer;

  /**
   * Set from the root view itself rather than by lookup, so bind can never report it as missing,
   * and changes made through it apply to the whole layout root.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llOffersContainer;

  @NonNull
  public final LinearLayout llOffersSwitchContainer;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final LinearLayout llShippingContainer;

  @NonNull
  public final LinearLayout llSpecialOfferDateContainer;

  @NonNull
  public final RadioButton rbConditionNew;

  @NonNull
  public final RadioButton rbConditionUsed;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbOffersNo;

  @NonNull
  public final RadioButton rbOffersYes;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RadioGroup rgCondition;

  @NonNull
  public final RadioGroup rgOfferDate;

  @NonNull
  public final RadioGroup rgOfferDiscount;

  @NonNull
  public final RadioGroup rgOffers;

  @NonNull
  public final RadioGroup rgShipping;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlSpecialOffer;

  /**
   * An androidx RecyclerView, not a platform widget: the view under rv_photos must be that class
   * or a subclass, or bind fails with ClassCastException instead of the missing-ID message.
   */
  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView specialOfferSubtitle;

  @NonNull
  public final ScrollView svMain;

  /**
   * The platform android.widget.Switch; a view of an unrelated class under switch_special_offer
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final Switch switchSpecialOffer;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEarningsLabel;

  @NonNull
  public final TextView tvEarningsValue;

  @NonNull
  public final TextView tvFeeLabel;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check first. Many parameters share a type (six EditTexts, eight TextViews, six RadioButtons,
   * five RadioGroups), so reordering parameters or arguments still compiles but silently swaps
   * views.
   */
  private ActivityNewCommissionPostBinding(@NonNull LinearLayout rootView, @NonNull Button btnPost,
      @NonNull RelativeLayout containerToolbar, @NonNull EditText etDescription,
      @NonNull EditText etItemLocation, @NonNull EditText etPrice, @NonNull EditText etQuantity,
      @NonNull EditText etShippingCost, @NonNull EditText etTitle,
      @NonNull ProgressBar indeterminateBar, @NonNull ImageView ivBack, @NonNull ImageView ivHelp,
      @NonNull ImageView ivSellHelp, @NonNull LinearLayout llCategoryContainer,
      @NonNull LinearLayout llConditionContainer, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llOffersContainer,
      @NonNull LinearLayout llOffersSwitchContainer, @NonNull LinearLayout llQuantity,
      @NonNull LinearLayout llShippingContainer, @NonNull LinearLayout llSpecialOfferDateContainer,
      @NonNull RadioButton rbConditionNew, @NonNull RadioButton rbConditionUsed,
      @NonNull RadioButton rbNo, @NonNull RadioButton rbOffersNo, @NonNull RadioButton rbOffersYes,
      @NonNull RadioButton rbYes, @NonNull RadioGroup rgCondition, @NonNull RadioGroup rgOfferDate,
      @NonNull RadioGroup rgOfferDiscount, @NonNull RadioGroup rgOffers,
      @NonNull RadioGroup rgShipping, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlSpecialOffer, @NonNull RecyclerView rvPhotos,
      @NonNull TextView specialOfferSubtitle, @NonNull ScrollView svMain,
      @NonNull Switch switchSpecialOffer, @NonNull TextView tvCategory,
      @NonNull TextView tvEarningsLabel, @NonNull TextView tvEarningsValue,
      @NonNull TextView tvFeeLabel, @NonNull TextView tvFeeValue, @NonNull TextView tvLegal,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.containerToolbar = containerToolbar;
    this.etDescription = etDescription;
    this.etItemLocation = etItemLocation;
    this.etPrice = etPrice;
    this.etQuantity = etQuantity;
    this.etShippingCost = etShippingCost;
    this.etTitle = etTitle;
    this.indeterminateBar = indeterminateBar;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.ivSellHelp = ivSellHelp;
    this.llCategoryContainer = llCategoryContainer;
    this.llConditionContainer = llConditionContainer;
    this.llContainer = llContainer;
    this.llLoading = llLoading;
    this.llOffersContainer = llOffersContainer;
    this.llOffersSwitchContainer = llOffersSwitchContainer;
    this.llQuantity = llQuantity;
    this.llShippingContainer = llShippingContainer;
    this.llSpecialOfferDateContainer = llSpecialOfferDateContainer;
    this.rbConditionNew = rbConditionNew;
    this.rbConditionUsed = rbConditionUsed;
    this.rbNo = rbNo;
    this.rbOffersNo = rbOffersNo;
    this.rbOffersYes = rbOffersYes;
    this.rbYes = rbYes;
    this.rgCondition = rgCondition;
    this.rgOfferDate = rgOfferDate;
    this.rgOfferDiscount = rgOfferDiscount;
    this.rgOffers = rgOffers;
    this.rgShipping = rgShipping;
    this.rlCategory = rlCategory;
    this.rlSpecialOffer = rlSpecialOffer;
    this.rvPhotos = rvPhotos;
    this.specialOfferSubtitle = specialOfferSubtitle;
    this.svMain = svMain;
    this.switchSpecialOffer = switchSpecialOffer;
    this.tvCategory = tvCategory;
    this.tvEarningsLabel = tvEarningsLabel;
    this.tvEarningsValue = tvEarningsValue;
    this.tvFeeLabel = tvFeeLabel;
    this.tvFeeValue = tvFeeValue;
    this.tvLegal = tvLegal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object as llContainer.
    return rootView;
  }

  @NonNull
  public static ActivityNewCommissionPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached; the
    // lookups and failure behaviour are those of the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCommissionPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and that root is what bind must receive; a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_new_commission_post, parent, false);
    // Attaching is done by hand afterwards. Calling with attachToParent true and a null parent
    // throws NullPointerException at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCommissionPostBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported after the block.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call. Because id
    // is overwritten just before each lookup, after a break it holds exactly the ID whose view was
    // null.
    missingId: {
      id = R.id.btn_post;
      // findChildViewById searches beneath rootView and returns a generic type, so the cast to
      // Button happens on assignment. A view of the wrong class under btn_post throws
      // ClassCastException, while an absent view yields null and breaks.
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_item_location;
      EditText etItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (etItemLocation == null) {
        break missingId;
      }

      // Lookup order decides what is reported: with both et_price and tv_title absent, the block
      // stops here and the error names only et_price.
      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_quantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.et_shipping_cost;
      EditText etShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (etShippingCost == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_sell_help;
      ImageView ivSellHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSellHelp == null) {
        break missingId;
      }

      id = R.id.ll_category_container;
      LinearLayout llCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryContainer == null) {
        break missingId;
      }

      id = R.id.ll_condition_container;
      LinearLayout llConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llConditionContainer == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused. A root that is some other ViewGroup
      // throws ClassCastException at this point, after the fourteen earlier lookups have
      // succeeded, instead of producing a missing-ID error.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_offers_container;
      LinearLayout llOffersContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOffersContainer == null) {
        break missingId;
      }

      id = R.id.ll_offers_switch_container;
      LinearLayout llOffersSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOffersSwitchContainer == null) {
        break missingId;
      }

      id = R.id.ll_quantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.ll_shipping_container;
      LinearLayout llShippingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShippingContainer == null) {
        break missingId;
      }

      id = R.id.ll_special_offer_date_container;
      LinearLayout llSpecialOfferDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialOfferDateContainer == null) {
        break missingId;
      }

      id = R.id.rb_condition_new;
      RadioButton rbConditionNew = ViewBindings.findChildViewById(rootView, id);
      if (rbConditionNew == null) {
        break missingId;
      }

      id = R.id.rb_condition_used;
      RadioButton rbConditionUsed = ViewBindings.findChildViewById(rootView, id);
      if (rbConditionUsed == null) {
        break missingId;
      }

      id = R.id.rb_no;
      RadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rb_offers_no;
      RadioButton rbOffersNo = ViewBindings.findChildViewById(rootView, id);
      if (rbOffersNo == null) {
        break missingId;
      }

      id = R.id.rb_offers_yes;
      RadioButton rbOffersYes = ViewBindings.findChildViewById(rootView, id);
      if (rbOffersYes == null) {
        break missingId;
      }

      id = R.id.rb_yes;
      RadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
        break missingId;
      }

      id = R.id.rg_condition;
      RadioGroup rgCondition = ViewBindings.findChildViewById(rootView, id);
      if (rgCondition == null) {
        break missingId;
      }

      id = R.id.rg_offer_date;
      RadioGroup rgOfferDate = ViewBindings.findChildViewById(rootView, id);
      if (rgOfferDate == null) {
        break missingId;
      }

      id = R.id.rg_offer_discount;
      RadioGroup rgOfferDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rgOfferDiscount == null) {
        break missingId;
      }

      id = R.id.rg_offers;
      RadioGroup rgOffers = ViewBindings.findChildViewById(rootView, id);
      if (rgOffers == null) {
        break missingId;
      }

      id = R.id.rg_shipping;
      RadioGroup rgShipping = ViewBindings.findChildViewById(rootView, id);
      if (rgShipping == null) {
        break missingId;
      }

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rl_special_offer;
      RelativeLayout rlSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (rlSpecialOffer == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.special_offer_subtitle;
      TextView specialOfferSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferSubtitle == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.switch_special_offer;
      Switch switchSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (switchSpecialOffer == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_earnings_label;
      TextView tvEarningsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsLabel == null) {
        break missingId;
      }

      id = R.id.tv_earnings_value;
      TextView tvEarningsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsValue == null) {
        break missingId;
      }

      id = R.id.tv_fee_label;
      TextView tvFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeLabel == null) {
        break missingId;
      }

      id = R.id.tv_fee_value;
      TextView tvFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeValue == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      // This is the last check, so a layout lacking only tv_title fails here after every other
      // view has been found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The arguments must stay in the
      // constructor's parameter order, since swapping two of the same type, such as etPrice and
      // etQuantity, still compiles.
      return new ActivityNewCommissionPostBinding((LinearLayout) rootView, btnPost, containerToolbar,
          etDescription, etItemLocation, etPrice, etQuantity, etShippingCost, etTitle,
          indeterminateBar, ivBack, ivHelp, ivSellHelp, llCategoryContainer, llConditionContainer,
          llContainer, llLoading, llOffersContainer, llOffersSwitchContainer, llQuantity,
          llShippingContainer, llSpecialOfferDateContainer, rbConditionNew, rbConditionUsed, rbNo,
          rbOffersNo, rbOffersYes, rbYes, rgCondition, rgOfferDate, rgOfferDiscount, rgOffers,
          rgShipping, rlCategory, rlSpecialOffer, rvPhotos, specialOfferSubtitle, svMain,
          switchSpecialOffer, tvCategory, tvEarningsLabel, tvEarningsValue, tvFeeLabel, tvFeeValue,
          tvLegal, tvTitle);
    }
    // id still holds the ID that broke the block, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so bind declares no throws clause and both inflate overloads
    // pass it straight to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
