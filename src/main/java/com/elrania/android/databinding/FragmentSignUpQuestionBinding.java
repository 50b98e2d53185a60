/*
 * Gives typed access to the fragment_sign_up_question layout: four CircularProgressButton views
 * and one TextView under a RelativeLayout root. Both inflate overloads end in bind. bind checks
 * the five ids in order and either builds the binding through the private constructor or throws a
 * NullPointerException that names the first missing id.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

/**
 * Implements ViewBinding; getRoot is typed as RelativeLayout because that is the root this class
 * casts to.
 */
public final class FragmentSignUpQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressButton bA;

  @NonNull
  public final CircularProgressButton bB;

  @NonNull
  public final CircularProgressButton bC;

  @NonNull
  public final CircularProgressButton bD;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private FragmentSignUpQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton bA, @NonNull CircularProgressButton bB,
      @NonNull CircularProgressButton bC, @NonNull CircularProgressButton bD,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.bA = bA;
    this.bB = bB;
    this.bC = bC;
    this.bD = bD;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; the view is added to the parent in the next step, and
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentSignUpQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated; nothing here inflates views.
   */
  @NonNull
  public static FragmentSignUpQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out with id set to the failed lookup; for example, if b_a and b_b
    // are found but b_c is not, the error names b_c and the checks for b_d and tv_question never
    // run.
    missingId: {
      id = R.id.b_a;
      CircularProgressButton bA = ViewBindings.findChildViewById(rootView, id);
      if (bA == null) {
        break missingId;
      }

      id = R.id.b_b;
      CircularProgressButton bB = ViewBindings.findChildViewById(rootView, id);
      if (bB == null) {
        break missingId;
      }

      id = R.id.b_c;
      CircularProgressButton bC = ViewBindings.findChildViewById(rootView, id);
      if (bC == null) {
        break missingId;
      }

      id = R.id.b_d;
      CircularProgressButton bD = ViewBindings.findChildViewById(rootView, id);
      if (bD == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentSignUpQuestionBinding((RelativeLayout) rootView, bA, bB, bC, bD,
          tvQuestion);
    }
    // getResourceName gives the full resource name of the id that failed, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
