/*
 * Plain view binding for the empty "mine" sticker item. inflate builds the view with the parent's
 * layout parameters. bind looks up the single image view by id and wraps it together with the
 * root. A missing view ends in an exception that names the id.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;

public final class ItemStickerMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineEmpty;

  public ItemStickerMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMineEmpty) {
    this.rootView = rootView;
    this.ivMineEmpty = ivMineEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters.
    // Attaching is then done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sticker_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerMineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early when the view is absent and falls through to the error path
    // with id still set, so the message can name the missing resource.
    missingId: {
      id = R.id.iv_mine_empty;
      ImageView ivMineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivMineEmpty == null) {
        break missingId;
      }

      return new ItemStickerMineBinding((ConstraintLayout) rootView, ivMineEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
