/*
 * Declares the typed holder for the collage_function_stubs layout, with five ViewStubProxy fields
 * for the background color, border, edit, image selector and layout panels. A proxy stands in for
 * a ViewStub until the stub is inflated. After that it also gives access to the inflated view and
 * its binding. The fields are fixed once in the constructor. The static bind and inflate overloads
 * pass this layout's id to the base class and cast the result, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.collage.R;

public abstract class CollageFunctionStubsBinding extends ViewDataBinding {
  /**
   * Each proxy is non-null even before its stub is inflated; check isInflated or its binding
   * before reaching the views inside.
   */
  @NonNull
  public final ViewStubProxy collageViewStubBgColor;

  @NonNull
  public final ViewStubProxy collageViewStubBorder;

  @NonNull
  public final ViewStubProxy collageViewStubEdit;

  @NonNull
  public final ViewStubProxy collageViewStubImageSelector;

  @NonNull
  public final ViewStubProxy collageViewStubLayout;

  /**
   * The five proxies arrive in the field order declared here, which callers must match when
   * constructing this type.
   */
  public CollageFunctionStubsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy collageViewStubBgColor, ViewStubProxy collageViewStubBorder,
      ViewStubProxy collageViewStubEdit, ViewStubProxy collageViewStubImageSelector,
      ViewStubProxy collageViewStubLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collageViewStubBgColor = collageViewStubBgColor;
    this.collageViewStubBorder = collageViewStubBorder;
    this.collageViewStubEdit = collageViewStubEdit;
    this.collageViewStubImageSelector = collageViewStubImageSelector;
    this.collageViewStubLayout = collageViewStubLayout;
  }

  public static CollageFunctionStubsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so all inflate paths end
    // in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionStubsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CollageFunctionStubsBinding)bind(component, view, R.layout.collage_function_stubs);
  }

  @Deprecated
  @NonNull
  public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CollageFunctionStubsBinding)inflateInternal(inflater, R.layout.collage_function_stubs, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller adds the returned root view to a container
    // itself.
    return (CollageFunctionStubsBinding)inflateInternal(inflater, R.layout.collage_function_stubs, null, false, component);
  }
}
