/*
 * Gives typed access to the single ImageView of the item_paging_camera layout and offers static
 * factories that inflate that layout or bind an already inflated view. Every factory overload
 * funnels into ViewDataBinding.inflateInternal or bind with R.layout.item_paging_camera. Overloads
 * called without a component pass DataBindingUtil's default one. The concrete subclass fills in
 * cameraImage through the constructor.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public abstract class ItemPagingCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cameraImage;

  /**
   * Receives the image view that the subclass has already looked up and stores it as cameraImage.
   * The local field count is forwarded unchanged to ViewDataBinding.
   */
  public ItemPagingCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraImage = ivCamera;
  }

  @NonNull
  public static ItemPagingCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPagingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it to
    // a container itself.
    return ViewDataBinding.<ItemPagingCameraBinding>inflateInternal(inflater, R.layout.item_paging_camera, null, false, component);
  }

  @NonNull
  public static ItemPagingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPagingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPagingCameraBinding>inflateInternal(inflater, R.layout.item_paging_camera, root, attachToRoot, component);
  }

  public static ItemPagingCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPagingCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_paging_camera.
    return (ItemPagingCameraBinding)bind(component, view, R.layout.item_paging_camera);
  }
}
