/*
 * Binds the item_material_menu layout, a LinearLayout holding an image view and a text view.
 * inflate builds the view tree and calls bind. bind finds both children by id in a fixed order and
 * passes them, with the root, to the constructor. If a view is absent, it throws a
 * NullPointerException with the resource name of the first view it cannot find.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelTextView;

public final class ItemMaterialMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardImageView rivStickImage;

  @NonNull
  public final SelTextView stvStickMine;

  public ItemMaterialMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CardImageView rivStickImage, @NonNull SelTextView stvStickMine) {
    this.rootView = rootView;
    this.rivStickImage = rivStickImage;
    this.stvStickMine = stvStickMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is a separate addView call that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_material_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If rivStickImage is missing, stvStickMine is never searched and the error names
    // riv_stick_image.
    missingId: {
      id = R.id.riv_stick_image;
      CardImageView rivStickImage = ViewBindings.findChildViewById(rootView, id);
      if (rivStickImage == null) {
        break missingId;
      }

      id = R.id.stv_stick_mine;
      SelTextView stvStickMine = ViewBindings.findChildViewById(rootView, id);
      if (stvStickMine == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new ItemMaterialMenuBinding((LinearLayout) rootView, rivStickImage, stvStickMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
