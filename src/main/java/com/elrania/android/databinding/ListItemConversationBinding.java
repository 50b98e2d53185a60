/*
 * Binds the list_item_conversation layout: a favorite image button, unread and verified indicator
 * images, and text views for date, last message and name. inflate builds the view tree and hands
 * its root to bind. bind resolves the six children in a fixed order and produces a holder with all
 * fields non-null. If any child is missing, it throws and creates nothing.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageButton, so the view with id ib_favorite must be that class or a subclass; a plain
   * ImageView with this id fails the assignment in bind.
   */
  @NonNull
  public final ImageButton ibFavorite;

  @NonNull
  public final ImageView ivUnreadIndicator;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvName;

  /**
   * Private constructor; bind is the only caller, and it supplies views already checked for null.
   */
  private ListItemConversationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibFavorite, @NonNull ImageView ivUnreadIndicator,
      @NonNull ImageView ivVerified, @NonNull TextView tvDate, @NonNull TextView tvLastMessage,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ibFavorite = ibFavorite;
    this.ivUnreadIndicator = ivUnreadIndicator;
    this.ivVerified = ivVerified;
    this.tvDate = tvDate;
    this.tvLastMessage = tvLastMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching happens below. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is ib_favorite, iv_unread_indicator, iv_verified, tv_date, tv_last_message, tv_name.
    // For example, if only tv_date and tv_name are absent, the message names tv_date.
    missingId: {
      id = R.id.ib_favorite;
      ImageButton ibFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ibFavorite == null) {
        break missingId;
      }

      id = R.id.iv_unread_indicator;
      // Both indicator images must be present in the layout even if a caller hides them; absence
      // is treated the same as for any other view.
      ImageView ivUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadIndicator == null) {
        break missingId;
      }

      id = R.id.iv_verified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_last_message;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All six lookups succeeded at this point, and the remaining requirement is that the root is
      // a LinearLayout.
      return new ListItemConversationBinding((LinearLayout) rootView, ibFavorite, ivUnreadIndicator,
          ivVerified, tvDate, tvLastMessage, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, in package:type/entry form, is appended to the fixed prefix to build the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
