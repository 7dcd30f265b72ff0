/*
 * Binds the item_sticker_loading layout, a ConstraintLayout root holding a TextView under load_tag
 * and a SpinKitView progress indicator under spin_kit. inflate builds the views without attaching
 * them, adds them to the parent only when asked, and returns bind's result. bind checks load_tag
 * first, then spin_kit, and throws a NullPointerException carrying the resource name of whichever
 * is absent.
 */
package com.ralsato.material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.material.R;

public final class ItemStickerLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView loadTag;

  @NonNull
  public final SpinKitView spinKit;

  public ItemStickerLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadTag,
      @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.loadTag = loadTag;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ItemStickerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sticker_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView itself must be a ConstraintLayout. Otherwise the cast in the return fails, even when
   * both children are found.
   */
  @NonNull
  public static ItemStickerLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.load_tag;
      TextView loadTag = ViewBindings.findChildViewById(rootView, id);
      if (loadTag == null) {
        break missingId;
      }

      // This point is reached only when load_tag was found, so a failure here reports spin_kit.
      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      return new ItemStickerLoadingBinding((ConstraintLayout) rootView, loadTag, spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
