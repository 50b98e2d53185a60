/*
 * Wraps the activity_selling_posts layout: a LinearLayout root holding a toolbar container, back
 * and sell icons, a Material TabLayout, a RecyclerView of posts, and an empty-state group made of
 * a LinearLayout, a TextView and a Button. Both inflate overloads inflate the layout and pass it
 * to bind. bind resolves the nine required children by id and builds the binding only when all are
 * found. If one is absent, bind throws a NullPointerException naming that id, so a binding never
 * holds a null field.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elrania.android.R;

public final class ActivitySellingPostsBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot; its type follows from the cast in bind, which
   * fails with ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bEmpty;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSell;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private ActivitySellingPostsBinding(@NonNull LinearLayout rootView, @NonNull Button bEmpty,
      @NonNull RelativeLayout containerToolbar, @NonNull ImageView ivBack,
      @NonNull ImageView ivSell, @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvPosts,
      @NonNull TabLayout tabs, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bEmpty = bEmpty;
    this.containerToolbar = containerToolbar;
    this.ivBack = ivBack;
    this.ivSell = ivSell;
    this.llEmpty = llEmpty;
    this.rvPosts = rvPosts;
    this.tabs = tabs;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellingPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellingPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the return value equal to the layout
    // root in both cases. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_selling_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellingPostsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump to the single error path below, with id
    // already holding the failing id. For example, if only tabs is absent, the six earlier lookups
    // succeed and the message names tabs.
    missingId: {
      id = R.id.b_empty;
      Button bEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bEmpty == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_sell;
      ImageView ivSell = ViewBindings.findChildViewById(rootView, id);
      if (ivSell == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySellingPostsBinding((LinearLayout) rootView, bEmpty, containerToolbar,
          ivBack, ivSell, llEmpty, rvPosts, tabs, tvEmpty, tvTitle);
    }
    // getResourceName gives the full package-qualified name of the id, which makes the message
    // easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
