/*
 * Binds the adapter_graffiti_stoke_item layout by locating two ImageView children by id and
 * keeping them, with the RelativeLayout root, in final fields. inflate delegates to bind, so both
 * ways of creating the object apply the same all-or-nothing check and produce an object whose
 * fields are all non-null.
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

public final class AdapterGraffitiStokeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemNormalView;

  @NonNull
  public final ImageView itemSelectView;

  private AdapterGraffitiStokeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemNormalView, @NonNull ImageView itemSelectView) {
    this.rootView = rootView;
    this.itemNormalView = itemNormalView;
    this.itemSelectView = itemSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGraffitiStokeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGraffitiStokeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. The flag is honoured by the addView call below
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_graffiti_stoke_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both children must be ImageViews here, while the colour-item layout uses plain Views under the
   * same two ids. Lookups are scoped to this rootView, so the shared id names do not mix the
   * layouts.
   */
  @NonNull
  public static AdapterGraffitiStokeItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break leaves the block with id holding that view's id.
    int id;
    missingId: {
      id = R.id.item_normal_view;
      ImageView itemNormalView = ViewBindings.findChildViewById(rootView, id);
      if (itemNormalView == null) {
        break missingId;
      }

      id = R.id.item_select_view;
      ImageView itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      return new AdapterGraffitiStokeItemBinding((RelativeLayout) rootView, itemNormalView,
          itemSelectView);
    }
    // This point is reached only through break, so id holds the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
