/*
 * Binds the seller-type selection list item, a LinearLayout root holding one Material TabLayout.
 * Inflation uses R.layout.list_item_seller_type_select and hands the root to bind, which finds the
 * TabLayout by id or throws.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elrania.android.R;

public final class ListItemSellerTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlSellerTypeSelect;

  private ListItemSellerTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlSellerTypeSelect) {
    this.rootView = rootView;
    this.tlSellerTypeSelect = tlSellerTypeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSellerTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. With attachToParent true, the root is added to parent
   * afterwards, which requires a non-null parent.
   */
  @NonNull
  public static ListItemSellerTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_seller_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSellerTypeSelectBinding bind(@NonNull View rootView) {
    // A single required child, so a miss throws at once, naming tl_seller_type_select by its
    // resource name.
    int id = R.id.tl_seller_type_select;
    TabLayout tlSellerTypeSelect = ViewBindings.findChildViewById(rootView, id);
    if (tlSellerTypeSelect == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ListItemSellerTypeSelectBinding((LinearLayout) rootView, tlSellerTypeSelect);
  }
}
