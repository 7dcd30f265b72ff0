/*
 * Binds the item_green_video_bg layout, keeping its ConstraintLayout root and two ImageViews,
 * item_img and item_lock. Inflation always passes through bind, which looks up both children by
 * ID. If a child is absent, bind throws a NullPointerException naming the first absent one.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.editvideo.R;

public final class ItemGreenVideoBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final ImageView itemLock;

  private ItemGreenVideoBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImg, @NonNull ImageView itemLock) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemLock = itemLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGreenVideoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGreenVideoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so root is the layout's own top view. Attaching,
    // when asked for, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_green_video_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGreenVideoBgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first failure breaks out. id then identifies exactly
    // which view is absent.
    missingId: {
      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_lock;
      ImageView itemLock = ViewBindings.findChildViewById(rootView, id);
      if (itemLock == null) {
        break missingId;
      }

      // Succeeds only when both children were found and the root really is a ConstraintLayout.
      return new ItemGreenVideoBgBinding((ConstraintLayout) rootView, itemImg, itemLock);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message reads
    // as a resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
