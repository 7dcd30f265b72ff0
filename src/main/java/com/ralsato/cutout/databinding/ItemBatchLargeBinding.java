/*
 * Wraps the item_batch_large layout, whose root is itself a CutoutBatchView, so rootView and
 * cutoutView always reference the same view object. inflate builds the view tree and hands it to
 * bind, which casts the root and constructs the holder.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.cutout.CutoutBatchView;
import com.ralsato.cutout.R;

public final class ItemBatchLargeBinding implements ViewBinding {
  @NonNull
  public final CutoutBatchView rootView;

  @NonNull
  public final CutoutBatchView cutoutView;

  public ItemBatchLargeBinding(@NonNull CutoutBatchView rootView,
      @NonNull CutoutBatchView cutoutView) {
    this.rootView = rootView;
    this.cutoutView = cutoutView;
  }

  @Override
  @NonNull
  public CutoutBatchView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false defers attaching;
    // addView attaches only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_batch_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchLargeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root view is the cutout view itself.
    CutoutBatchView cutoutView = (CutoutBatchView) rootView;

    return new ItemBatchLargeBinding((CutoutBatchView) rootView, cutoutView);
  }
}
