/*
 * Binds the item_id_photo_bottom_head layout and exposes its head name and custom size text views
 * as final fields. No bindable variable is declared, so the caller sets the views after inflating
 * through an inflate overload or wrapping an existing view with bind. Overloads that lack a
 * component argument forward DataBindingUtil's default component to the deprecated forms. Those
 * forms call ViewDataBinding's inflate or bind for this layout.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public abstract class ItemIdPhotoBottomHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView customSize;

  @NonNull
  public final TextView headName;

  public ItemIdPhotoBottomHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView customSize, TextView headName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customSize = customSize;
    this.headName = headName;
  }

  @NonNull
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new tree is attached to root only when attachToRoot is true; root may be null, and then
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomHeadBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomHeadBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom_head, null, false, component);
  }

  public static ItemIdPhotoBottomHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoBottomHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (ItemIdPhotoBottomHeadBinding)bind(component, view, R.layout.item_id_photo_bottom_head);
  }
}
