/*
 * Exposes the image and name views of R.layout.graft_item_change_picker_color as final fields and
 * supplies static inflate and bind factories. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms. Those call
 * ViewDataBinding.inflateInternal or the base bind with this layout id. No bindable variable is
 * declared.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.R;

public abstract class GraftItemChangePickerColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoFitTextView name;

  /**
   * The concrete subclass passes 0 for _localFieldCount because it observes no fields.
   */
  public GraftItemChangePickerColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, AutoFitTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload, so the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false yield a detached view.
    return ViewDataBinding.<GraftItemChangePickerColorBinding>inflateInternal(inflater, R.layout.graft_item_change_picker_color, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemChangePickerColorBinding>inflateInternal(inflater, R.layout.graft_item_change_picker_color, root, attachToRoot, component);
  }

  public static GraftItemChangePickerColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemChangePickerColorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the result is cast to this type.
    return (GraftItemChangePickerColorBinding)bind(component, view, R.layout.graft_item_change_picker_color);
  }
}
