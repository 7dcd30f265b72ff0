/*
 * Binds the item_fun_template_item layout without data binding: inflate builds the view tree and
 * bind finds the down image, the re image and the up image under the root, whose
 * CardConstraintLayout doubles as the item root. A child that is missing ends in a
 * NullPointerException naming its resource id.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.funindividuation.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFunTemplateItemBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootLayout;

  @NonNull
  public final CardConstraintLayout itemRoot;

  @NonNull
  public final ShapeableImageView downImage;

  @NonNull
  public final ImageView reImage;

  @NonNull
  public final ShapeableImageView upImage;

  public ItemFunTemplateItemBinding(@NonNull CardConstraintLayout rootView,
      @NonNull CardConstraintLayout itemTemplateRoot, @NonNull ShapeableImageView ivDown,
      @NonNull ImageView ivRe, @NonNull ShapeableImageView ivUp) {
    this.rootLayout = rootView;
    this.itemRoot = itemTemplateRoot;
    this.downImage = ivDown;
    this.reImage = ivRe;
    this.upImage = ivUp;
  }

  @Override
  @NonNull
  public CardConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemFunTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind expects;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_fun_template_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunTemplateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as itemRoot, so rootLayout and itemRoot always refer to the same view;
      // the cast fails with ClassCastException before any child lookup if the root is not a
      // CardConstraintLayout.
      CardConstraintLayout itemTemplateRoot = (CardConstraintLayout) rootView;

      // Lookups run in the order iv_down, iv_re, iv_up; id is set before each, so the first one
      // that returns null decides which name the exception carries.
      id = R.id.iv_down;
      ShapeableImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_re;
      ImageView ivRe = ViewBindings.findChildViewById(rootView, id);
      if (ivRe == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ShapeableImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      return new ItemFunTemplateItemBinding((CardConstraintLayout) rootView, itemTemplateRoot,
          ivDown, ivRe, ivUp);
    }
    // getResourceName converts the id left by the failing step into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
