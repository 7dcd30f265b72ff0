/*
 * Abstract data-binding type for the item_picker_color layout that exposes its ColorListView as
 * colorList. Each overload without a component argument fetches DataBindingUtil's default
 * component and forwards to its deprecated twin. Those twins give the layout id to
 * ViewDataBinding.inflateInternal or to the library's bind, which builds the concrete binding
 * registered for that layout, and the result is cast to this type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.colorpicker.widget.ColorListView;

public abstract class ItemPickerColorBinding extends ViewDataBinding {
  @NonNull
  public final ColorListView colorList;

  public ItemPickerColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorListView colorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorList = colorList;
  }

  @NonNull
  public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged, so when it is true root is the parent the inflated
    // layout is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPickerColorBinding>inflateInternal(inflater, R.layout.item_picker_color, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout's top view gets no layout params from
    // a parent until the caller adds it somewhere.
    return ViewDataBinding.<ItemPickerColorBinding>inflateInternal(inflater, R.layout.item_picker_color, null, false, component);
  }

  public static ItemPickerColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPickerColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding the library creates for this layout id is a subclass of
    // this type.
    return (ItemPickerColorBinding)bind(component, view, R.layout.item_picker_color);
  }
}
