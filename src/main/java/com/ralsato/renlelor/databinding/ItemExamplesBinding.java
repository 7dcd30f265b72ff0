/*
 * View binding for item_examples, whose root view is itself the tv_title text view. rootView and
 * tvTitle therefore hold the same AppCompatTextView. bind looks up no children; it only checks for
 * null and casts.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralsato.renlelor.R;

public final class ItemExamplesBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemExamplesBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.item_examples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamplesBinding bind(@NonNull View rootView) {
    // Explicit null check, since no child lookup runs that would otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated root is not an AppCompatTextView, this cast throws ClassCastException.
    AppCompatTextView tvTitle = (AppCompatTextView) rootView;

    return new ItemExamplesBinding((AppCompatTextView) rootView, tvTitle);
  }
}
