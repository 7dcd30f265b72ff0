/*
 * Holds typed references to the views of the item_background_menu layout: a LinearLayout root
 * containing a CardImageView and a SelTextView. inflate creates the layout and passes it to bind,
 * which looks up each required child by id and throws if any one is absent.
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

public final class ItemBackgroundMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardImageView rivStickImage;

  @NonNull
  public final SelTextView stvStickMine;

  public ItemBackgroundMenuBinding(@NonNull LinearLayout rootView,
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
  public static ItemBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs, so attaching is done by hand; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_background_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so when a view is missing the break leaves id
    // naming that view for the error message.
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

      // The cast requires the given root to be a LinearLayout.
      return new ItemBackgroundMenuBinding((LinearLayout) rootView, rivStickImage, stvStickMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
