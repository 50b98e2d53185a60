/*
 * Binds the promotion-date list item, whose LinearLayout root doubles as llContainer and holds
 * four TextView labels found by id. The inflate overloads build the tree from
 * R.layout.list_item_promotion_date and pass the root to bind. bind stores the labels in final
 * fields, or throws a NullPointerException naming the first label it cannot find.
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

public final class ListItemPromotionDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  private ListItemPromotionDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull TextView tvLabel3, @NonNull TextView tvLabel4) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPromotionDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout parameters during inflation. The root is attached by hand when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ListItemPromotionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_promotion_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPromotionDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labels are checked from tv_label_1 to tv_label_4, stopping at the first gap. If both
    // tv_label_2 and tv_label_4 are absent, the error names only tv_label_2.
    missingId: {
      // The container needs no lookup because it is the root. This cast runs before id is first
      // assigned, so a root of another type throws ClassCastException and never reaches the
      // missing-id path.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_label_4;
      TextView tvLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel4 == null) {
        break missingId;
      }

      return new ListItemPromotionDateBinding((LinearLayout) rootView, llContainer, tvLabel1,
          tvLabel2, tvLabel3, tvLabel4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
