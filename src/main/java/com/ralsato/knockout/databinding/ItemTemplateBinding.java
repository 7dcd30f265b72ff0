/*
 * Holds references to the cover image of the item_template layout and its ShimmerConstraintLayout
 * root, with the root stored as both rootView and itemTemplateRoot. The inflate overloads inflate
 * the layout and pass the root to bind, which also accepts a view inflated elsewhere. bind finds
 * the cover by id or throws with its resource name.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.knockout.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView itemTemplateCover;

  /**
   * Same object as rootView; bind passes the one root view for both fields.
   */
  @NonNull
  public final ShimmerConstraintLayout itemTemplateRoot;

  public ItemTemplateBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull ShapeableImageView itemTemplateCover,
      @NonNull ShimmerConstraintLayout itemTemplateRoot) {
    this.rootView = rootView;
    this.itemTemplateCover = itemTemplateCover;
    this.itemTemplateRoot = itemTemplateRoot;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params even when not attaching; if attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the cover is missing, the break leaves id on R.id.item_template_cover, and that name
      // goes into the exception.
      id = R.id.item_template_cover;
      ShapeableImageView itemTemplateCover = ViewBindings.findChildViewById(rootView, id);
      if (itemTemplateCover == null) {
        break missingId;
      }

      // Cast after the lookup, so a root of another type throws ClassCastException rather than the
      // missing-view error.
      ShimmerConstraintLayout itemTemplateRoot = (ShimmerConstraintLayout) rootView;

      return new ItemTemplateBinding((ShimmerConstraintLayout) rootView, itemTemplateCover,
          itemTemplateRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
