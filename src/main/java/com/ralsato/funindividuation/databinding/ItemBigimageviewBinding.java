/*
 * Wraps the item_bigimageview layout, whose root is itself a BigImageView, so rootView and
 * bigImage refer to the same object. inflate always inflates without attaching, adds the view to
 * the parent itself when asked, and then hands the view to bind.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.piasy.biv.view.BigImageView;
import com.ralsato.funindividuation.R;

public final class ItemBigimageviewBinding implements ViewBinding {
  @NonNull
  public final BigImageView rootView;

  @NonNull
  public final BigImageView bigImage;

  public ItemBigimageviewBinding(@NonNull BigImageView rootView, @NonNull BigImageView bigImage) {
    this.rootView = rootView;
    this.bigImage = bigImage;
  }

  @Override
  @NonNull
  public BigImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigimageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigimageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bigimageview, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigimageviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view. The cast fails if the view passed in is not a BigImageView.
    BigImageView bigImage = (BigImageView) rootView;

    return new ItemBigimageviewBinding((BigImageView) rootView, bigImage);
  }
}
