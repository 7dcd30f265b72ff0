/*
 * Holds typed references to the shape icon and shape label of one item_erase_shape layout. It
 * offers inflate helpers that build the view tree and a bind method that wraps an existing tree.
 * Both children must be present, or construction fails with an exception naming the one not found.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.photoerase.R;

public final class ItemEraseShapeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelImageView ivShape;

  @NonNull
  public final SelTextView tvShape;

  public ItemEraseShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelImageView ivShape, @NonNull SelTextView tvShape) {
    this.rootView = rootView;
    this.ivShape = ivShape;
    this.tvShape = tvShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEraseShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEraseShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a manual addView after inflation, so bind sees the shape
    // item's root rather than the parent.
    View root = inflater.inflate(R.layout.item_erase_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEraseShapeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, iv_shape then tv_shape. A null result breaks out with id set to
    // the failed lookup, so if iv_shape is missing, tv_shape is never searched.
    missingId: {
      id = R.id.iv_shape;
      SelImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      SelTextView tvShape = ViewBindings.findChildViewById(rootView, id);
      if (tvShape == null) {
        break missingId;
      }

      return new ItemEraseShapeBinding((ConstraintLayout) rootView, ivShape, tvShape);
    }
    // Converts the id of the failed lookup into a resource name for the exception text; it is only
    // reached by breaking out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
