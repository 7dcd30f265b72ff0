/*
 * Declares the typed binding for R.layout.layout_controller_top, exposing one ViewStubProxy for
 * each stub in that layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and both bind overloads end in ViewDataBinding.bind. A caller gets this binding
 * either by inflating fresh views or by wrapping a view already inflated from the same layout.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.selnozo.R;

public abstract class LayoutControllerTopBinding extends ViewDataBinding {
  /**
   * A proxy is held rather than a view because a ViewStub is replaced in the hierarchy once it
   * inflates; the inflated view and its binding are absent until then.
   */
  @NonNull
  public final ViewStubProxy backgroundColorStub;

  @NonNull
  public final ViewStubProxy clothingStub;

  public LayoutControllerTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy backgroundColorStub, ViewStubProxy clothingStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorStub = backgroundColorStub;
    this.clothingStub = clothingStub;
  }

  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutControllerTopBinding>inflateInternal(inflater, R.layout.layout_controller_top, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutControllerTopBinding>inflateInternal(inflater, R.layout.layout_controller_top, null, false, component);
  }

  public static LayoutControllerTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutControllerTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_controller_top.
    return (LayoutControllerTopBinding)bind(component, view, R.layout.layout_controller_top);
  }
}
