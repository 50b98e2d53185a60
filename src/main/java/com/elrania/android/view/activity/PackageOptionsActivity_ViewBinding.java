/*
 * Binds the package-options activity's list and loading indicator from its layout, and forwards
 * debounced clicks on the back image to backPressed. unbind clears both fields and that listener,
 * and then defers to the base binding.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class PackageOptionsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PackageOptionsActivity target;

    private View view7f090245;

    /**
     * Looks up views in the decor view, so the activity's content has to be set before this runs.
     * A missing id throws IllegalStateException.
     */
    public PackageOptionsActivity_ViewBinding(PackageOptionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PackageOptionsActivity_ViewBinding(final PackageOptionsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        // The back image is bound only for its click, so no target field is set for it. It is
        // stored solely so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
        view7f090245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPressed();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null. The view fields
     * and the listener are cleared before the base class unbinds.
     */
    @Override
    public void unbind() {
        PackageOptionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOptions = null;
        target.pbLoading = null;

        view7f090245.setOnClickListener(null);
        view7f090245 = null;

        super.unbind();
    }
}
