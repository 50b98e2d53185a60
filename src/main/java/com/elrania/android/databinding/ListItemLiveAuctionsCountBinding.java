/*
 * Wraps a LinearLayout root and the one TextView it must contain, found by id, in a holder the
 * caller can keep instead of searching the tree again. Both inflate methods end in bind. bind
 * returns the holder when the TextView is found and otherwise throws a NullPointerException built
 * from the id's resource name.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemLiveAuctionsCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuctionsCount;

  private ListItemLiveAuctionsCountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAuctionsCount) {
    this.rootView = rootView;
    this.tvAuctionsCount = tvAuctionsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveAuctionsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveAuctionsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is attached by the addView below
    // instead. That addView would fail with IllegalStateException if the inflater had already
    // attached it.
    View root = inflater.inflate(R.layout.list_item_live_auctions_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveAuctionsCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_auctions_count;
      TextView tvAuctionsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionsCount == null) {
        break missingId;
      }

      return new ListItemLiveAuctionsCountBinding((LinearLayout) rootView, tvAuctionsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
