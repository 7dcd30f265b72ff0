/*
 * Binds the item_sticker_mine_empty layout, which has a ConstraintLayout root and a single
 * required ImageView under iv_mine_empty. inflate creates the view unattached, adds it to parent
 * when asked, and returns bind's result.
 */
package com.ralsato.material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.material.R;

public final class ItemStickerMineEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineEmpty;

  public ItemStickerMineEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMineEmpty) {
    this.rootView = rootView;
    this.ivMineEmpty = ivMineEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerMineEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false still uses parent for layout params. Because attachment is a
   * manual addView, a null parent with attachToParent true throws.
   */
  @NonNull
  public static ItemStickerMineEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sticker_mine_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one child to check, the labeled block exits at most once. A missing iv_mine_empty
   * becomes a NullPointerException with its resource name, and a root that is not a
   * ConstraintLayout fails the cast.
   */
  @NonNull
  public static ItemStickerMineEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_mine_empty;
      ImageView ivMineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivMineEmpty == null) {
        break missingId;
      }

      return new ItemStickerMineEmptyBinding((ConstraintLayout) rootView, ivMineEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
