/*
 * Binds the photo_edit_item_crop layout, which has a RatioImageView and an AutoFitTextView, for
 * callers that inflate it or wrap a view that is already inflated. All inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.photo_edit_item_crop, using the default component
 * unless one is passed. bind does the same for an existing view and casts the result. The two
 * views are set once in the constructor.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.graft.R;

public abstract class PhotoEditItemCropBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView itemImage;

  @NonNull
  public final AutoFitTextView itemText;

  /**
   * rivItemImg is stored as itemImage and rivItemText as itemText; both fields are final, so they
   * keep these views.
   */
  public PhotoEditItemCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView rivItemImg, AutoFitTextView rivItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = rivItemImg;
    this.itemText = rivItemText;
  }

  @NonNull
  public static PhotoEditItemCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoEditItemCropBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add the returned root, for example into a list
    // item container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoEditItemCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhotoEditItemCropBinding>inflateInternal(inflater, R.layout.photo_edit_item_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PhotoEditItemCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PhotoEditItemCropBinding>inflateInternal(inflater, R.layout.photo_edit_item_crop, null, false, component);
  }

  public static PhotoEditItemCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoEditItemCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given R.layout.photo_edit_item_crop, and the returned binding is cast to
    // this type.
    return (PhotoEditItemCropBinding)bind(component, view, R.layout.photo_edit_item_crop);
  }
}
