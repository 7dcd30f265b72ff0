/*
 * Binds item_line_color, a layout whose root is a ShapeableImageView and is also its only view.
 * The rootView and itemLineColor fields therefore refer to the same object. No child lookup is
 * needed; bind checks for null and casts.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.editvideo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemLineColorBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView itemLineColor;

  private ItemLineColorBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView itemLineColor) {
    this.rootView = rootView;
    this.itemLineColor = itemLineColor;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.item_line_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineColorBinding bind(@NonNull View rootView) {
    // NonNull is only an annotation and is not enforced at runtime, so a null view is rejected
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    ShapeableImageView itemLineColor = (ShapeableImageView) rootView;

    return new ItemLineColorBinding((ShapeableImageView) rootView, itemLineColor);
  }
}
