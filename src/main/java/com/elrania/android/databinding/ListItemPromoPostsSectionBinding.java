/*
 * Binds the promo-posts section list item by inflating R.layout.list_item_promo_posts_section and
 * passing the root to bind. bind resolves the help button, the RecyclerView and the title by id
 * and stores them in final fields. llContainer is not a separate child but the root LinearLayout
 * itself, so it and getRoot return the same object.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ListItemPromoPostsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibHelp;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final TextView tvTitle;

  private ListItemPromoPostsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibHelp, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvPosts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibHelp = ibHelp;
    this.llContainer = llContainer;
    this.rvPosts = rvPosts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPromoPostsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. With attachToParent true, the root is added to parent
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static ListItemPromoPostsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_promo_posts_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPromoPostsSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw below with id still set to the view not found. For
    // example, a missing rv_posts leaves id at R.id.rv_posts, and the already found ibHelp is
    // discarded.
    missingId: {
      id = R.id.ib_help;
      ImageButton ibHelp = ViewBindings.findChildViewById(rootView, id);
      if (ibHelp == null) {
        break missingId;
      }

      // No lookup here, because the container is the root cast to LinearLayout; it cannot be
      // missing and id is left unchanged.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemPromoPostsSectionBinding((LinearLayout) rootView, ibHelp, llContainer,
          rvPosts, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
