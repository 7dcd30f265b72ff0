/*
 * Exposes the image and auto-fitting title views of the item_id_photo_top layout through the
 * androidx data binding base class, and offers static ways to create the binding. Every inflate
 * overload ends in inflateInternal with that layout id, and both bind overloads end in the base
 * bind lookup. The overloads without a component argument supply DataBindingUtil's default
 * component. The constructor only stores the view references a subclass hands it.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.selnozo.R;

public abstract class ItemIdPhotoTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AutoFitTextView itemTitle;

  /**
   * The local field count goes straight to the base class, and both views must already be resolved
   * by the caller.
   */
  public ItemIdPhotoTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, AutoFitTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoTopBinding>inflateInternal(inflater, R.layout.item_id_photo_top, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The single-argument inflate lands here with a null parent and no attachment, so no container
    // supplies layout parameters and the caller must add the returned root itself.
    return ViewDataBinding.<ItemIdPhotoTopBinding>inflateInternal(inflater, R.layout.item_id_photo_top, null, false, component);
  }

  public static ItemIdPhotoTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoTopBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIdPhotoTopBinding)bind(component, view, R.layout.item_id_photo_top);
  }
}
