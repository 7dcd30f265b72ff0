/*
 * Holds the views of the item_shape layout: a ConstraintLayout root with a shape image and a title
 * text. inflate builds the tree and passes it to bind. bind looks up each child by ID and returns
 * the holder, or throws with the name of the first missing ID.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.cutout.R;

public final class ItemShapeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView shapeImage;

  @NonNull
  public final TextView titleText;

  public ItemShapeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shapeImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.shapeImage = shapeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the tree is attached by addView when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the last lookup, so a missing title_text is named in the exception, while
    // a missing shape_image stops the search before title_text is looked up.
    missingId: {
      id = R.id.shape_image;
      ImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemShapeBinding((ConstraintLayout) rootView, shapeImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
