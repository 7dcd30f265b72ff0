/*
 * Gives typed access to the item_rv_tutorial layout: a root ConstraintLayout plus a FrameLayout,
 * an ImageView, a ProgressBar, a SelTextView and an AutoFitTextView. Both inflate overloads end in
 * bind. bind resolves the five children in a fixed order and either returns a complete binding or
 * throws, so no field of a returned binding is null.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;

public final class ItemRvTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout flTutorialGif;

  @NonNull
  public final ImageView ivFgItemGif;

  /**
   * The field holds a ProgressBar, found by bind under the iv_play id.
   */
  @NonNull
  public final ProgressBar ivPlay;

  @NonNull
  public final SelTextView stvFgGifTitle;

  @NonNull
  public final AutoFitTextView stvGifDescription;

  public ItemRvTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTutorialGif, @NonNull ImageView ivFgItemGif,
      @NonNull ProgressBar ivPlay, @NonNull SelTextView stvFgGifTitle,
      @NonNull AutoFitTextView stvGifDescription) {
    this.root = rootView;
    this.flTutorialGif = flTutorialGif;
    this.ivFgItemGif = ivFgItemGif;
    this.ivPlay = ivPlay;
    this.stvFgGifTitle = stvFgGifTitle;
    this.stvGifDescription = stvGifDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRvTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then attaches manually. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_rv_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvTutorialBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still holding that child's id. The lookup order
    // decides which id is reported: if both fl_tutorial_gif and iv_play are absent, the error
    // names fl_tutorial_gif.
    missingId: {
      id = R.id.fl_tutorial_gif;
      FrameLayout flTutorialGif = ViewBindings.findChildViewById(rootView, id);
      if (flTutorialGif == null) {
        break missingId;
      }

      id = R.id.iv_fg_item_gif;
      ImageView ivFgItemGif = ViewBindings.findChildViewById(rootView, id);
      if (ivFgItemGif == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ProgressBar ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.stv_fg_gif_title;
      SelTextView stvFgGifTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvFgGifTitle == null) {
        break missingId;
      }

      id = R.id.stv_gif_description;
      AutoFitTextView stvGifDescription = ViewBindings.findChildViewById(rootView, id);
      if (stvGifDescription == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemRvTutorialBinding((ConstraintLayout) rootView, flTutorialGif, ivFgItemGif,
          ivPlay, stvFgGifTitle, stvGifDescription);
    }
    // getResourceName returns the package:type/entry form, so the message reads like
    // package:id/stv_fg_gif_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
