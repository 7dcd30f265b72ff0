/*
 * Wraps the root ConstraintLayout of R.layout.activity_oppo_one, the only view this binding
 * exposes, and offers inflate and bind factories that all end in the same constructor.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsato.knockout.R;

public final class ActivityOppoOneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityOppoOneBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOppoOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOppoOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent still supplies layout params, then added by
    // hand below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_oppo_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOppoOneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ConstraintLayout.
    return new ActivityOppoOneBinding((ConstraintLayout) rootView);
  }
}
