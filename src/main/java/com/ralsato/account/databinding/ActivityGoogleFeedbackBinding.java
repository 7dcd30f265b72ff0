/*
 * Wraps the inflated feedback layout, whose only bound view is its root ConstraintLayout, exposed
 * both through getRoot and as clRoot. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and hand the resulting view to bind, which can also be called
 * directly on an existing root.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsato.account.R;

public final class ActivityGoogleFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  public ActivityGoogleFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps root as the layout's own root rather than
    // the parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.activity_google_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleFeedbackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clRoot and rootView are the same object; the cast throws ClassCastException if the root is
    // not a ConstraintLayout.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    return new ActivityGoogleFeedbackBinding((ConstraintLayout) rootView, clRoot);
  }
}
