/*
 * Binds the beauty preview item layout: a LinearLayout root containing a name TextView and a panel
 * FrameLayout. Both inflate overloads pass the inflated root to bind, which requires both children
 * by id. bind then exposes the root a second time as itemBeautyRoot, so that field and getRoot
 * refer to the same object.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ItemPreviewBeautyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBeautyName;

  @NonNull
  public final FrameLayout itemBeautyPanel;

  @NonNull
  public final LinearLayout itemBeautyRoot;

  private ItemPreviewBeautyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBeautyName, @NonNull FrameLayout itemBeautyPanel,
      @NonNull LinearLayout itemBeautyRoot) {
    this.rootView = rootView;
    this.itemBeautyName = itemBeautyName;
    this.itemBeautyPanel = itemBeautyPanel;
    this.itemBeautyRoot = itemBeautyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewBeautyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBeautyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_preview_beauty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBeautyViewBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id, which is reported below.
    int id;
    // The name is looked up first, then the panel. If only the panel is missing, id holds
    // item_beauty_panel at the break, and that is the name reported.
    missingId: {
      id = R.id.item_beauty_name;
      TextView itemBeautyName = ViewBindings.findChildViewById(rootView, id);
      if (itemBeautyName == null) {
        break missingId;
      }

      id = R.id.item_beauty_panel;
      FrameLayout itemBeautyPanel = ViewBindings.findChildViewById(rootView, id);
      if (itemBeautyPanel == null) {
        break missingId;
      }

      // The root cast happens after both lookups. A missing child is therefore reported before a
      // non-LinearLayout root would raise ClassCastException.
      LinearLayout itemBeautyRoot = (LinearLayout) rootView;

      return new ItemPreviewBeautyViewBinding((LinearLayout) rootView, itemBeautyName,
          itemBeautyPanel, itemBeautyRoot);
    }
    // This is reached only when a lookup returned null; the numeric id left in place becomes a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
