/*
 * Gives typed access to the six views of the adapter_add_canvas_header layout. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up every required child by
 * id before calling the private constructor, so an instance never holds a partial set of views. If
 * any id is absent, bind throws instead of returning.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddCanvasHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemAddImageNormalBg;

  @NonNull
  public final View itemAddImageSelectView;

  @NonNull
  public final ImageView itemAddView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageDelete;

  @NonNull
  public final RelativeLayout rlAdd;

  private AdapterAddCanvasHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View itemAddImageNormalBg, @NonNull View itemAddImageSelectView,
      @NonNull ImageView itemAddView, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageDelete, @NonNull RelativeLayout rlAdd) {
    this.rootView = rootView;
    this.itemAddImageNormalBg = itemAddImageNormalBg;
    this.itemAddImageSelectView = itemAddImageSelectView;
    this.itemAddView = itemAddView;
    this.itemImage = itemImage;
    this.itemImageDelete = itemImageDelete;
    this.rlAdd = rlAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddCanvasHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddCanvasHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout params and returns the inflated root,
    // which bind needs; attaching happens by hand below.
    View root = inflater.inflate(R.layout.adapter_add_canvas_header, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddCanvasHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw below with id still naming that view; if
    // item_add_view and item_image were both absent, the message would name item_add_view, which
    // is checked first.
    missingId: {
      id = R.id.item_add_image_normal_bg;
      View itemAddImageNormalBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAddImageNormalBg == null) {
        break missingId;
      }

      id = R.id.item_add_image_select_view;
      View itemAddImageSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddImageSelectView == null) {
        break missingId;
      }

      id = R.id.item_add_view;
      ImageView itemAddView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddView == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_delete;
      ImageView itemImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemImageDelete == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterAddCanvasHeaderBinding((LinearLayout) rootView, itemAddImageNormalBg,
          itemAddImageSelectView, itemAddView, itemImage, itemImageDelete, rlAdd);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
