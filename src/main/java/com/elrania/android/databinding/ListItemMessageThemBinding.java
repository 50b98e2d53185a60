/*
 * Maps the list_item_message_them layout onto four typed child views plus its LinearLayout root.
 * The inflate overloads build the view tree from the layout and always finish through bind. bind
 * checks each required id in a fixed order and only constructs the binding when all four views
 * exist. The fields are final and set once, so a binding keeps pointing at the same views for its
 * whole life.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemMessageThemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerTextMessage;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTimestamp;

  private ListItemMessageThemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTextMessage, @NonNull ImageView ivPhoto,
      @NonNull TextView tvMessage, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.containerTextMessage = containerTextMessage;
    this.ivPhoto = ivPhoto;
    this.tvMessage = tvMessage;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessageThemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result carries no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageThemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up that parent's layout
    // params; the manual addView then attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_message_them, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageThemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several ids are absent the exception names only the
    // earliest; with tv_message and tv_timestamp both missing, id still holds tv_message at the
    // break.
    missingId: {
      id = R.id.container_text_message;
      LinearLayout containerTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerTextMessage == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new ListItemMessageThemBinding((LinearLayout) rootView, containerTextMessage, ivPhoto,
          tvMessage, tvTimestamp);
    }
    // This line runs only after a break, because the success path returns from inside the block;
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
