/*
 * Gives the address entry screen typed references to a save button, toolbar views, a title, a
 * country AutoCompleteTextView, and TextInputLayout wrappers for name, two address lines, city,
 * state, zip and country. inflate inflates the layout and hands it to bind. bind looks up all
 * twelve child views by ID in a fixed order and throws, naming the first absent one. Otherwise it
 * builds the binding through the private constructor.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityAddressInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bSave;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a TextInputLayout; its inner text field has no separate reference here and is reached
   * through getEditText.
   */
  @NonNull
  public final TextInputLayout tvCity;

  @NonNull
  public final TextInputLayout tvCountry;

  /**
   * The only inner input with its own reference; it is bound by an ID separate from tvCountry, so
   * both must exist in the layout.
   */
  @NonNull
  public final AutoCompleteTextView tvCountryInput;

  @NonNull
  public final TextInputLayout tvLine1;

  @NonNull
  public final TextInputLayout tvLine2;

  @NonNull
  public final TextInputLayout tvName;

  @NonNull
  public final TextInputLayout tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextInputLayout tvZip;

  /**
   * Called only from bind, with the root already cast and all twelve views non-null.
   */
  private ActivityAddressInputBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bSave, @NonNull RelativeLayout containerToolbar,
      @NonNull ImageView ivBack, @NonNull TextInputLayout tvCity, @NonNull TextInputLayout tvCountry,
      @NonNull AutoCompleteTextView tvCountryInput, @NonNull TextInputLayout tvLine1,
      @NonNull TextInputLayout tvLine2, @NonNull TextInputLayout tvName,
      @NonNull TextInputLayout tvState, @NonNull TextView tvTitle, @NonNull TextInputLayout tvZip) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvCountryInput = tvCountryInput;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvZip = tvZip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; with no parent, the root's layout_ attributes produce no layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; the parent only shapes
    // layout parameters until the addView below.
    View root = inflater.inflate(R.layout.activity_address_input, parent, false);
    // attachToParent set to true with a null parent throws at addView, so that combination needs a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressInputBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order shown, so if both tv_city and tv_zip are missing the message
    // names tv_city, and the later lookups are skipped.
    missingId: {
      id = R.id.b_save;
      CircularProgressButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextInputLayout tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextInputLayout tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_input;
      AutoCompleteTextView tvCountryInput = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryInput == null) {
        break missingId;
      }

      id = R.id.tv_line1;
      TextInputLayout tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line2;
      TextInputLayout tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextInputLayout tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextInputLayout tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zip;
      TextInputLayout tvZip = ViewBindings.findChildViewById(rootView, id);
      if (tvZip == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even after every child lookup has
      // passed.
      return new ActivityAddressInputBinding((LinearLayout) rootView, bSave, containerToolbar,
          ivBack, tvCity, tvCountry, tvCountryInput, tvLine1, tvLine2, tvName, tvState, tvTitle,
          tvZip);
    }
    // Reached only by a break; id then holds the lookup that returned null, turned into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
