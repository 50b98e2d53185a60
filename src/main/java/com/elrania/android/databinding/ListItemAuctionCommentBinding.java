/*
 * Binds the list_item_auction_comment layout, giving typed access to a circular avatar, a verified
 * badge, a result container and seven text views. inflate creates the views and hands the root to
 * bind. bind resolves all ten children in a fixed order and builds the holder only when every one
 * is present. The holder keeps these references for its whole life and exposes them as final
 * public fields.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemAuctionCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The avatar comes from the CircleImageView library, so the layout's view with id img must be of
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView img;

  @NonNull
  public final ImageView ivVerified;

  /**
   * A nested RelativeLayout found beneath the root; it is separate from the LinearLayout root that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvBid;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateResult;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSellerTag;

  /**
   * Private, so only bind creates instances, and bind passes references it has already checked for
   * null. Nothing here checks them again.
   */
  private ListItemAuctionCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView img, @NonNull ImageView ivVerified, @NonNull RelativeLayout rlResult,
      @NonNull TextView tvBid, @NonNull TextView tvComment, @NonNull TextView tvDate,
      @NonNull TextView tvDateResult, @NonNull TextView tvName, @NonNull TextView tvResult,
      @NonNull TextView tvSellerTag) {
    this.rootView = rootView;
    this.img = img;
    this.ivVerified = ivVerified;
    this.rlResult = rlResult;
    this.tvBid = tvBid;
    this.tvComment = tvComment;
    this.tvDate = tvDate;
    this.tvDateResult = tvDateResult;
    this.tvName = tvName;
    this.tvResult = tvResult;
    this.tvSellerTag = tvSellerTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuctionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAuctionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_auction_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAuctionCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ten lookups share this block, and none is optional. Whatever layout variant is inflated must
    // contain every id, or bind throws at the first one that is absent.
    missingId: {
      id = R.id.img;
      // findChildViewById is generic, so the type check happens at this assignment. A view with id
      // img that is not a CircleImageView throws ClassCastException instead of taking the
      // missing-view path.
      CircleImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_verified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.rl_result;
      // A RelativeLayout is itself a view group, so its own children such as tv_result can still
      // be found by the later lookups that search from the root.
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tv_bid;
      TextView tvBid = ViewBindings.findChildViewById(rootView, id);
      if (tvBid == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_result;
      TextView tvDateResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDateResult == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_seller_tag;
      TextView tvSellerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerTag == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. With this many
      // same-typed TextView parameters, a swap would compile without error but bind the wrong
      // views.
      return new ListItemAuctionCommentBinding((LinearLayout) rootView, img, ivVerified, rlResult,
          tvBid, tvComment, tvDate, tvDateResult, tvName, tvResult, tvSellerTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, when id holds the first missing view. The exception type is
    // NullPointerException even though the cause is a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
