/*
 * Holds the views of the item_color_circle layout: a ConstraintLayout root with a name text, a
 * color image and a selection image. inflate creates the tree and passes it to bind. bind looks up
 * each child by ID and either returns a holder or throws with the name of the first ID it could
 * not find.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;

public final class ItemColorCircleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutoFitTextView itemAftName;

  @NonNull
  public final CardImageView itemRivColor;

  @NonNull
  public final SelImageView itemSivSel;

  public ItemColorCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoFitTextView itemAftName, @NonNull CardImageView itemRivColor,
      @NonNull SelImageView itemSivSel) {
    this.rootView = rootView;
    this.itemAftName = itemAftName;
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
    // Passing parent supplies layout params while false defers attaching; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_color_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorCircleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it still holds the ID that failed. Lookups
    // run in order, so if item_aft_name exists but item_riv_color does not, the message names
    // item_riv_color and item_siv_sel is never searched.
    missingId: {
      id = R.id.item_aft_name;
      AutoFitTextView itemAftName = ViewBindings.findChildViewById(rootView, id);
      if (itemAftName == null) {
        break missingId;
      }

      id = R.id.item_riv_color;
      CardImageView itemRivColor = ViewBindings.findChildViewById(rootView, id);
      if (itemRivColor == null) {
        break missingId;
      }

      id = R.id.item_siv_sel;
      SelImageView itemSivSel = ViewBindings.findChildViewById(rootView, id);
      if (itemSivSel == null) {
        break missingId;
      }

      return new ItemColorCircleBinding((ConstraintLayout) rootView, itemAftName, itemRivColor,
          itemSivSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
