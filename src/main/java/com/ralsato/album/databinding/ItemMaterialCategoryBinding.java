/*
 * Binds the item_material_category layout, whose ShimmerConstraintLayout root holds an image view
 * and a text view. inflate builds the tree and hands it to bind, which finds both children by id.
 * If one is absent, bind throws a NullPointerException naming the first one missing. The binding
 * exposes the root twice, as rootView and as shimmerConstraintLayout, and both refer to the same
 * object.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;

public final class ItemMaterialCategoryBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final CardImageView rivStickImage;

  @NonNull
  public final ShimmerConstraintLayout shimmerConstraintLayout;

  @NonNull
  public final SelTextView stvStickMine;

  public ItemMaterialCategoryBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull CardImageView rivStickImage,
      @NonNull ShimmerConstraintLayout shimmerConstraintLayout, @NonNull SelTextView stvStickMine) {
    this.rootView = rootView;
    this.rivStickImage = rivStickImage;
    this.shimmerConstraintLayout = shimmerConstraintLayout;
    this.stvStickMine = stvStickMine;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_material_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so breaking out leaves it on the view that was not found.
    missingId: {
      id = R.id.riv_stick_image;
      CardImageView rivStickImage = ViewBindings.findChildViewById(rootView, id);
      if (rivStickImage == null) {
        break missingId;
      }

      // The shimmer layout is the root itself, so it needs no lookup and can never be missing; a
      // root of another type throws ClassCastException.
      ShimmerConstraintLayout shimmerConstraintLayout = (ShimmerConstraintLayout) rootView;

      id = R.id.stv_stick_mine;
      SelTextView stvStickMine = ViewBindings.findChildViewById(rootView, id);
      if (stvStickMine == null) {
        break missingId;
      }

      // Both root arguments are the same object, cast twice.
      return new ItemMaterialCategoryBinding((ShimmerConstraintLayout) rootView, rivStickImage,
          shimmerConstraintLayout, stvStickMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
