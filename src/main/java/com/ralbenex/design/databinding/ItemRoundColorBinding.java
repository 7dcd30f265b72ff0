/*
 * Wraps the item_round_color layout, whose only view is a RoundedImageView from the makeramen
 * library that is exposed both as root and as colorItem. inflate creates it detached, adds it to
 * the parent if asked and calls bind. bind checks for null, then casts.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.design.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRoundColorBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView colorItem;

  private ItemRoundColorBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView colorItem) {
    this.rootView = rootView;
    this.colorItem = colorItem;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoundColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the return value is the RoundedImageView itself; a
    // true attachToParent needs a non-null parent on the next line.
    View root = inflater.inflate(R.layout.item_round_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoundColorBinding bind(@NonNull View rootView) {
    // There is no id lookup to fail, so this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here; otherwise root and colorItem are the
    // same object.
    RoundedImageView colorItem = (RoundedImageView) rootView;

    return new ItemRoundColorBinding((RoundedImageView) rootView, colorItem);
  }
}
