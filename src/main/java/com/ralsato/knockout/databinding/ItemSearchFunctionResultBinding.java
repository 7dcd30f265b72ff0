/*
 * Holds direct references to the views of the item_search_function_result layout: an image and two
 * SelTextView children under a ConstraintLayout root. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing view to bind. Both paths end in bind, which
 * looks up each child by id and builds the holder. A missing child stops the lookups and raises an
 * exception that names its resource id.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public final class ItemSearchFunctionResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the one root view and passes it in both places.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView rivItemImg;

  @NonNull
  public final SelTextView stvItemTitle;

  @NonNull
  public final SelTextView stvNew;

  public ItemSearchFunctionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView rivItemImg,
      @NonNull SelTextView stvItemTitle, @NonNull SelTextView stvNew) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.rivItemImg = rivItemImg;
    this.stvItemTitle = stvItemTitle;
    this.stvNew = stvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFunctionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFunctionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params for
    // it; attaching is then done by hand. With attachToParent true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_search_function_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFunctionResultBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException instead of the missing-id error.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // Each step stores its id before the lookup, so a break leaves id on the failing view. For
    // example, if the image is found but stv_item_title is not, the message names stv_item_title
    // and stv_new is never looked up.
    missingId: {
      id = R.id.riv_item_img;
      ImageView rivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (rivItemImg == null) {
        break missingId;
      }

      id = R.id.stv_item_title;
      SelTextView stvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvItemTitle == null) {
        break missingId;
      }

      id = R.id.stv_new;
      SelTextView stvNew = ViewBindings.findChildViewById(rootView, id);
      if (stvNew == null) {
        break missingId;
      }

      return new ItemSearchFunctionResultBinding((ConstraintLayout) rootView, clRoot, rivItemImg,
          stvItemTitle, stvNew);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
