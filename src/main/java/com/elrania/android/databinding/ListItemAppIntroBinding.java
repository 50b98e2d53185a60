/*
 * Holds typed references to the done button and the title text of the list_item_app_intro layout.
 * inflate builds the view tree and defers to bind. bind looks up each child in turn, then either
 * returns the holder or throws for the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemAppIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bDone;

  @NonNull
  public final TextView tvTitle;

  private ListItemAppIntroBinding(@NonNull LinearLayout rootView, @NonNull Button bDone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bDone = bDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached. Layout params declared on its root element
    // are not applied until a caller adds it to a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_app_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAppIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block on the first failed lookup while id still names that view. For
    // example, if b_done is found but tv_title is not, id is R.id.tv_title and the message names
    // tv_title.
    missingId: {
      id = R.id.b_done;
      Button bDone = ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemAppIntroBinding((LinearLayout) rootView, bDone, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
