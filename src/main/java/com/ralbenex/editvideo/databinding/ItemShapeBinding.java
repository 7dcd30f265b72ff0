/*
 * Binds the item_shape layout: a ConstraintLayout root holding an ImageView shape_image and a
 * TextView title_text. inflate creates the view and always hands it to bind. bind finds both
 * children by ID and reports the first missing one by its resource name.
 */
package com.ralbenex.editvideo.databinding;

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

import com.ralbenex.editvideo.R;

public final class ItemShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shapeImage;

  @NonNull
  public final TextView titleText;

  private ItemShapeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shapeImage,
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
    // Inflating with attach false keeps root as the layout's top view, which bind needs; the
    // explicit addView then honours attachToParent.
    View root = inflater.inflate(R.layout.item_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break jumps past the return. id then still names the view not found; for
    // example, it is R.id.title_text if only shape_image was present.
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

      // Requires the root to be a ConstraintLayout; any other root type fails the cast.
      return new ItemShapeBinding((ConstraintLayout) rootView, shapeImage, titleText);
    }
    // The exception is thrown only after both lookups have had their chance, and it carries the
    // resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
