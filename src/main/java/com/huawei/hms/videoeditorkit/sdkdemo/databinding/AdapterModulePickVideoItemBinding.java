/*
 * Binds one inflated adapter_module_pick_video_item layout to typed fields for its required views,
 * with a RelativeLayout at the root. The inflate overloads create the tree, and bind resolves the
 * children. bind casts the root first and exposes it as contentLayout, then finds six children by
 * ID in order. It returns a binding only if all of them exist and otherwise throws an exception
 * naming the first absent one.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterModulePickVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageFilterView ifFull;

  @NonNull
  public final ImageFilterView ivMedia;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHasImport;

  @NonNull
  public final TextView tvIndex;

  /**
   * Private; bind is the only caller and supplies non-null views for every parameter.
   */
  private AdapterModulePickVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageFilterView ifFull,
      @NonNull ImageFilterView ivMedia, @NonNull View maskView, @NonNull TextView tvDuration,
      @NonNull TextView tvHasImport, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ifFull = ifFull;
    this.ivMedia = ivMedia;
    this.maskView = maskView;
    this.tvDuration = tvDuration;
    this.tvHasImport = tvHasImport;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterModulePickVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterModulePickVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the item root itself, which bind casts to
    // RelativeLayout; attaching to the parent, when asked, is done on the next lines.
    View root = inflater.inflate(R.layout.adapter_module_pick_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterModulePickVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return to the error code, with id still set to the ID
    // that failed.
    missingId: {
      // Casting before any lookup means a root that is not a RelativeLayout fails with
      // ClassCastException even if every child ID exists.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Lookups run in this order and stop at the first null, so only one missing view is ever
      // reported.
      id = R.id.if_full;
      ImageFilterView ifFull = ViewBindings.findChildViewById(rootView, id);
      if (ifFull == null) {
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

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_has_import;
      TextView tvHasImport = ViewBindings.findChildViewById(rootView, id);
      if (tvHasImport == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Both the first and second arguments are the root view, cast as RelativeLayout.
      return new AdapterModulePickVideoItemBinding((RelativeLayout) rootView, contentLayout, ifFull,
          ivMedia, maskView, tvDuration, tvHasImport, tvIndex);
    }
    // Example: without tv_has_import, the search for tv_index never runs and the message carries
    // the resource name of tv_has_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
