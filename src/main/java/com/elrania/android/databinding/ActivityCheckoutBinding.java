/*
 * Holds typed references to the views of the checkout layout so callers reach them through fields
 * instead of repeated ID lookups. A caller either inflates the layout through one of the inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * searches the root for each view by resource ID in a fixed order, and the first one not found
 * stops construction with a NullPointerException naming that ID, so an instance exists only when
 * every view was found. The root LinearLayout is also stored as llContainer, and all fields are
 * final, so a binding is a fixed set of references into one inflated view tree.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

/**
 * Declared final and exposing only final fields, so neither the class nor the references it holds
 * can change after bind builds it; the views themselves stay mutable through those references.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that bind also stores
     * in llContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the library's CircularProgressButton, so the view with ID b_buy must be that class
     * or a subclass; any other type fails with ClassCastException in bind rather than with the
     * missing-view error.
     */
    @NonNull
    public final CircularProgressButton bBuy;

    @NonNull
    public final Button bClose;

    @NonNull
    public final RelativeLayout containerToolbar;

    @NonNull
    public final ImageButton ibAffirm;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final ImageButton ibKlarna;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCardBrand;

    @NonNull
    public final ImageView ivHelpNav;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final LinearLayout llAccountBalanceContainer;

    @NonNull
    public final LinearLayout llBnpl;

    @NonNull
    public final LinearLayout llBuyContainer;

    /**
     * Not looked up by ID: bind stores the root view itself here, so llContainer and getRoot()
     * return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final LinearLayout llPayment;

    @NonNull
    public final LinearLayout llPost;

    @NonNull
    public final LinearLayout llProtection;

    @NonNull
    public final LinearLayout llSalesTaxContainer;

    @NonNull
    public final LinearLayout llShipping;

    @NonNull
    public final LinearLayout llSuccessContainer;

    @NonNull
    public final LinearLayout llTotals;

    @NonNull
    public final ProgressBar pbBnpl;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * Declared as android.widget.Switch, so the view with ID s_account_balance must be that class
     * or a subclass, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Switch sAccountBalance;

    @NonNull
    public final ScrollView svContainer;

    @NonNull
    public final TextView tvAccountBalance;

    @NonNull
    public final TextView tvCardAmount;

    @NonNull
    public final TextView tvOldPrice;

    @NonNull
    public final TextView tvPayment;

    @NonNull
    public final TextView tvPaymentProtection;

    @NonNull
    public final TextView tvPostTitle;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSalesTax;

    @NonNull
    public final TextView tvSalesTaxTitle;

    @NonNull
    public final TextView tvShipAddress;

    @NonNull
    public final TextView tvShippingCost;

    @NonNull
    public final TextView tvShippingTitle;

    @NonNull
    public final TextView tvSubtotal;

    @NonNull
    public final TextView tvSubtotalValue;

    @NonNull
    public final TextView tvTaxInfo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvTotalValue;

    /**
     * Private, so instances come only from bind, which passes a checked non-null view for every
     * parameter; many parameters share a type, so the call in bind must keep this exact order,
     * because two swapped views of the same type would still compile.
     */
    private ActivityCheckoutBinding(@NonNull LinearLayout rootView,
            @NonNull CircularProgressButton bBuy, @NonNull Button bClose,
            @NonNull RelativeLayout containerToolbar, @NonNull ImageButton ibAffirm,
            @NonNull ImageButton ibClose, @NonNull ImageButton ibKlarna, @NonNull ImageView ivBack,
            @NonNull ImageView ivCardBrand, @NonNull ImageView ivHelpNav,
            @NonNull ImageView ivThumbnail, @NonNull LinearLayout llAccountBalanceContainer,
            @NonNull LinearLayout llBnpl, @NonNull LinearLayout llBuyContainer,
            @NonNull LinearLayout llContainer, @NonNull LinearLayout llContentContainer,
            @NonNull LinearLayout llPayment, @NonNull LinearLayout llPost,
            @NonNull LinearLayout llProtection, @NonNull LinearLayout llSalesTaxContainer,
            @NonNull LinearLayout llShipping, @NonNull LinearLayout llSuccessContainer,
            @NonNull LinearLayout llTotals, @NonNull ProgressBar pbBnpl,
            @NonNull ProgressBar pbLoading, @NonNull Switch sAccountBalance,
            @NonNull ScrollView svContainer, @NonNull TextView tvAccountBalance,
            @NonNull TextView tvCardAmount, @NonNull TextView tvOldPrice,
            @NonNull TextView tvPayment, @NonNull TextView tvPaymentProtection,
            @NonNull TextView tvPostTitle, @NonNull TextView tvPrice, @NonNull TextView tvSalesTax,
            @NonNull TextView tvSalesTaxTitle, @NonNull TextView tvShipAddress,
            @NonNull TextView tvShippingCost, @NonNull TextView tvShippingTitle,
            @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalValue,
            @NonNull TextView tvTaxInfo, @NonNull TextView tvTitle, @NonNull TextView tvTotal,
            @NonNull TextView tvTotalValue) {
        // Plain assignments with no checks of their own; the non-null guarantee on every field
        // comes from bind having tested each view before calling here.
        this.rootView = rootView;
        this.bBuy = bBuy;
        this.bClose = bClose;
        this.containerToolbar = containerToolbar;
        this.ibAffirm = ibAffirm;
        this.ibClose = ibClose;
        this.ibKlarna = ibKlarna;
        this.ivBack = ivBack;
        this.ivCardBrand = ivCardBrand;
        this.ivHelpNav = ivHelpNav;
        this.ivThumbnail = ivThumbnail;
        this.llAccountBalanceContainer = llAccountBalanceContainer;
        this.llBnpl = llBnpl;
        this.llBuyContainer = llBuyContainer;
        this.llContainer = llContainer;
        this.llContentContainer = llContentContainer;
        this.llPayment = llPayment;
        this.llPost = llPost;
        this.llProtection = llProtection;
        this.llSalesTaxContainer = llSalesTaxContainer;
        this.llShipping = llShipping;
        this.llSuccessContainer = llSuccessContainer;
        this.llTotals = llTotals;
        this.pbBnpl = pbBnpl;
        this.pbLoading = pbLoading;
        this.sAccountBalance = sAccountBalance;
        this.svContainer = svContainer;
        this.tvAccountBalance = tvAccountBalance;
        this.tvCardAmount = tvCardAmount;
        this.tvOldPrice = tvOldPrice;
        this.tvPayment = tvPayment;
        this.tvPaymentProtection = tvPaymentProtection;
        this.tvPostTitle = tvPostTitle;
        this.tvPrice = tvPrice;
        this.tvSalesTax = tvSalesTax;
        this.tvSalesTaxTitle = tvSalesTaxTitle;
        this.tvShipAddress = tvShipAddress;
        this.tvShippingCost = tvShippingCost;
        this.tvShippingTitle = tvShippingTitle;
        this.tvSubtotal = tvSubtotal;
        this.tvSubtotalValue = tvSubtotalValue;
        this.tvTaxInfo = tvTaxInfo;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
        this.tvTotalValue = tvTotalValue;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, with the return type narrowed from View
     * to LinearLayout, which Java allows for an override.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, which meets the precondition of the three-argument
        // overload, so the root comes back detached and without layout parameters from any parent.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the method calls
     * addView on it.
     */
    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout parameters that fit it, but always with
        // false for attaching; attaching is done by hand below so the value passed to bind is the
        // inflated layout itself, not the parent that inflate(..., true) would return.
        View root = inflater.inflate(R.layout.activity_checkout, parent, false);
        // Attaching happens before bind runs, so if bind then throws for a missing view, the root
        // has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view surfaces here as the NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Works on any view tree inflated from activity_checkout, not only one from inflate; calling
     * it twice on the same tree yields two bindings that hold the same view objects.
     */
    @NonNull
    public static ActivityCheckoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup reports its resource name.
        int id;
        // The labeled block is the only route to the throw after it: each failed lookup breaks
        // out, while full success returns from inside, so the code after the block runs only on
        // failure.
        missingId: {
            // Setting id before each lookup is what lets the error name the exact view that
            // failed; moving a lookup without its preceding assignment would report the wrong ID.
            id = R.id.b_buy;
            // findChildViewById searches the descendants of the root, not the root itself, and its
            // generic result is cast to the type of the local on assignment.
            CircularProgressButton bBuy = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first miss, so when several views are absent only the earliest
            // in this sequence is reported; for example, if both b_close and tv_title were
            // missing, the message would name b_close.
            if (bBuy == null) {
                break missingId;
            }

            id = R.id.b_close;
            Button bClose = ViewBindings.findChildViewById(rootView, id);
            if (bClose == null) {
                break missingId;
            }

            id = R.id.container_toolbar;
            RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (containerToolbar == null) {
                break missingId;
            }

            id = R.id.ib_affirm;
            ImageButton ibAffirm = ViewBindings.findChildViewById(rootView, id);
            if (ibAffirm == null) {
                break missingId;
            }

            id = R.id.ib_close;
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.ib_klarna;
            ImageButton ibKlarna = ViewBindings.findChildViewById(rootView, id);
            if (ibKlarna == null) {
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

            id = R.id.iv_help_nav;
            ImageView ivHelpNav = ViewBindings.findChildViewById(rootView, id);
            if (ivHelpNav == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.ll_account_balance_container;
            LinearLayout llAccountBalanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAccountBalanceContainer == null) {
                break missingId;
            }

            id = R.id.ll_bnpl;
            LinearLayout llBnpl = ViewBindings.findChildViewById(rootView, id);
            if (llBnpl == null) {
                break missingId;
            }

            id = R.id.ll_buy_container;
            LinearLayout llBuyContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBuyContainer == null) {
                break missingId;
            }

            // The root's own ID cannot be found by findChildViewById because that search skips the
            // root, so the root is cast directly; if it is not a LinearLayout this throws
            // ClassCastException, not the missing-view error, and no id is set for it.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.ll_content_container;
            LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.ll_payment;
            LinearLayout llPayment = ViewBindings.findChildViewById(rootView, id);
            if (llPayment == null) {
                break missingId;
            }

            id = R.id.ll_post;
            LinearLayout llPost = ViewBindings.findChildViewById(rootView, id);
            if (llPost == null) {
                break missingId;
            }

            id = R.id.ll_protection;
            LinearLayout llProtection = ViewBindings.findChildViewById(rootView, id);
            if (llProtection == null) {
                break missingId;
            }

            id = R.id.ll_sales_tax_container;
            LinearLayout llSalesTaxContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSalesTaxContainer == null) {
                break missingId;
            }

            id = R.id.ll_shipping;
            LinearLayout llShipping = ViewBindings.findChildViewById(rootView, id);
            if (llShipping == null) {
                break missingId;
            }

            id = R.id.ll_success_container;
            LinearLayout llSuccessContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSuccessContainer == null) {
                break missingId;
            }

            id = R.id.ll_totals;
            LinearLayout llTotals = ViewBindings.findChildViewById(rootView, id);
            if (llTotals == null) {
                break missingId;
            }

            id = R.id.pb_bnpl;
            ProgressBar pbBnpl = ViewBindings.findChildViewById(rootView, id);
            if (pbBnpl == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.s_account_balance;
            Switch sAccountBalance = ViewBindings.findChildViewById(rootView, id);
            if (sAccountBalance == null) {
                break missingId;
            }

            id = R.id.sv_container;
            ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
            if (svContainer == null) {
                break missingId;
            }

            id = R.id.tv_account_balance;
            TextView tvAccountBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountBalance == null) {
                break missingId;
            }

            id = R.id.tv_card_amount;
            TextView tvCardAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvCardAmount == null) {
                break missingId;
            }

            id = R.id.tv_old_price;
            TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOldPrice == null) {
                break missingId;
            }

            id = R.id.tv_payment;
            TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvPayment == null) {
                break missingId;
            }

            id = R.id.tv_payment_protection;
            TextView tvPaymentProtection = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentProtection == null) {
                break missingId;
            }

            id = R.id.tv_post_title;
            TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPostTitle == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_sales_tax;
            TextView tvSalesTax = ViewBindings.findChildViewById(rootView, id);
            if (tvSalesTax == null) {
                break missingId;
            }

            id = R.id.tv_sales_tax_title;
            TextView tvSalesTaxTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSalesTaxTitle == null) {
                break missingId;
            }

            id = R.id.tv_ship_address;
            TextView tvShipAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvShipAddress == null) {
                break missingId;
            }

            id = R.id.tv_shipping_cost;
            TextView tvShippingCost = ViewBindings.findChildViewById(rootView, id);
            if (tvShippingCost == null) {
                break missingId;
            }

            id = R.id.tv_shipping_title;
            TextView tvShippingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShippingTitle == null) {
                break missingId;
            }

            id = R.id.tv_subtotal;
            TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtotal == null) {
                break missingId;
            }

            id = R.id.tv_subtotal_value;
            TextView tvSubtotalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtotalValue == null) {
                break missingId;
            }

            id = R.id.tv_tax_info;
            TextView tvTaxInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Last lookup; passing this check means every view from b_buy onward was found.
            id = R.id.tv_total_value;
            TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalValue == null) {
                break missingId;
            }

            // The root appears twice in this call, once cast again as rootView and once as the
            // already cast llContainer, so both fields refer to one object.
            return new ActivityCheckoutBinding((LinearLayout) rootView, bBuy, bClose,
                    containerToolbar, ibAffirm, ibClose, ibKlarna, ivBack, ivCardBrand, ivHelpNav,
                    ivThumbnail, llAccountBalanceContainer, llBnpl, llBuyContainer, llContainer,
                    llContentContainer, llPayment, llPost, llProtection, llSalesTaxContainer,
                    llShipping, llSuccessContainer, llTotals, pbBnpl, pbLoading, sAccountBalance,
                    svContainer, tvAccountBalance, tvCardAmount, tvOldPrice, tvPayment,
                    tvPaymentProtection, tvPostTitle, tvPrice, tvSalesTax, tvSalesTaxTitle,
                    tvShipAddress, tvShippingCost, tvShippingTitle, tvSubtotal, tvSubtotalValue,
                    tvTaxInfo, tvTitle, tvTotal, tvTotalValue);
        }
        // id still holds the ID whose lookup failed, and getResourceName turns it into the
        // package:type/entry form, so a missing b_buy gives a name ending in id/b_buy.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as an unchecked NullPointerException carrying that name, so callers see the
        // failure at inflate or bind time rather than through a declared exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
