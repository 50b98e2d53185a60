/*
 * Holds the views of the activity_settings layout: name, email and country texts and a country
 * button, a home-feed switch, eleven LinearLayout containers, two plain View children and a back
 * icon. Callers either inflate the layout through inflate or pass an existing view to bind, and
 * both paths end in bind. bind finds all nineteen required children by id before the private
 * constructor stores them. The first missing child stops binding with a NullPointerException
 * naming its id, so no instance ever has a null field.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so binding a view of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCountry;

  @NonNull
  public final LinearLayout containerBestPractices;

  @NonNull
  public final LinearLayout containerDeleteAccount;

  @NonNull
  public final LinearLayout containerFeedSetting;

  @NonNull
  public final LinearLayout containerHelpCenter;

  @NonNull
  public final LinearLayout containerPremium;

  @NonNull
  public final LinearLayout containerPrivacyPolicy;

  @NonNull
  public final LinearLayout containerResetPassword;

  @NonNull
  public final LinearLayout containerSendFeedback;

  @NonNull
  public final LinearLayout containerSignOut;

  @NonNull
  public final LinearLayout containerTermsOfService;

  @NonNull
  public final LinearLayout containerTickets;

  @NonNull
  public final View dividerResetPassword;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the platform android.widget.Switch, so the element in the layout must be that class
   * or a subclass; otherwise bind fails with ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final Switch swHomeFeed;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vPremiumSeparatorLine;

  /**
   * Private, so the only way to obtain an instance is bind, which passes non-null views in exactly
   * this parameter order.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button bCountry,
      @NonNull LinearLayout containerBestPractices, @NonNull LinearLayout containerDeleteAccount,
      @NonNull LinearLayout containerFeedSetting, @NonNull LinearLayout containerHelpCenter,
      @NonNull LinearLayout containerPremium, @NonNull LinearLayout containerPrivacyPolicy,
      @NonNull LinearLayout containerResetPassword, @NonNull LinearLayout containerSendFeedback,
      @NonNull LinearLayout containerSignOut, @NonNull LinearLayout containerTermsOfService,
      @NonNull LinearLayout containerTickets, @NonNull View dividerResetPassword,
      @NonNull ImageView ivBack, @NonNull Switch swHomeFeed, @NonNull TextView tvCountry,
      @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull View vPremiumSeparatorLine) {
    this.rootView = rootView;
    this.bCountry = bCountry;
    this.containerBestPractices = containerBestPractices;
    this.containerDeleteAccount = containerDeleteAccount;
    this.containerFeedSetting = containerFeedSetting;
    this.containerHelpCenter = containerHelpCenter;
    this.containerPremium = containerPremium;
    this.containerPrivacyPolicy = containerPrivacyPolicy;
    this.containerResetPassword = containerResetPassword;
    this.containerSendFeedback = containerSendFeedback;
    this.containerSignOut = containerSignOut;
    this.containerTermsOfService = containerTermsOfService;
    this.containerTickets = containerTickets;
    this.dividerResetPassword = dividerResetPassword;
    this.ivBack = ivBack;
    this.swHomeFeed = swHomeFeed;
    this.tvCountry = tvCountry;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.vPremiumSeparatorLine = vPremiumSeparatorLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflate call so the result is always the layout
    // root, which bind expects. Attaching, if asked for, happens through addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break carries the id of the first absent child
    // out of the block. The nineteen checks run in a fixed order, and only the earliest missing
    // view is reported, even when several are absent.
    missingId: {
      id = R.id.b_country;
      Button bCountry = ViewBindings.findChildViewById(rootView, id);
      if (bCountry == null) {
        break missingId;
      }

      id = R.id.container_best_practices;
      LinearLayout containerBestPractices = ViewBindings.findChildViewById(rootView, id);
      if (containerBestPractices == null) {
        break missingId;
      }

      id = R.id.container_delete_account;
      LinearLayout containerDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerDeleteAccount == null) {
        break missingId;
      }

      id = R.id.container_feed_setting;
      LinearLayout containerFeedSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerFeedSetting == null) {
        break missingId;
      }

      id = R.id.container_help_center;
      LinearLayout containerHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (containerHelpCenter == null) {
        break missingId;
      }

      id = R.id.container_premium;
      LinearLayout containerPremium = ViewBindings.findChildViewById(rootView, id);
      if (containerPremium == null) {
        break missingId;
      }

      id = R.id.container_privacy_policy;
      LinearLayout containerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.container_reset_password;
      LinearLayout containerResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (containerResetPassword == null) {
        break missingId;
      }

      id = R.id.container_send_feedback;
      LinearLayout containerSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (containerSendFeedback == null) {
        break missingId;
      }

      id = R.id.container_sign_out;
      LinearLayout containerSignOut = ViewBindings.findChildViewById(rootView, id);
      if (containerSignOut == null) {
        break missingId;
      }

      id = R.id.container_terms_of_service;
      LinearLayout containerTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (containerTermsOfService == null) {
        break missingId;
      }

      id = R.id.container_tickets;
      LinearLayout containerTickets = ViewBindings.findChildViewById(rootView, id);
      if (containerTickets == null) {
        break missingId;
      }

      id = R.id.divider_reset_password;
      View dividerResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (dividerResetPassword == null) {
        break missingId;
      }

      // iv_back is looked up only within this root, so the same id used in other layouts does not
      // interfere.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sw_home_feed;
      Switch swHomeFeed = ViewBindings.findChildViewById(rootView, id);
      if (swHomeFeed == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_premium_separator_line;
      View vPremiumSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (vPremiumSeparatorLine == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed. Eleven parameters are LinearLayout, so the
      // arguments must follow the constructor order exactly, since a swapped pair would still
      // compile and bind the wrong containers.
      return new ActivitySettingsBinding((LinearLayout) rootView, bCountry,
          containerBestPractices, containerDeleteAccount, containerFeedSetting,
          containerHelpCenter, containerPremium, containerPrivacyPolicy, containerResetPassword,
          containerSendFeedback, containerSignOut, containerTermsOfService, containerTickets,
          dividerResetPassword, ivBack, swHomeFeed, tvCountry, tvEmail, tvName,
          vPremiumSeparatorLine);
    }
    // Reached only through a break. The numeric id is resolved to its resource name for the
    // message, so the NullPointerException reports the missing layout view rather than a null
    // dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
