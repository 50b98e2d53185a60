/*
 * Connects the checkout screen to CheckoutActivity by filling twenty-three view fields and wiring
 * seven clickable views (buy, shipping, payment, protection, tax info, help and back) to the
 * activity's handlers. Five of the clickable views are also activity fields. Each of those is
 * looked up once and then cast, so the field and the listener sit on the same object. Every
 * clickable view is also held in a private field here. unbind clears the activity fields, then
 * detaches all seven listeners, then calls the parent.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class CheckoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckoutActivity target;

  /**
   * These seven fields are all non-null for as long as the binding lives. Every lookup that fills
   * them is required and throws on a missing view, and unbind relies on this when it calls
   * setOnClickListener on each one.
   */
  private View view7f090087;

  private View view7f090252;

  private View view7f0904d5;

  private View view7f0902a5;

  private View view7f0904aa;

  private View view7f0902b2;

  private View view7f090245;

  /**
   * Uses the decor view as the search root, so this only works after the activity's layout has
   * been set.
   */
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    super(target, source);

    this.target = target;

    // Scratch variable reused for every view that gets a listener; it is overwritten before each
    // use, and each value is copied into its own field first.
    View view;
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    target.llContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'llContentContainer'", LinearLayout.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSubtotalValue = Utils.findRequiredViewAsType(source, R.id.tv_subtotal_value, "field 'tvSubtotalValue'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'tvTotalValue'", TextView.class);
    // The description names both the field and the method, so a missing b_buy fails with a message
    // that mentions both.
    view = Utils.findRequiredView(source, R.id.b_buy, "field 'bBuy' and method 'buyPressed'");
    // castView does not search again. It only checks that the view already found is a
    // CircularProgressButton and throws if it is not.
    target.bBuy = Utils.castView(view, R.id.b_buy, "field 'bBuy'", CircularProgressButton.class);
    view7f090087 = view;
    // Debounced: a repeat tap arriving before the current click has been handled is dropped, so
    // buyPressed is not entered twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPressed();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // Same pattern as bBuy: one lookup serves both the llShipping field and the shippingPressed
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_shipping, "field 'llShipping' and method 'shippingPressed'");
    target.llShipping = Utils.castView(view, R.id.ll_shipping, "field 'llShipping'", LinearLayout.class);
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shippingPressed();
      }
    });
    target.tvShipAddress = Utils.findRequiredViewAsType(source, R.id.tv_ship_address, "field 'tvShipAddress'", TextView.class);
    target.llTotals = Utils.findRequiredViewAsType(source, R.id.ll_totals, "field 'llTotals'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_payment, "field 'llPayment' and method 'paymentPressed'");
    target.llPayment = Utils.castView(view, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentPressed();
      }
    });
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    // The text view itself is the click target here, so tapping the protection text calls
    // protectionPressed.
    view = Utils.findRequiredView(source, R.id.tv_payment_protection, "field 'tvPaymentProtection' and method 'protectionPressed'");
    target.tvPaymentProtection = Utils.castView(view, R.id.tv_payment_protection, "field 'tvPaymentProtection'", TextView.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protectionPressed();
      }
    });
    target.llProtection = Utils.findRequiredViewAsType(source, R.id.ll_protection, "field 'llProtection'", LinearLayout.class);
    target.llSuccessContainer = Utils.findRequiredViewAsType(source, R.id.ll_success_container, "field 'llSuccessContainer'", LinearLayout.class);
    target.llBuyContainer = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'llBuyContainer'", LinearLayout.class);
    target.tvShippingCost = Utils.findRequiredViewAsType(source, R.id.tv_shipping_cost, "field 'tvShippingCost'", TextView.class);
    target.tvSalesTax = Utils.findRequiredViewAsType(source, R.id.tv_sales_tax, "field 'tvSalesTax'", TextView.class);
    // Tax info is clickable through its text view, which is both stored as tvTaxInfo and used for
    // taxInfoPressed.
    view = Utils.findRequiredView(source, R.id.tv_tax_info, "field 'tvTaxInfo' and method 'taxInfoPressed'");
    target.tvTaxInfo = Utils.castView(view, R.id.tv_tax_info, "field 'tvTaxInfo'", TextView.class);
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taxInfoPressed();
      }
    });
    target.llSalesTaxContainer = Utils.findRequiredViewAsType(source, R.id.ll_sales_tax_container, "field 'llSalesTaxContainer'", LinearLayout.class);
    // Help and back are bound only for their clicks; the activity gets no field for either view.
    view = Utils.findRequiredView(source, R.id.iv_help_nav, "method 'helpPressedInNav'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpPressedInNav();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svContainer = null;
    target.llContentContainer = null;
    target.llPost = null;
    target.ivThumbnail = null;
    target.tvPostTitle = null;
    target.tvPrice = null;
    target.tvSubtotalValue = null;
    target.tvTotalValue = null;
    target.bBuy = null;
    target.pbLoading = null;
    target.llShipping = null;
    target.tvShipAddress = null;
    target.llTotals = null;
    target.llPayment = null;
    target.tvPayment = null;
    target.tvPaymentProtection = null;
    target.llProtection = null;
    target.llSuccessContainer = null;
    target.llBuyContainer = null;
    target.tvShippingCost = null;
    target.tvSalesTax = null;
    target.tvTaxInfo = null;
    target.llSalesTaxContainer = null;

    // Listeners are removed in a different order than they were set. Each view is handled on its
    // own, so the order has no effect.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;

    // The parent unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
