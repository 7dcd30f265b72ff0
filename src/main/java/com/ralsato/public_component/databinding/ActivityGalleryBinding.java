/*
 * Abstract data binding for the activity_gallery layout, exposing its one FrameLayout as
 * container. Each inflate or bind overload that takes no component argument fills in
 * DataBindingUtil.getDefaultComponent() and calls its component variant. That variant passes
 * R.layout.activity_gallery to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public abstract class ActivityGalleryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public ActivityGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // container is final and set only here, from the view that the concrete subclass takes out of
    // its mapped bindings array.
    this.container = container;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this call behave the same as the four-argument overload
    // with no explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated detached, and the caller
    // must add its root to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gallery, null, false, component);
  }

  public static ActivityGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_gallery, since ViewDataBinding.bind
    // resolves the binding from that layout id.
    return (ActivityGalleryBinding)ViewDataBinding.bind(component, view, R.layout.activity_gallery);
  }
}
