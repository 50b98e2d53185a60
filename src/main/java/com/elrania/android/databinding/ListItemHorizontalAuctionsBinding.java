/*
 * Binds a LinearLayout root holding a Button, a RecyclerView and a TextView, each required.
 * Nothing beyond the lookups is configured here. inflate and bind share one path: inflate creates
 * the tree and bind checks three ids in order. bind then returns the holder or throws a
 * NullPointerException that names the first missing id.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemHorizontalAuctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSeeAll;

  @NonNull
  public final RecyclerView rvHorizontalAuctions;

  @NonNull
  public final TextView tvEmpty;

  private ListItemHorizontalAuctionsBinding(@NonNull LinearLayout rootView, @NonNull Button bSeeAll,
      @NonNull RecyclerView rvHorizontalAuctions, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bSeeAll = bSeeAll;
    this.rvHorizontalAuctions = rvHorizontalAuctions;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHorizontalAuctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent, so the returned root is detached
    // and the caller decides where and how it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHorizontalAuctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_horizontal_auctions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHorizontalAuctionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.b_see_all;
      Button bSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (bSeeAll == null) {
        break missingId;
      }

      // Reaching this point means b_see_all was found. If rv_horizontal_auctions is then missing,
      // the error names it and tv_empty is never checked.
      id = R.id.rv_horizontal_auctions;
      RecyclerView rvHorizontalAuctions = ViewBindings.findChildViewById(rootView, id);
      if (rvHorizontalAuctions == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ListItemHorizontalAuctionsBinding((LinearLayout) rootView, bSeeAll,
          rvHorizontalAuctions, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
