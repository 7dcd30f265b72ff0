/*
 * Holds the views of a layout whose root is itself an ImageView, so rootView and itemShapeImage
 * always refer to the same view. Both inflate overloads end in bind, which casts the root and
 * builds the holder.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.cutout.R;

public final class ItemShapeItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView itemShapeImage;

  public ItemShapeItemBinding(@NonNull ImageView rootView, @NonNull ImageView itemShapeImage) {
    this.rootView = rootView;
    this.itemShapeImage = itemShapeImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to the parent only if asked, so root is
    // always the inflated view and never the parent.
    View root = inflater.inflate(R.layout.item_shape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    ImageView itemShapeImage = (ImageView) rootView;

    return new ItemShapeItemBinding(itemShapeImage, itemShapeImage);
  }
}
