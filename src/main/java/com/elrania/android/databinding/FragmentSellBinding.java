/*
 * Gives typed access to the fourteen child views of the fragment_sell layout, whose root is a
 * LinearLayout. The two inflate overloads inflate that layout and pass the result to bind. bind
 * looks up each id in turn and either builds an instance whose fields are all non-null or throws a
 * NullPointerException that names the first id it could not find. getRoot returns the exact view
 * that bind received.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

/**
 * Implements ViewBinding, so getRoot is the only member shared with other bindings; the typed view
 * fields are specific to this layout.
 */
public final class FragmentSellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPost;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final Button editCountryButton;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView flagIv;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final SwitchCompat swShipping;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPostExpirationWarning;

  /**
   * Private, so the only route to an instance is bind, which checks every argument first.
   */
  private FragmentSellBinding(@NonNull LinearLayout rootView, @NonNull Button btnPost,
      @NonNull TextView countryTv, @NonNull Button editCountryButton, @NonNull EditText etDescription,
      @NonNull EditText etPrice, @NonNull EditText etTitle, @NonNull ImageView flagIv,
      @NonNull ProgressBar indeterminateBar, @NonNull LinearLayout llLoading,
      @NonNull RecyclerView rvPhotos, @NonNull ScrollView svMain, @NonNull SwitchCompat swShipping,
      @NonNull Toolbar toolbar, @NonNull TextView tvPostExpirationWarning) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.countryTv = countryTv;
    this.editCountryButton = editCountryButton;
    this.etDescription = etDescription;
    this.etPrice = etPrice;
    this.etTitle = etTitle;
    this.flagIv = flagIv;
    this.indeterminateBar = indeterminateBar;
    this.llLoading = llLoading;
    this.rvPhotos = rvPhotos;
    this.svMain = svMain;
    this.swShipping = swShipping;
    this.toolbar = toolbar;
    this.tvPostExpirationWarning = tvPostExpirationWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the caller then adds
   * getRoot() to a container.
   */
  @NonNull
  public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here, so the attach flag does not change what bind
    // receives: the layout's own root in both cases.
    View root = inflater.inflate(R.layout.fragment_sell, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view that is already inflated and builds the binding without inflating anything.
   */
  @NonNull
  public static FragmentSellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id holding the lookup that failed; only falling through
    // every check reaches the constructor call.
    missingId: {
      id = R.id.btn_post;
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.edit_country_button;
      Button editCountryButton = ViewBindings.findChildViewById(rootView, id);
      if (editCountryButton == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.flag_iv;
      ImageView flagIv = ViewBindings.findChildViewById(rootView, id);
      if (flagIv == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.sw_shipping;
      // The lookup is generic, so the view's class is checked only when it is assigned: a view
      // with this id that is not a SwitchCompat fails with ClassCastException, not with the
      // missing-view error. The same holds for toolbar, which must be the androidx Toolbar class.
      SwitchCompat swShipping = ViewBindings.findChildViewById(rootView, id);
      if (swShipping == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_post_expiration_warning;
      TextView tvPostExpirationWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvPostExpirationWarning == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here even
      // after every lookup has succeeded.
      return new FragmentSellBinding((LinearLayout) rootView, btnPost, countryTv, editCountryButton,
          etDescription, etPrice, etTitle, flagIv, indeterminateBar, llLoading, rvPhotos, svMain,
          swShipping, toolbar, tvPostExpirationWarning);
    }
    // Builds the message from the id's full resource name; only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
