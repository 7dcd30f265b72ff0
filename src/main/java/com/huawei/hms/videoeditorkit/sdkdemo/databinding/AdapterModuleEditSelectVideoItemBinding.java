/*
 * Holds the required child views of one inflated adapter_module_edit_select_video_item layout,
 * whose root is a ConstraintLayout. inflate creates the tree and passes it to bind. bind resolves
 * six children by ID in a fixed order, then either builds the binding or throws an exception
 * naming the first child it could not find. The root has no named field of its own and is reached
 * only through getRoot.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterModuleEditSelectVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemSelectView;

  @NonNull
  public final ImageFilterView ivMedia;

  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout replaceLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIndex;

  /**
   * Reachable only through bind, so every argument here has already been checked for null.
   */
  private AdapterModuleEditSelectVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemSelectView, @NonNull ImageFilterView ivMedia, @NonNull View maskView,
      @NonNull LinearLayout replaceLayout, @NonNull TextView tvDuration, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.itemSelectView = itemSelectView;
    this.ivMedia = ivMedia;
    this.maskView = maskView;
    this.replaceLayout = replaceLayout;
    this.tvDuration = tvDuration;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterModuleEditSelectVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterModuleEditSelectVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs; the
    // optional attach happens explicitly afterwards.
    View root = inflater.inflate(R.layout.adapter_module_edit_select_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterModuleEditSelectVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so leaving the block by break lets the code after it
    // report exactly which view was missing.
    missingId: {
      // Order matters for the error: if item_select_view and mask_view are both missing, only
      // item_select_view is reported.
      id = R.id.item_select_view;
      View itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageFilterView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.replace_layout;
      LinearLayout replaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceLayout == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root cast comes last here, so a root of the wrong type surfaces as ClassCastException
      // only when every ID is present.
      return new AdapterModuleEditSelectVideoItemBinding((ConstraintLayout) rootView, itemSelectView,
          ivMedia, maskView, replaceLayout, tvDuration, tvIndex);
    }
    // Turns the numeric ID into its resource name, such as package:id/tv_index, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
