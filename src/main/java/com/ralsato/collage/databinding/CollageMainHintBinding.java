/*
 * Plain view binding for collage_main_hint that holds only the root ConstraintLayout; inflate
 * creates that view and bind wraps an existing one.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsato.collage.R;

public final class CollageMainHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public CollageMainHintBinding(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CollageMainHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageMainHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but with attach false, then adds the view
    // only when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.collage_main_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageMainHintBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new CollageMainHintBinding((ConstraintLayout) rootView);
  }
}
