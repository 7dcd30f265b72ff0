/*
 * Wraps the item_operation layout, whose only view is a RoundedImageView from the makeramen
 * library that serves as both root and imgOperationItem. inflate creates it detached, optionally
 * adds it to the given parent and hands it to bind. bind checks only for null and then casts.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.design.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemOperationBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView imgOperationItem;

  private ItemOperationBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView imgOperationItem) {
    this.rootView = rootView;
    this.imgOperationItem = imgOperationItem;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated RoundedImageView; attaching, when
    // asked, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationBinding bind(@NonNull View rootView) {
    // The null check is the only validation, since there are no child ids to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a RoundedImageView. Otherwise
    // the same object becomes both fields.
    RoundedImageView imgOperationItem = (RoundedImageView) rootView;

    return new ItemOperationBinding((RoundedImageView) rootView, imgOperationItem);
  }
}
