/*
 * Holds references to the cover image of the item_template1 layout and to its
 * ShimmerConstraintLayout root. Both inflate overloads inflate the layout and end in bind, which
 * looks up the cover by id and throws with its resource name if it is missing. The root appears
 * twice, as rootView and itemTemplateRoot, both set to the same object.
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

public final class ItemTemplate1Binding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView itemTemplateCover;

  /**
   * Refers to the same view as rootView: bind casts the root once and passes it for both.
   */
  @NonNull
  public final ShimmerConstraintLayout itemTemplateRoot;

  public ItemTemplate1Binding(@NonNull ShimmerConstraintLayout rootView,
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
  public static ItemTemplate1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplate1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_template1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplate1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is the only child looked up, so it is the only id the missing-view message can
      // name.
      id = R.id.item_template_cover;
      ShapeableImageView itemTemplateCover = ViewBindings.findChildViewById(rootView, id);
      if (itemTemplateCover == null) {
        break missingId;
      }

      // This cast runs after the lookup, so a root that is not a ShimmerConstraintLayout fails
      // here with ClassCastException.
      ShimmerConstraintLayout itemTemplateRoot = (ShimmerConstraintLayout) rootView;

      return new ItemTemplate1Binding((ShimmerConstraintLayout) rootView, itemTemplateCover,
          itemTemplateRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
