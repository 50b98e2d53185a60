/*
 * Wraps the fragment_payment_success layout, exposing two close controls (a Button and an
 * ImageButton) plus title and subtitle labels under a LinearLayout root. A binding is built by
 * inflate, or by bind on a tree already inflated. bind succeeds only when all four ids are found
 * beneath the root.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class FragmentPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bClose and ibClose are distinct views, found under the distinct ids b_close and ib_close.
   */
  @NonNull
  public final Button bClose;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentPaymentSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button bClose,
      @NonNull ImageButton ibClose, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.ibClose = ibClose;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here even when a parent is given. Attaching happens in the next
    // step, and only on request.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The four checks run in the order b_close, ib_close, tv_subtitle, tv_title. The first null
      // stops the block and leaves id pointing at that view.
      id = R.id.b_close;
      Button bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPaymentSuccessBinding((LinearLayout) rootView, bClose, ibClose, tvSubtitle,
          tvTitle);
    }
    // For example, if only tv_title is missing, three lookups succeed and the exception message
    // ends with id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
