/*
 * Wraps one inflated video-picker grid item, with references to its media image, mask, duration
 * text, import label and index views. The inflate overloads inflate the item layout and hand the
 * root to bind. bind takes the content layout as the root itself and looks up the six other
 * children by id in a fixed order. A missing child raises a NullPointerException naming the first
 * absent id, so no binding is built with a missing reference.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterPickVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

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

  @NonNull
  public final LinearLayout tvIndexLayout;

  private AdapterPickVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageFilterView ivMedia,
      @NonNull View maskView, @NonNull TextView tvDuration, @NonNull TextView tvHasImport,
      @NonNull TextView tvIndex, @NonNull LinearLayout tvIndexLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivMedia = ivMedia;
    this.maskView = maskView;
    this.tvDuration = tvDuration;
    this.tvHasImport = tvHasImport;
    this.tvIndex = tvIndex;
    this.tvIndexLayout = tvIndexLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPickVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPickVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the item root rather than the parent; if
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.adapter_pick_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * contentLayout is the root cast to RelativeLayout rather than found by id, so a root of another
   * type fails with a ClassCastException before any lookup, and contentLayout and rootView point
   * to the same view.
   */
  @NonNull
  public static AdapterPickVideoItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id;
    // Each lookup first stores its id, so after a break id names the first absent view. For
    // example, with tv_has_import missing, iv_media, mask_view and tv_duration resolve, and the
    // message names tv_has_import.
    missingId: {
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

      // tv_index_layout is typed as a LinearLayout and tv_index as a TextView, so the layout's id
      // assignments must keep those view types.
      id = R.id.tv_index_layout;
      LinearLayout tvIndexLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new AdapterPickVideoItemBinding((RelativeLayout) rootView, contentLayout, ivMedia,
          maskView, tvDuration, tvHasImport, tvIndex, tvIndexLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
