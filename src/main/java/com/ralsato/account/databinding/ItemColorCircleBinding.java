/*
 * Holds the views of the item_color_circle layout: a ConstraintLayout root containing a
 * ShapeableImageView and a SelImageView. inflate creates the view tree and calls bind, which looks
 * up item_riv_color and then item_siv_sel under the root. It stops at the first one missing and
 * throws a NullPointerException with that id's resource name, so a holder exists only when both
 * children were found.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout R.layout.item_color_circle.
 */
public final class ItemColorCircleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView itemRivColor;

  @NonNull
  public final SelImageView itemSivSel;

  public ItemColorCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView itemRivColor, @NonNull SelImageView itemSivSel) {
    this.rootView = rootView;
    this.itemRivColor = itemRivColor;
    this.itemSivSel = itemSivSel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params come from the parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_color_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorCircleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id gets reported; if both children are absent, only
    // item_riv_color is named.
    missingId: {
      id = R.id.item_riv_color;
      ShapeableImageView itemRivColor = ViewBindings.findChildViewById(rootView, id);
      if (itemRivColor == null) {
        break missingId;
      }

      id = R.id.item_siv_sel;
      SelImageView itemSivSel = ViewBindings.findChildViewById(rootView, id);
      if (itemSivSel == null) {
        break missingId;
      }

      // Returns only after both lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemColorCircleBinding((ConstraintLayout) rootView, itemRivColor, itemSivSel);
    }
    // Reached only through a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
