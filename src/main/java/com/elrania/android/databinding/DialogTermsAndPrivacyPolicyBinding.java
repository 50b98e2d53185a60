/*
 * Binds a LinearLayout root holding two TextViews to typed fields. inflate creates the tree,
 * optionally adds it to the parent, and calls bind. bind looks up both children by id and returns
 * a binding only when both exist, otherwise it throws with the missing id's resource name.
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

public final class DialogTermsAndPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTerms;

  /**
   * Reached only from bind, once both TextViews have been found.
   */
  private DialogTermsAndPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsAndPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsAndPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so the view passed to bind is the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.dialog_terms_and_privacy_policy, parent, false);
    if (attachToParent) {
      // NullPointerException results if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsAndPrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // tv_privacy_policy is checked before tv_terms, so when both are absent the error names
    // tv_privacy_policy.
    missingId: {
      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new DialogTermsAndPrivacyPolicyBinding((LinearLayout) rootView, tvPrivacyPolicy,
          tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
