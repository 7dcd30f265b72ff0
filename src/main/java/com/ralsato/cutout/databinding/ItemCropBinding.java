/*
 * Abstract data-binding holder for the item_crop layout, exposing its ratio image and auto-fit
 * text. Static bind and inflate calls forward to ViewDataBinding with R.layout.item_crop, filling
 * in DataBindingUtil.getDefaultComponent() when no component is given. A concrete subclass builds
 * the instance.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.cutout.R;

public abstract class ItemCropBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView rivItemImg;

  @NonNull
  public final AutoFitTextView rivItemText;

  public ItemCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView rivItemImg, AutoFitTextView rivItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivItemImg = rivItemImg;
    this.rivItemText = rivItemText;
  }

  public static ItemCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding from the layout id given, so the cast only succeeds for views
    // inflated from item_crop.
    return (ItemCropBinding)bind(component, view, R.layout.item_crop);
  }

  @NonNull
  public static ItemCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when root is non-null and attachToRoot is true; a null root
    // also leaves it without layout params from a parent.
    return (ItemCropBinding)inflateInternal(inflater, R.layout.item_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemCropBinding)inflateInternal(inflater, R.layout.item_crop, null, false, component);
  }
}
