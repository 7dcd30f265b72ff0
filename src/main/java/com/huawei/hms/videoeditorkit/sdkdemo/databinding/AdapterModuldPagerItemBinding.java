/*
 * Wraps one inflated adapter_moduld_pager_item layout and exposes its required child views as
 * final fields, so callers avoid repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each child by ID in a fixed order and fails fast on the
 * first one absent. The ConstraintLayout root doubles as contentLayout, so two fields refer to one
 * view, and no field changes after construction.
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

public final class AdapterModuldPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final LinearLayout llUseInfo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvUseInfo;

  /**
   * Private so that instances come only from bind, which has already rejected every null child
   * before calling this.
   */
  private AdapterModuldPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageFilterView imageView,
      @NonNull LinearLayout llUseInfo, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvPart, @NonNull TextView tvUse, @NonNull TextView tvUseInfo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.llUseInfo = llUseInfo;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPart = tvPart;
    this.tvUse = tvUse;
    this.tvUseInfo = tvUseInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterModuldPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterModuldPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build matching layout params,
    // while still returning the layout's own root rather than the parent; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.adapter_moduld_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterModuldPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view; the block only ends normally by returning.
    missingId: {
      // The root is cast rather than searched for, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageFilterView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_use_info;
      LinearLayout llUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUseInfo == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView tvPart = ViewBindings.findChildViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_use_info;
      TextView tvUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUseInfo == null) {
        break missingId;
      }

      return new AdapterModuldPagerItemBinding((ConstraintLayout) rootView, contentLayout, imageView,
          llUseInfo, tvDesc, tvName, tvPart, tvUse, tvUseInfo);
    }
    // Example: if tv_desc is absent, the lookups for tv_name and later are never run, and the
    // message ends with the resource name in package:id/tv_desc form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
