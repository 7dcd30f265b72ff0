/*
 * Gives typed, final access to the required views of one inflated adapter_module_select_video_item
 * layout rooted in a ConstraintLayout. inflate builds the tree and delegates to bind. bind
 * searches for six children by ID in a fixed order and builds the binding only after all are
 * found. The first absent ID ends the search and becomes the subject of the thrown exception.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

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

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterModuleSelectVideoItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot; cast from the view given to bind only after every child lookup has
   * passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final ImageView ivNoPathNormal;

  @NonNull
  public final ImageView ivNoPathSelect;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView tvDuration;

  /**
   * Private; only bind constructs instances, after confirming each view is non-null.
   */
  private AdapterModuleSelectVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivMedia, @NonNull ImageView ivNoPathNormal,
      @NonNull ImageView ivNoPathSelect, @NonNull View maskView, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivMedia = ivMedia;
    this.ivNoPathNormal = ivNoPathNormal;
    this.ivNoPathSelect = ivNoPathSelect;
    this.maskView = maskView;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterModuleSelectVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterModuleSelectVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root comes back for bind; when attachToParent is
    // true the root is added to the parent explicitly afterwards.
    View root = inflater.inflate(R.layout.adapter_module_select_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterModuleSelectVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this labeled block leaves the failing
    // ID for the message below.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // If iv_no_path_normal is missing, iv_no_path_select and the views after it are not searched
      // at all.
      id = R.id.iv_no_path_normal;
      ImageView ivNoPathNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNoPathNormal == null) {
        break missingId;
      }

      id = R.id.iv_no_path_select;
      ImageView ivNoPathSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNoPathSelect == null) {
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

      // The cast to ConstraintLayout happens here, after all lookups, so a wrong root type shows
      // up only once every child ID resolves.
      return new AdapterModuleSelectVideoItemBinding((ConstraintLayout) rootView, ivDelete, ivMedia,
          ivNoPathNormal, ivNoPathSelect, maskView, tvDuration);
    }
    // The resource name, in package:id/entry form, replaces the bare integer so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
