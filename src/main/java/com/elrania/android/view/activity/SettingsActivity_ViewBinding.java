/*
 * Wires a SettingsActivity to its settings screen. Seven views are stored into activity fields.
 * Eleven views get debouncing click listeners, and each listener forwards the tap to one
 * no-argument handler on the activity. Two of those views, the reset-password and premium
 * containers, are both stored and clickable. Every clickable view is also held in a field of this
 * binding so unbind can detach its listener. unbind must be called at most once, and it clears the
 * activity's fields before delegating to the superclass.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingsActivity target;

    private View view7f090145;

    private View view7f090141;

    private View view7f09008a;

    private View view7f090146;

    private View view7f09014a;

    private View view7f090143;

    private View view7f09013a;

    private View view7f09014c;

    private View view7f090148;

    private View view7f090134;

    private View view7f090245;

    /**
     * This constructor searches from the window's decor view, so it only works after the activity
     * has set its content layout.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are looked up in order. The first id that is missing, or whose view has the wrong
     * type, throws an IllegalStateException carrying the quoted description, so a layout mismatch
     * surfaces at bind time.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        // One lookup serves both a field and a click method. castView checks that the view is a
        // LinearLayout before storing it, and the same view then receives the listener. The
        // description therefore names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.container_reset_password, "field 'containerResetPassword' and method 'onResetPasswordClicked'");
        target.containerResetPassword = Utils.castView(view, R.id.container_reset_password, "field 'containerResetPassword'", LinearLayout.class);
        view7f090145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetPasswordClicked();
            }
        });
        // No cast type is requested here, so the divider is stored as a plain View with no type
        // check; vPremiumSeparatorLine below works the same way.
        target.dividerResetPassword = Utils.findRequiredView(source, R.id.divider_reset_password, "field 'dividerResetPassword'");
        view = Utils.findRequiredView(source, R.id.container_premium, "field 'containerPremium' and method 'onPremiumClicked'");
        target.containerPremium = Utils.castView(view, R.id.container_premium, "field 'containerPremium'", LinearLayout.class);
        view7f090141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPremiumClicked();
            }
        });
        target.vPremiumSeparatorLine = Utils.findRequiredView(source, R.id.v_premium_separator_line, "field 'vPremiumSeparatorLine'");
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        // The country button only gets a listener, and no activity field refers to it. Until
        // unbind, view7f09008a is the only reference this code keeps to it.
        view = Utils.findRequiredView(source, R.id.b_country, "method 'countryClicked'");
        view7f09008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countryClicked();
            }
        });
        // This and the following containers share one pattern: a tap calls a single activity
        // method, and nothing from the clicked view is passed along.
        view = Utils.findRequiredView(source, R.id.container_send_feedback, "method 'onSendFeedbackClicked'");
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendFeedbackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_terms_of_service, "method 'onTermsOfServiceClicked'");
        view7f09014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsOfServiceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_privacy_policy, "method 'onPrivacyPolicyClicked'");
        view7f090143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_help_center, "method 'onHelpCenterClicked'");
        view7f09013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpCenterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_tickets, "method 'onSupportTicketsClicked'");
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSupportTicketsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_sign_out, "method 'onSignOutClicked'");
        view7f090148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_best_practices, "method 'onBestPracticesClicked'");
        view7f090134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBestPracticesClicked();
            }
        });
        // The back icon is bound last. Its failure message therefore only appears once all the
        // other views have been found.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        view7f090245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final SettingsActivity target = this.target;
        // Nulling target before any other clearing makes a repeated unbind fail immediately at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seven views the activity holds in fields are nulled here. The eleven listener
        // views are detached separately below.
        target.tvName = null;
        target.tvEmail = null;
        target.containerResetPassword = null;
        target.dividerResetPassword = null;
        target.containerPremium = null;
        target.vPremiumSeparatorLine = null;
        target.tvCountry = null;

        // Each anonymous listener captures the activity through the final target parameter.
        // Nulling it means a view that outlives the binding no longer keeps the activity
        // reachable.
        view7f090145.setOnClickListener(null);
        view7f090145 = null;
        view7f090141.setOnClickListener(null);
        view7f090141 = null;
        view7f09008a.setOnClickListener(null);
        view7f09008a = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f09014a.setOnClickListener(null);
        view7f09014a = null;
        view7f090143.setOnClickListener(null);
        view7f090143 = null;
        view7f09013a.setOnClickListener(null);
        view7f09013a = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
        view7f090148.setOnClickListener(null);
        view7f090148 = null;
        view7f090134.setOnClickListener(null);
        view7f090134 = null;
        view7f090245.setOnClickListener(null);
        view7f090245 = null;

        // The superclass unbind runs after this class has cleared its own fields.
        super.unbind();
    }
}
