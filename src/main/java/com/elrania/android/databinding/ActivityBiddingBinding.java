/*
 * Wraps the bidding screen layout in an object whose final fields each hold one view from that
 * layout, so callers reach views without doing their own lookups. Both inflate overloads build the
 * view tree from R.layout.activity_bidding and pass it to bind. Bind finds all twenty-two required
 * children, casts the root to RelativeLayout and hands everything to the private constructor. Each
 * instance holds references only to views of its own tree.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ActivityBiddingBinding implements ViewBinding {
  /**
   * Root of the tree, typed RelativeLayout because bind casts the given view to that type; getRoot
   * returns this same reference on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once by the constructor and is non-null, because bind throws
   * before construction if any view is absent.
   */
  @NonNull
  public final CircularProgressButton bBid;

  @NonNull
  public final CircularProgressButton bPostComment;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final EditText etBid;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageButton ibPost;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ProgressBar pbLoadingBidStatus;

  @NonNull
  public final RelativeLayout rlAddComment;

  @NonNull
  public final RelativeLayout rlAuctionInfo;

  @NonNull
  public final RelativeLayout rlBid;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvTable;

  @NonNull
  public final TextView tvBidsComments;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvHighestBid;

  @NonNull
  public final TextView tvReserve;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which supplies views already checked for null; the
   * parameter order must match the argument order of bind's single constructor call.
   */
  private ActivityBiddingBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton bBid, @NonNull CircularProgressButton bPostComment,
      @NonNull RelativeLayout containerToolbar, @NonNull EditText etBid,
      @NonNull EditText etComment, @NonNull ImageButton ibPost, @NonNull ImageView ivBack,
      @NonNull ImageView ivClock, @NonNull ImageView ivImg, @NonNull ImageView ivSettings,
      @NonNull ProgressBar pbLoadingBidStatus, @NonNull RelativeLayout rlAddComment,
      @NonNull RelativeLayout rlAuctionInfo, @NonNull RelativeLayout rlBid,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvTable, @NonNull TextView tvBidsComments,
      @NonNull TextView tvDate, @NonNull TextView tvHeaderTitle, @NonNull TextView tvHighestBid,
      @NonNull TextView tvReserve, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bBid = bBid;
    this.bPostComment = bPostComment;
    this.containerToolbar = containerToolbar;
    this.etBid = etBid;
    this.etComment = etComment;
    this.ibPost = ibPost;
    this.ivBack = ivBack;
    this.ivClock = ivClock;
    this.ivImg = ivImg;
    this.ivSettings = ivSettings;
    this.pbLoadingBidStatus = pbLoadingBidStatus;
    this.rlAddComment = rlAddComment;
    this.rlAuctionInfo = rlAuctionInfo;
    this.rlBid = rlBid;
    this.rlTop = rlTop;
    this.rvTable = rvTable;
    this.tvBidsComments = tvBidsComments;
    this.tvDate = tvDate;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvHighestBid = tvHighestBid;
    this.tvReserve = tvReserve;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type is RelativeLayout rather than the View that ViewBinding declares, so callers
   * get the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityBiddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent only supplies layout parameters for the root.
    // Attaching happens through addView below, so the value passed to bind is the inflated view
    // itself and not the parent.
    View root = inflater.inflate(R.layout.activity_bidding, parent, false);
    // With attachToParent true, a null parent makes this addView call throw NullPointerException,
    // so callers who ask to attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a RelativeLayout holding every listed id inside it. The cast happens
   * only after all lookups succeed, so a root of the wrong type fails with ClassCastException at
   * the constructor call.
   */
  @NonNull
  public static ActivityBiddingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and falls to the throw with id still set to the lookup that failed.
    // For example, if tv_date is absent, the seventeen earlier lookups succeed, id is R.id.tv_date
    // at the break, and later ids such as tv_title are never checked.
    missingId: {
      id = R.id.b_bid;
      // The generic return type is inferred from the variable, so a view with this id but a
      // different class throws ClassCastException here instead of yielding null.
      CircularProgressButton bBid = ViewBindings.findChildViewById(rootView, id);
      if (bBid == null) {
        break missingId;
      }

      id = R.id.b_post_comment;
      CircularProgressButton bPostComment = ViewBindings.findChildViewById(rootView, id);
      if (bPostComment == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.et_bid;
      EditText etBid = ViewBindings.findChildViewById(rootView, id);
      if (etBid == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ib_post;
      ImageButton ibPost = ViewBindings.findChildViewById(rootView, id);
      if (ibPost == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.pb_loading_bid_status;
      ProgressBar pbLoadingBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBidStatus == null) {
        break missingId;
      }

      id = R.id.rl_add_comment;
      RelativeLayout rlAddComment = ViewBindings.findChildViewById(rootView, id);
      if (rlAddComment == null) {
        break missingId;
      }

      id = R.id.rl_auction_info;
      RelativeLayout rlAuctionInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAuctionInfo == null) {
        break missingId;
      }

      id = R.id.rl_bid;
      RelativeLayout rlBid = ViewBindings.findChildViewById(rootView, id);
      if (rlBid == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_table;
      RecyclerView rvTable = ViewBindings.findChildViewById(rootView, id);
      if (rvTable == null) {
        break missingId;
      }

      id = R.id.tv_bids_comments;
      TextView tvBidsComments = ViewBindings.findChildViewById(rootView, id);
      if (tvBidsComments == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_highest_bid;
      TextView tvHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestBid == null) {
        break missingId;
      }

      id = R.id.tv_reserve;
      TextView tvReserve = ViewBindings.findChildViewById(rootView, id);
      if (tvReserve == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityBiddingBinding((RelativeLayout) rootView, bBid, bPostComment,
          containerToolbar, etBid, etComment, ibPost, ivBack, ivClock, ivImg, ivSettings,
          pbLoadingBidStatus, rlAddComment, rlAuctionInfo, rlBid, rlTop, rvTable, tvBidsComments,
          tvDate, tvHeaderTitle, tvHighestBid, tvReserve, tvTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
