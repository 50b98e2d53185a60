/*
 * Binds the question-answer list item: a LinearLayout root with two TextViews, tvA and tvQ. bind
 * resolves both by id after either inflate overload builds the tree from
 * R.layout.list_item_question_answer, and stores them in final fields.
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

public final class ListItemQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvQ;

  private ListItemQuestionAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvA,
      @NonNull TextView tvQ) {
    this.rootView = rootView;
    this.tvA = tvA;
    this.tvQ = tvQ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added to parent only when attachToParent is true. In that
   * case parent must not be null.
   */
  @NonNull
  public static ListItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemQuestionAnswerBinding bind(@NonNull View rootView) {
    // tv_a is checked before tv_q, so when both are missing the error names tv_a. Each check
    // throws on its own, without a labelled block.
    int id = R.id.tv_a;
    TextView tvA = ViewBindings.findChildViewById(rootView, id);
    if (tvA == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reassigning id makes the error below report tv_q rather than tv_a.
    id = R.id.tv_q;
    TextView tvQ = ViewBindings.findChildViewById(rootView, id);
    if (tvQ == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ListItemQuestionAnswerBinding((LinearLayout) rootView, tvA, tvQ);
  }
}
