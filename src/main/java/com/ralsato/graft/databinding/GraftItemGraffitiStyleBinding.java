/*
 * Binds the graffiti style item layout: a ConstraintLayout root with a SelImageView tag icon and a
 * CardImageView image. inflate creates the view without attaching, optionally adds it to the
 * parent and passes it to bind. bind looks up both children by id in order and builds the binding
 * only when both exist.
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

public final class GraftItemGraffitiStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelImageView itemTag;

  @NonNull
  public final CardImageView rivItemImg;

  public GraftItemGraffitiStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelImageView itemTag, @NonNull CardImageView rivItemImg) {
    this.rootView = rootView;
    this.itemTag = itemTag;
    this.rivItemImg = rivItemImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftItemGraffitiStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftItemGraffitiStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view the parent's layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.graft_item_graffiti_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftItemGraffitiStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the view just searched, so the
    // exception names the first missing one; if item_tag is absent, riv_item_img is never looked
    // up.
    missingId: {
      id = R.id.item_tag;
      SelImageView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.riv_item_img;
      CardImageView rivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (rivItemImg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new GraftItemGraffitiStyleBinding((ConstraintLayout) rootView, itemTag, rivItemImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
