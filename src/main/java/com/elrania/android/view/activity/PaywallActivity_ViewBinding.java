/*
 * Binds the paywall activity's buy button, and forwards debounced clicks on it and on the
 * learn-more button to the activity's handlers. The base binding runs first in the constructor and
 * is cleared last in unbind.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class PaywallActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PaywallActivity target;

    private View view7f090087;

    private View view7f090093;

    public PaywallActivity_ViewBinding(PaywallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaywallActivity_ViewBinding(final PaywallActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The buy button is both a field and a click target, so it is fetched once and then cast.
        // The learn-more button below is click-only and gets no field.
        view = Utils.findRequiredView(source, R.id.b_buy, "field 'bBuy' and method 'onBuyClicked'");
        target.bBuy = Utils.castView(view, R.id.b_buy, "field 'bBuy'", Button.class);
        view7f090087 = view;
        // The debounced listener ignores extra clicks within the same frame, so a fast double tap
        // calls onBuyClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_learn_more, "method 'onLearnMoreClicked'");
        view7f090093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLearnMoreClicked();
            }
        });
    }

    /**
     * Nulls target before anything else so a repeated unbind fails fast. It then clears the field
     * and both listeners before the base class unbinds.
     */
    @Override
    public void unbind() {
        PaywallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bBuy = null;

        view7f090087.setOnClickListener(null);
        view7f090087 = null;
        view7f090093.setOnClickListener(null);
        view7f090093 = null;

        super.unbind();
    }
}
