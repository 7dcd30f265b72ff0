/*
 * Wraps the Chip inflated from item_history_text so callers can reach it through the ViewBinding
 * interface. The layout's root is the chip itself, so the binding holds only that one view. Every
 * inflate path ends in bind, which rejects null and casts the view.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.album.R;
import com.google.android.material.chip.Chip;

public final class ItemHistoryTextBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public ItemHistoryTextBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so LayoutInflater returns the chip itself rather than the
    // parent. The chip is added to the parent separately, only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_history_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip fails here with a ClassCastException.
    return new ItemHistoryTextBinding((Chip) rootView);
  }
}
