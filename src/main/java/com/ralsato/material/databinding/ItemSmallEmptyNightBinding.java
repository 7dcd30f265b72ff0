/*
 * Binds the item_small_empty_night layout: a ConstraintLayout root with an ImageView and a
 * TextView under the same ids ItemSmallEmptyBinding uses, iv_mine_empty and stv_mine_empty.
 * inflate creates the view tree detached and passes it to bind. bind resolves the two children in
 * that order and throws a NullPointerException naming the first id it cannot find.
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

public final class ItemSmallEmptyNightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineEmpty;

  @NonNull
  public final TextView stvMineEmpty;

  public ItemSmallEmptyNightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMineEmpty, @NonNull TextView stvMineEmpty) {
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
  public static ItemSmallEmptyNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater takes layout params from parent without attaching. addView then
   * attaches only on request, and that needs a non-null parent.
   */
  @NonNull
  public static ItemSmallEmptyNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_small_empty_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallEmptyNightBinding bind(@NonNull View rootView) {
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

      return new ItemSmallEmptyNightBinding((ConstraintLayout) rootView, ivMineEmpty, stvMineEmpty);
    }
    // getResourceName turns the failing numeric id into its full resource name, such as one ending
    // in id/stv_mine_empty, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
