/*
 * Provides typed access to one item in the add-image list layout, with an image view for the
 * picture and a delete ImageView. It also provides the factories for
 * R.layout.item_long_picture_add_image. The inflate overloads converge on the four-argument one,
 * which uses ViewDataBinding.inflateInternal. The bind overloads cast the result of the base bind
 * for a view already inflated from that layout.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

/**
 * Typed view holder for R.layout.item_long_picture_add_image.
 */
public abstract class ItemLordeVoAddImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Both fields are set only here, from slots 1 and 2 of the subclass's mapped array, in that
   * order.
   */
  protected ItemLordeVoAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView itemImage, ImageView ivDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.ivDelete = ivDelete;
  }

  /**
   * With a list as root and attachToRoot false, the item takes that parent's layout params but is
   * returned unattached, leaving the list to add it.
   */
  @NonNull
  public static ItemLordeVoAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLordeVoAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLordeVoAddImageBinding>inflateInternal(inflater, R.layout.item_long_picture_add_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLordeVoAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLordeVoAddImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLordeVoAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLordeVoAddImageBinding)bind(component, view, R.layout.item_long_picture_add_image);
  }
}
