/*
 * Connects the commission-post activity to its layout. Each view field of the target is filled
 * from the view tree, and six clickable views get debounced listeners that forward to the
 * activity's handler methods. The base binding runs first through super, and then this class fills
 * its own fields. unbind reverses that work: it nulls the target's view fields and detaches the
 * listeners. It may be called at most once per binding.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class NewCommissionPostActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound. unbind sets this to null, and that null is how a second unbind call is
     * detected.
     */
    private NewCommissionPostActivity target;

    /**
     * Each of the six view fields below is kept only so unbind can detach its click listener
     * later.
     */
    private View view7f090489;

    private View view7f0900fa;

    private View view7f090494;

    private View view7f090245;

    private View view7f090250;

    private View view7f090264;

    /**
     * Searches the activity window's decor view, so the activity's content must already be set.
     * Any required id missing from that tree makes a lookup throw IllegalStateException.
     */
    public NewCommissionPostActivity_ViewBinding(NewCommissionPostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root to search explicitly. target is final because the anonymous listeners below
     * capture it.
     */
    public NewCommissionPostActivity_ViewBinding(final NewCommissionPostActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each findRequiredViewAsType both looks up the id and checks the view's class. The quoted
        // description appears only in the error message when either step fails.
        target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        // A view that is both a field and a click target is looked up once, cast separately, and
        // then stored for unbind. Its description names both bindings, so a failure message points
        // to either one.
        view = Utils.findRequiredView(source, R.id.tv_fee_label, "field 'tvFeeLabel' and method 'helpPressed'");
        target.tvFeeLabel = Utils.castView(view, R.id.tv_fee_label, "field 'tvFeeLabel'", TextView.class);
        view7f090489 = view;
        // Butter Knife's debouncing listener drops further clicks until the next frame, which
        // keeps a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpPressed();
            }
        });
        target.tvFeeValue = Utils.findRequiredViewAsType(source, R.id.tv_fee_value, "field 'tvFeeValue'", TextView.class);
        target.tvEarningsValue = Utils.findRequiredViewAsType(source, R.id.tv_earnings_value, "field 'tvEarningsValue'", TextView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        // The post button follows the same find, cast, store and listen sequence as the fee label,
        // forwarding to onPostClicked.
        view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onPostClicked'");
        target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_legal, "field 'tvLegal' and method 'legalPressed'");
        target.tvLegal = Utils.castView(view, R.id.tv_legal, "field 'tvLegal'", TextView.class);
        view7f090494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.legalPressed();
            }
        });
        target.rgShipping = Utils.findRequiredViewAsType(source, R.id.rg_shipping, "field 'rgShipping'", RadioGroup.class);
        target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
        target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
        target.etShippingCost = Utils.findRequiredViewAsType(source, R.id.et_shipping_cost, "field 'etShippingCost'", EditText.class);
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        target.etItemLocation = Utils.findRequiredViewAsType(source, R.id.et_item_location, "field 'etItemLocation'", EditText.class);
        target.rgOffers = Utils.findRequiredViewAsType(source, R.id.rg_offers, "field 'rgOffers'", RadioGroup.class);
        target.rbOffersYes = Utils.findRequiredViewAsType(source, R.id.rb_offers_yes, "field 'rbOffersYes'", RadioButton.class);
        target.rbOffersNo = Utils.findRequiredViewAsType(source, R.id.rb_offers_no, "field 'rbOffersNo'", RadioButton.class);
        target.rgCondition = Utils.findRequiredViewAsType(source, R.id.rg_condition, "field 'rgCondition'", RadioGroup.class);
        target.rbCondNew = Utils.findRequiredViewAsType(source, R.id.rb_condition_new, "field 'rbCondNew'", RadioButton.class);
        target.rbCondUsed = Utils.findRequiredViewAsType(source, R.id.rb_condition_used, "field 'rbCondUsed'", RadioButton.class);
        target.llQuantity = Utils.findRequiredViewAsType(source, R.id.ll_quantity, "field 'llQuantity'", LinearLayout.class);
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
        // The back, help and sell-help images are bound only for clicks. No target field is set
        // for them, so unbind only detaches their listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
        view7f090245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPressed();
            }
        });
        // Runs the same handler as the fee label above, so tapping either view calls helpPressed.
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'helpPressed'");
        view7f090250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sell_help, "method 'sellHelpPressed'");
        view7f090264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sellHelpPressed();
            }
        });
    }

    /**
     * Clears target first, so any later unbind throws instead of clearing twice. It then nulls
     * each field and detaches the listeners, which capture the activity and would keep it
     * reachable through the views. super.unbind runs last so the base binding clears its own state
     * after this class's.
     */
    @Override
    public void unbind() {
        NewCommissionPostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svMain = null;
        target.llLoading = null;
        target.etTitle = null;
        target.etPrice = null;
        target.tvFeeLabel = null;
        target.tvFeeValue = null;
        target.tvEarningsValue = null;
        target.etDescription = null;
        target.btnPost = null;
        target.tvLegal = null;
        target.rgShipping = null;
        target.rbNo = null;
        target.rbYes = null;
        target.etShippingCost = null;
        target.rvPhotos = null;
        target.etItemLocation = null;
        target.rgOffers = null;
        target.rbOffersYes = null;
        target.rbOffersNo = null;
        target.rgCondition = null;
        target.rbCondNew = null;
        target.rbCondUsed = null;
        target.llQuantity = null;
        target.etQuantity = null;

        // Each listener is removed before its reference is dropped. After this, clicks on these
        // views no longer reach the activity.
        view7f090489.setOnClickListener(null);
        view7f090489 = null;
        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;
        view7f090494.setOnClickListener(null);
        view7f090494 = null;
        view7f090245.setOnClickListener(null);
        view7f090245 = null;
        view7f090250.setOnClickListener(null);
        view7f090250 = null;
        view7f090264.setOnClickListener(null);
        view7f090264 = null;

        super.unbind();
    }
}
