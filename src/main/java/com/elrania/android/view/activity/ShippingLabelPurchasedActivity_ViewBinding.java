/*
 * Connects a ShippingLabelPurchasedActivity to its layout. The label image and the save button are
 * stored in activity fields. Four buttons get debouncing click listeners that call onSave, onDone
 * or onPrint. The done and close buttons both lead to onDone. unbind nulls the two fields,
 * detaches all four listeners and then calls the superclass unbind.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ImageView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class ShippingLabelPurchasedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShippingLabelPurchasedActivity target;

    private View view7f09009d;

    private View view7f09008c;

    private View view7f090089;

    private View view7f090098;

    /**
     * The decor view is the lookup root, so this constructor needs the activity's layout to be set
     * first.
     */
    public ShippingLabelPurchasedActivity_ViewBinding(ShippingLabelPurchasedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShippingLabelPurchasedActivity_ViewBinding(final ShippingLabelPurchasedActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
        // The save button is found once and castView checks that it is a CircularProgressButton.
        // The same view is stored in bSave and given the onSave listener.
        view = Utils.findRequiredView(source, R.id.b_save, "field 'bSave' and method 'onSave'");
        target.bSave = Utils.castView(view, R.id.b_save, "field 'bSave'", CircularProgressButton.class);
        view7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_done, "method 'onDone'");
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDone();
            }
        });
        // The close button deliberately calls onDone as well, so the close and done buttons behave
        // the same.
        view = Utils.findRequiredView(source, R.id.b_close, "method 'onDone'");
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_print, "method 'onPrint'");
        view7f090098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrint();
            }
        });
    }

    @Override
    public void unbind() {
        final ShippingLabelPurchasedActivity target = this.target;
        // Throws on a second call, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLabel = null;
        target.bSave = null;

        // Clearing the listeners drops each view's hold on the anonymous listener, and through it
        // on the activity captured as target.
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
        view7f090089.setOnClickListener(null);
        view7f090089 = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;

        super.unbind();
    }
}
