/*
 * Wraps the root of the adapter_graffiti_color_item layout and holds typed references to three
 * required children: one ImageView and two plain View children. Both inflate overloads end in
 * bind, which looks each child up by id and builds the object only when all of them are present,
 * so every instance has all fields non-null. Callers then read the public final fields directly,
 * and nothing changes after construction.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterGraffitiColorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageGraffitiColor;

  @NonNull
  public final View itemNormalView;

  @NonNull
  public final View itemSelectView;

  private AdapterGraffitiColorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageGraffitiColor, @NonNull View itemNormalView,
      @NonNull View itemSelectView) {
    this.rootView = rootView;
    this.imageGraffitiColor = imageGraffitiColor;
    this.itemNormalView = itemNormalView;
    this.itemSelectView = itemSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGraffitiColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGraffitiColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is left to the explicit addView below, so with attachToParent true the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.adapter_graffiti_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first child not found stops the chain. For example, if
   * image_graffiti_color is present but item_normal_view is absent, item_select_view is never
   * searched and the message names item_normal_view.
   */
  @NonNull
  public static AdapterGraffitiColorItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break leaves the block with id holding that view's id.
    int id;
    missingId: {
      id = R.id.image_graffiti_color;
      ImageView imageGraffitiColor = ViewBindings.findChildViewById(rootView, id);
      if (imageGraffitiColor == null) {
        break missingId;
      }

      id = R.id.item_normal_view;
      View itemNormalView = ViewBindings.findChildViewById(rootView, id);
      if (itemNormalView == null) {
        break missingId;
      }

      id = R.id.item_select_view;
      View itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new AdapterGraffitiColorItemBinding((RelativeLayout) rootView, imageGraffitiColor,
          itemNormalView, itemSelectView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
