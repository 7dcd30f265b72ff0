/*
 * Wraps a guide popup layout whose root is a ConstraintLayout and has no bound children. bind
 * checks the root for null and casts it, and both inflate overloads end in bind.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class LayoutFilterExclusiveGuidePopupviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutFilterExclusiveGuidePopupviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterExclusiveGuidePopupviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterExclusiveGuidePopupviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent and is added to it below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_filter_exclusive_guide_popupview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterExclusiveGuidePopupviewBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so nothing else here would reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new LayoutFilterExclusiveGuidePopupviewBinding((ConstraintLayout) rootView);
  }
}
