/*
 * Wraps the dialog_erase_open layout, whose root is a ConstraintLayout with no child views
 * exposed, and offers inflate and bind entry points that return the wrapper.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsato.photoerase.R;

public final class DialogEraseOpenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogEraseOpenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEraseOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEraseOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view itself when asked, so bind always gets the
    // layout's own root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_erase_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEraseOpenBinding bind(@NonNull View rootView) {
    // Checks for null despite the annotation. The cast below throws if the root is not a
    // ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogEraseOpenBinding((ConstraintLayout) rootView);
  }
}
