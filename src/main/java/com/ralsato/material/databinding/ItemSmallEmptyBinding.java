/*
 * Binds the item_small_empty layout, whose root is a ConstraintLayout holding an ImageView and a
 * TextView, to typed fields. Both inflate overloads inflate the views without attaching them and
 * then hand the root to bind. bind looks up each child by id and throws if one is absent, and a
 * root that is not a ConstraintLayout fails at the cast.
 */
package com.ralsato.material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.material.R;

public final class ItemSmallEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineEmpty;

  @NonNull
  public final TextView stvMineEmpty;

  public ItemSmallEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMineEmpty,
      @NonNull TextView stvMineEmpty) {
    this.rootView = rootView;
    this.ivMineEmpty = ivMineEmpty;
    this.stvMineEmpty = stvMineEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params. Attachment happens through addView, so
   * attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static ItemSmallEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_small_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up iv_mine_empty, then stv_mine_empty, among rootView's descendants. id keeps the last
   * id tried, so the error names the view that was missing.
   */
  @NonNull
  public static ItemSmallEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_mine_empty;
      ImageView ivMineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivMineEmpty == null) {
        break missingId;
      }

      id = R.id.stv_mine_empty;
      TextView stvMineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stvMineEmpty == null) {
        break missingId;
      }

      return new ItemSmallEmptyBinding((ConstraintLayout) rootView, ivMineEmpty, stvMineEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
