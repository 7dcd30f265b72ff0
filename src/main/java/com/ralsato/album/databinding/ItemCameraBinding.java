/*
 * Declares the holder for the item_camera layout, exposing an ImageView, an AutoFitTextView and
 * one bindable DrawableTitleBean. Instances come from inflate, which inflates
 * R.layout.item_camera, or from bind on a view inflated from that layout. Overloads without a
 * component pass the data binding default component. The subclass supplies setBean, which stores
 * the bean and schedules a rebind, and getBean returns the stored value.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

import ui.bean.DrawableTitleBean;

public abstract class ItemCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final AutoFitTextView tvCameraTitle;

  /**
   * Stays null until setBean is called; getBean reads it.
   */
  @Bindable
  public DrawableTitleBean mBean;

  /**
   * The two views arrive already looked up and cast by the subclass.
   */
  public ItemCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCamera, AutoFitTextView tvCameraTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCamera = ivCamera;
    this.tvCameraTitle = tvCameraTitle;
  }

  public abstract void setBean(@Nullable DrawableTitleBean bean);

  @Nullable
  public DrawableTitleBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload, so both inflate paths use the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCameraBinding>inflateInternal(inflater, R.layout.item_camera, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no root and no attachment.
    return ViewDataBinding.<ItemCameraBinding>inflateInternal(inflater, R.layout.item_camera, null, false, component);
  }

  public static ItemCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding result to the camera item type.
    return (ItemCameraBinding)bind(component, view, R.layout.item_camera);
  }
}
