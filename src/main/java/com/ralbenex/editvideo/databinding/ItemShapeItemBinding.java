/*
 * Binds item_shape_item, whose root is a single ImageView that also serves as itemShapeImage, so
 * both fields point to one view. bind rejects null and casts; it does no child lookup.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.editvideo.R;

public final class ItemShapeItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemShapeImage;

  private ItemShapeItemBinding(@NonNull ImageView rootView, @NonNull ImageView itemShapeImage) {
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
    // bind must receive the inflated view itself, not the parent, so attaching is done separately
    // after inflation.
    View root = inflater.inflate(R.layout.item_shape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeItemBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the target view; a non-ImageView root throws ClassCastException.
    ImageView itemShapeImage = (ImageView) rootView;

    return new ItemShapeItemBinding((ImageView) rootView, itemShapeImage);
  }
}
