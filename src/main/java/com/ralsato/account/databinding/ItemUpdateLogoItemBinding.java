/*
 * Holds the views of the item_update_logo_item layout: a ConstraintLayout root holding a
 * ShapeableImageView for the logo and an ImageView for the selection mark. inflate builds the tree
 * and calls bind, which looks up iv_logo and then iv_select. A holder is returned only when both
 * are found; otherwise bind throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout R.layout.item_update_logo_item.
 */
public final class ItemUpdateLogoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ImageView ivSelect;

  public ItemUpdateLogoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivLogo, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateLogoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateLogoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_update_logo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateLogoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first; for example, if only iv_select is absent, the break leaves
    // id set to iv_select and that name is reported.
    missingId: {
      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemUpdateLogoItemBinding((ConstraintLayout) rootView, ivLogo, ivSelect);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
