/*
 * Declares the binding for the graft_item_mosaic layout. It exposes the main ImageView and a plain
 * View named viewMask and has no bindable variables. The static inflate and bind overloads all go
 * through ViewDataBinding with the graft_item_mosaic layout id and use DataBindingUtil's default
 * component when none is given.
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

import com.ralsato.graft.R;

public abstract class GraftItemMosaicBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivMain;

  /**
   * Typed as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewMask;

  public GraftItemMosaicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMain, View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMain = ivMain;
    this.viewMask = viewMask;
  }

  @NonNull
  public static GraftItemMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<GraftItemMosaicBinding>inflateInternal(inflater, R.layout.graft_item_mosaic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftItemMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemMosaicBinding>inflateInternal(inflater, R.layout.graft_item_mosaic, null, false, component);
  }

  public static GraftItemMosaicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemMosaicBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result to this type.
    return (GraftItemMosaicBinding)bind(component, view, R.layout.graft_item_mosaic);
  }
}
