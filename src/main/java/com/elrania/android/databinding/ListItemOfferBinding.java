/*
 * Maps the list_item_offer layout onto two CircularProgressButton fields, their container
 * LinearLayout and a title. Both inflate overloads create the view tree and finish in bind, which
 * resolves the four ids in order and constructs the binding only when all are present. A missing
 * id makes bind throw with that id's resource name instead of returning a partial binding. getRoot
 * returns the outer LinearLayout given to bind.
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

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ListItemOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressButton bAccept;

  @NonNull
  public final CircularProgressButton bDeny;

  @NonNull
  public final LinearLayout llButtonsContainer;

  @NonNull
  public final TextView tvTitle;

  private ListItemOfferBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton bAccept, @NonNull CircularProgressButton bDeny,
      @NonNull LinearLayout llButtonsContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAccept = bAccept;
    this.bDeny = bDeny;
    this.llButtonsContainer = llButtonsContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false keeps the returned view the layout's own root
    // while taking the parent's layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfferBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Checked as b_accept, b_deny, ll_buttons_container, tv_title. With b_deny absent, the lookup
    // stops there and the error names b_deny.
    missingId: {
      id = R.id.b_accept;
      // The lookup result is returned as the declared CircularProgressButton type without a
      // separate cast.
      CircularProgressButton bAccept = ViewBindings.findChildViewById(rootView, id);
      if (bAccept == null) {
        break missingId;
      }

      id = R.id.b_deny;
      CircularProgressButton bDeny = ViewBindings.findChildViewById(rootView, id);
      if (bDeny == null) {
        break missingId;
      }

      id = R.id.ll_buttons_container;
      LinearLayout llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist, and the cast requires the root to be a
      // LinearLayout.
      return new ListItemOfferBinding((LinearLayout) rootView, bAccept, bDeny, llButtonsContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the first missing view's id when this runs, and its resource name completes the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
