/*
 * Keeps typed references to the item_whiten_color_circle layout: two CardImageViews under a
 * ConstraintLayout root. inflate creates the tree, and bind resolves both children in order,
 * throwing with the first missing id's name, so the constructor only ever receives found views.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.card.CardImageView;

public final class ItemWhitenColorCircleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by item_riv_color. It shares the CardImageView type with itemSivSel but is a
   * distinct child.
   */
  @NonNull
  public final CardImageView itemRivColor;

  @NonNull
  public final CardImageView itemSivSel;

  public ItemWhitenColorCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardImageView itemRivColor, @NonNull CardImageView itemSivSel) {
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
  public static ItemWhitenColorCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhitenColorCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_whiten_color_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhitenColorCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_riv_color;
      CardImageView itemRivColor = ViewBindings.findChildViewById(rootView, id);
      if (itemRivColor == null) {
        break missingId;
      }

      // Reached only if item_riv_color was found. A failure here reports item_siv_sel, because id
      // was reassigned just above.
      id = R.id.item_siv_sel;
      CardImageView itemSivSel = ViewBindings.findChildViewById(rootView, id);
      if (itemSivSel == null) {
        break missingId;
      }

      return new ItemWhitenColorCircleBinding((ConstraintLayout) rootView, itemRivColor,
          itemSivSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
