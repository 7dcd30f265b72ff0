/*
 * Binds the item_id_photo_bottom_content layout and exposes its root ConstraintLayout and its
 * title and size text views as final fields. It declares no bindable variable, so callers fill the
 * text views themselves. They get an instance from an inflate overload or by calling bind on an
 * existing view. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated forms, which do the work.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public abstract class ItemIdPhotoBottomContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView itemSize;

  @NonNull
  public final TextView itemTitle;

  public ItemIdPhotoBottomContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, TextView itemSize, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes the root view itself here, so contentLayout and getRoot refer to the
    // same ConstraintLayout.
    this.contentLayout = clRoot;
    this.itemSize = itemSize;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemIdPhotoBottomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBottomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomContentBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoBottomContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBottomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so no layout params from a container are applied
    // to the new root.
    return ViewDataBinding.<ItemIdPhotoBottomContentBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom_content, null, false, component);
  }

  public static ItemIdPhotoBottomContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoBottomContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIdPhotoBottomContentBinding)bind(component, view, R.layout.item_id_photo_bottom_content);
  }
}
