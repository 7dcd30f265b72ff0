/*
 * Declares the data-binding holder for home_activity_queastionnaire, with fields for its back
 * ImageView, top LinearLayout and WebView. The overloads that take no component pass
 * DataBindingUtil's default component to the deprecated overloads. Those hand the layout id to
 * ViewDataBinding, which builds the concrete subclass that fills these fields.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public abstract class HomeActivityQueastionnaireBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already cast by the subclass from its bindings array.
   */
  public HomeActivityQueastionnaireBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout llTop, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llTop = llTop;
    this.webView = webView;
  }

  @NonNull
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false means the root comes back detached, and its layout
    // params are not resolved against any parent.
    return ViewDataBinding.<HomeActivityQueastionnaireBinding>inflateInternal(inflater, R.layout.home_activity_queastionnaire, null, false, component);
  }

  @NonNull
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the two-argument form, but the parent and attach flag are passed through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityQueastionnaireBinding>inflateInternal(inflater, R.layout.home_activity_queastionnaire, root, attachToRoot, component);
  }

  public static HomeActivityQueastionnaireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityQueastionnaireBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by layout id and cast to this type, so the view must be the root of
    // a home_activity_queastionnaire inflation.
    return (HomeActivityQueastionnaireBinding)bind(component, view, R.layout.home_activity_queastionnaire);
  }
}
