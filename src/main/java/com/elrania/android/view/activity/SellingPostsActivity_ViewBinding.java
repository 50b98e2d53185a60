/*
 * Binds a SellingPostsActivity to its inflated layout. The constructor looks up five views by
 * resource id and writes them straight into the activity's fields. It then attaches click
 * listeners to the back and sell icons, which call backPressed and sell. The two clickable views
 * are also kept in fields of this binding, because unbind needs them later to detach the
 * listeners.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elrania.android.R;

public class SellingPostsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SellingPostsActivity target;

    private View view7f090245;

    private View view7f090263;

    /**
     * The window's decor view is the search root, so the activity's content layout must already be
     * set or the required-view lookups below throw.
     */
    public SellingPostsActivity_ViewBinding(SellingPostsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SellingPostsActivity_ViewBinding(final SellingPostsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.bEmpty = Utils.findRequiredViewAsType(source, R.id.b_empty, "field 'bEmpty'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
        view7f090245 = view;
        // Butter Knife's debouncing listener ignores a tap that comes before the main thread
        // re-enables clicks, so a quick double tap calls backPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sell, "method 'sell'");
        view7f090263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sell();
            }
        });
    }

    @Override
    public void unbind() {
        final SellingPostsActivity target = this.target;
        // A second unbind finds target already null and fails here instead of clearing views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPosts = null;
        target.tabs = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.bEmpty = null;

        view7f090245.setOnClickListener(null);
        view7f090245 = null;
        view7f090263.setOnClickListener(null);
        view7f090263 = null;

        super.unbind();
    }
}
