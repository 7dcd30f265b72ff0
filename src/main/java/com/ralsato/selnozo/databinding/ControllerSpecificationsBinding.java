/*
 * Declares the single RecyclerView handle for the controller_specifications layout, together with
 * inflate and bind entry points. Each inflate overload reaches ViewDataBinding.inflateInternal
 * with R.layout.controller_specifications, and each bind overload casts bind(component, view,
 * layoutId) for the same layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.selnozo.R;

public abstract class ControllerSpecificationsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView specificationsList;

  /**
   * Receives the list already found in the inflated tree and only stores it. Its adapter and
   * layout manager are left to callers.
   */
  public ControllerSpecificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView specificationsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.specificationsList = specificationsList;
  }

  @NonNull
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControllerSpecificationsBinding>inflateInternal(inflater, R.layout.controller_specifications, root, attachToRoot, component);
  }

  @NonNull
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ControllerSpecificationsBinding>inflateInternal(inflater, R.layout.controller_specifications, null, false, component);
  }

  public static ControllerSpecificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
  */
  @Deprecated
  public static ControllerSpecificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from controller_specifications.
    return (ControllerSpecificationsBinding)bind(component, view, R.layout.controller_specifications);
  }
}
