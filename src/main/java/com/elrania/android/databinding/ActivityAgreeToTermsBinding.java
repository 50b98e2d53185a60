/*
 * Inflates or binds the agree-to-terms layout and keeps typed references to its LinearLayout root,
 * a Button, a TextView and a WebView. Both inflate overloads end in bind, which looks up each
 * child by ID and either builds the holder or throws. The fields are final and are set once by the
 * private constructor, so one instance always refers to the same views.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

public final class ActivityAgreeToTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bDone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvWeb;

  private ActivityAgreeToTermsBinding(@NonNull LinearLayout rootView, @NonNull Button bDone,
      @NonNull TextView tvTitle, @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.bDone = bDone;
    this.tvTitle = tvTitle;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreeToTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreeToTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it. Attaching
    // is done by hand just below, so if attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_agree_to_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreeToTermsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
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

      id = R.id.wv_web;
      WebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned non-null. The cast throws
      // ClassCastException if the view passed in is not a LinearLayout.
      return new ActivityAgreeToTermsBinding((LinearLayout) rootView, bDone, tvTitle, wvWeb);
    }
    // Control gets here only through a break, so id still holds the ID whose lookup failed. For
    // example, if only wv_web is absent, the first two checks pass, id is R.id.wv_web, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
