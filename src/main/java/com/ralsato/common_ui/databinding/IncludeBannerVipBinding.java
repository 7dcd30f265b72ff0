/*
 * Provides a typed handle for include_banner_vip that exposes a single Banner field, vipBanner.
 * The constructor passes the component, root and local field count to ViewDataBinding, then stores
 * the already-resolved banner. Every inflate overload ends in ViewDataBinding.inflateInternal, and
 * every bind overload ends in ViewDataBinding.bind, with the same layout id. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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
import com.ralsato.common_ui.banner.Banner;

public abstract class IncludeBannerVipBinding extends ViewDataBinding {
  @NonNull
  public final Banner vipBanner;

  public IncludeBannerVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner vipBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipBanner = vipBanner;
  }

  /**
   * Uses the default component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the view is detached.
   */
  @NonNull
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form; the other inflate overloads with a parent route here.
   */
  @NonNull
  @Deprecated
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBannerVipBinding>inflateInternal(inflater, R.layout.include_banner_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBannerVipBinding>inflateInternal(inflater, R.layout.include_banner_vip, null, false, component);
  }

  /**
   * The view must be the root of an inflated include_banner_vip, since that layout id is passed on
   * and the result is cast to this type.
   */
  public static IncludeBannerVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBannerVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeBannerVipBinding)bind(component, view, R.layout.include_banner_vip);
  }
}
