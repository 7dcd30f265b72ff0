/*
 * Plain view binding for R.layout.graft_item_color_circle. inflate creates the layout, and bind
 * looks up the two child views by id and wraps them with the root ConstraintLayout. bind throws a
 * NullPointerException naming the first id it cannot find, so a caller gets either both views or
 * an exception.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public final class GraftItemColorCircleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardImageView itemRivColor;

  @NonNull
  public final SelImageView itemSivSel;

  public GraftItemColorCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardImageView itemRivColor, @NonNull SelImageView itemSivSel) {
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
  public static GraftItemColorCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftItemColorCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params; the view is then added by hand.
    View root = inflater.inflate(R.layout.graft_item_color_circle, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftItemColorCircleBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id, so
    // the message below names the first view not found.
    missingId: {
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

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new GraftItemColorCircleBinding((ConstraintLayout) rootView, itemRivColor,
          itemSivSel);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
