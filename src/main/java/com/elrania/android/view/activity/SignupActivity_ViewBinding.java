/*
 * Binds SignupActivity's single FrameLayout container from the layout and sets no click handlers.
 * unbind clears that field after the first-call check and then delegates to the superclass.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.elrania.android.R;

public class SignupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SignupActivity target;

    public SignupActivity_ViewBinding(SignupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignupActivity_ViewBinding(SignupActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with id container, or if that view is not a
        // FrameLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SignupActivity target = this.target;
        // A repeated unbind throws here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        super.unbind();
    }
}
