/*
 * Holds typed references to the views of the activity_create_flat_fee_post layout, whose root must
 * be a LinearLayout. Callers get an instance in one of two ways: inflate builds the view tree from
 * the layout resource and hands its root to bind, or bind is called directly on a tree that is
 * already inflated. bind looks up every required child by id in a fixed order. It either returns a
 * fully populated instance or throws on the first id it cannot find, so no field is left null. The
 * fields are final and are set once by the private constructor, which only bind calls.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityCreateFlatFeePostBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its LinearLayout type rather than as a plain
   * View.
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
  public final EditText etShippingCost;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageButton ibPaypal;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final ImageView ivSellHelp;

  @NonNull
  public final LinearLayout llCategoryContainer;

  @NonNull
  public final LinearLayout llConditionContainer;

  /**
   * Not looked up as a child: bind assigns the root LinearLayout itself here, so this field and
   * getRoot refer to the same view.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llShippingContainer;

  @NonNull
  public final RadioButton rbConditionNew;

  @NonNull
  public final RadioButton rbConditionUsed;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RadioGroup rgCondition;

  @NonNull
  public final RadioGroup rgShipping;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlPaymentContainer;

  @NonNull
  public final RelativeLayout rlPaymentMethod;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemLabel;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the instance never
   * holds a partial set of views.
   */
  private ActivityCreateFlatFeePostBinding(@NonNull LinearLayout rootView, @NonNull Button btnPost,
      @NonNull RelativeLayout containerToolbar, @NonNull EditText etDescription,
      @NonNull EditText etItemLocation, @NonNull EditText etPrice, @NonNull EditText etShippingCost,
      @NonNull EditText etTitle, @NonNull ImageButton ibPaypal,
      @NonNull ProgressBar indeterminateBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivCardBrand, @NonNull ImageView ivSellHelp,
      @NonNull LinearLayout llCategoryContainer, @NonNull LinearLayout llConditionContainer,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llShippingContainer, @NonNull RadioButton rbConditionNew,
      @NonNull RadioButton rbConditionUsed, @NonNull RadioButton rbNo, @NonNull RadioButton rbYes,
      @NonNull RadioGroup rgCondition, @NonNull RadioGroup rgShipping,
      @NonNull RelativeLayout rlCategory, @NonNull RelativeLayout rlPaymentContainer,
      @NonNull RelativeLayout rlPaymentMethod, @NonNull RecyclerView rvPhotos,
      @NonNull ScrollView svMain, @NonNull TextView tvCategory,
      @NonNull TextView tvItemDescription, @NonNull TextView tvItemLabel,
      @NonNull TextView tvItemPrice, @NonNull TextView tvLegal,
      @NonNull TextView tvPaymentMethodTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.containerToolbar = containerToolbar;
    this.etDescription = etDescription;
    this.etItemLocation = etItemLocation;
    this.etPrice = etPrice;
    this.etShippingCost = etShippingCost;
    this.etTitle = etTitle;
    this.ibPaypal = ibPaypal;
    this.indeterminateBar = indeterminateBar;
    this.ivBack = ivBack;
    this.ivCardBrand = ivCardBrand;
    this.ivSellHelp = ivSellHelp;
    this.llCategoryContainer = llCategoryContainer;
    this.llConditionContainer = llConditionContainer;
    this.llContainer = llContainer;
    this.llLoading = llLoading;
    this.llShippingContainer = llShippingContainer;
    this.rbConditionNew = rbConditionNew;
    this.rbConditionUsed = rbConditionUsed;
    this.rbNo = rbNo;
    this.rbYes = rbYes;
    this.rgCondition = rgCondition;
    this.rgShipping = rgShipping;
    this.rlCategory = rlCategory;
    this.rlPaymentContainer = rlPaymentContainer;
    this.rlPaymentMethod = rlPaymentMethod;
    this.rvPhotos = rvPhotos;
    this.svMain = svMain;
    this.tvCategory = tvCategory;
    this.tvItemDescription = tvItemDescription;
    this.tvItemLabel = tvItemLabel;
    this.tvItemPrice = tvItemPrice;
    this.tvLegal = tvLegal;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a standalone tree. It passes a null parent and false, so the root's layout_
   * attributes get no parent to build layout params from, and the root is not attached anywhere;
   * the caller must place it.
   */
  @NonNull
  public static ActivityCreateFlatFeePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent is still handed to the inflater so that the root's layout params are built
   * for that parent type.
   */
  @NonNull
  public static ActivityCreateFlatFeePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent, which is the view bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_create_flat_fee_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown while the new
    // root may already sit inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout. Each lookup first assigns id and then
   * searches the views under rootView; on the first null, the break leaves the labelled block, and
   * the code after it turns id into a resource name for the exception. For example, if et_price
   * were missing, the lookups for btn_post through et_item_location succeed, id holds
   * R.id.et_price at the break, and the message names that entry.
   */
  @NonNull
  public static ActivityCreateFlatFeePostBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // The block's last statement returns, so control reaches the code after the block only through
    // a break, meaning a lookup failed.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is reported.
      id = R.id.btn_post;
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

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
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

      id = R.id.ib_paypal;
      ImageButton ibPaypal = ViewBindings.findChildViewById(rootView, id);
      if (ibPaypal == null) {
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

      id = R.id.iv_card_brand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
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

      // The root itself serves as llContainer, so no lookup is made and id is not changed. The
      // cast throws ClassCastException if the root is not a LinearLayout, and it runs only after
      // the lookups above have all succeeded.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_shipping_container;
      LinearLayout llShippingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShippingContainer == null) {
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

      id = R.id.rl_payment_container;
      RelativeLayout rlPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentContainer == null) {
        break missingId;
      }

      id = R.id.rl_payment_method;
      RelativeLayout rlPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentMethod == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_item_description;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      id = R.id.tv_item_label;
      TextView tvItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLabel == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_title;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the private root
      // field, and llContainer is passed in as that same object.
      return new ActivityCreateFlatFeePostBinding((LinearLayout) rootView, btnPost,
          containerToolbar, etDescription, etItemLocation, etPrice, etShippingCost, etTitle,
          ibPaypal, indeterminateBar, ivBack, ivCardBrand, ivSellHelp, llCategoryContainer,
          llConditionContainer, llContainer, llLoading, llShippingContainer, rbConditionNew,
          rbConditionUsed, rbNo, rbYes, rgCondition, rgShipping, rlCategory, rlPaymentContainer,
          rlPaymentMethod, rvPhotos, svMain, tvCategory, tvItemDescription, tvItemLabel,
          tvItemPrice, tvLegal, tvPaymentMethodTitle, tvTitle);
    }
    // id still holds the value from the failing lookup, so getResourceName yields the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. It signals that the tree passed in lacks a
    // view this class requires, for example a tree inflated from another layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
