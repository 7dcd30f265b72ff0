/*
 * Creates or attaches the binding for dialog_share_or_vip, which exposes no views or variables
 * beyond the root. Each non-deprecated entry point fills in DataBindingUtil's default component
 * and forwards to the deprecated overload that takes an explicit component. That overload calls
 * inflateInternal or the base bind with R.layout.dialog_share_or_vip.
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

/**
 * Data-binding handle for dialog_share_or_vip. Instances come from inflateInternal or bind, which pick the
 * concrete class registered for this layout.
 */
public abstract class DialogShareOrVipBinding extends ViewDataBinding {
  /**
   * The implementation passes 0 as the local field count, because it observes no fields.
   */
  public DialogShareOrVipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container and the
    // view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogShareOrVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareOrVipBinding>inflateInternal(inflater, R.layout.dialog_share_or_vip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareOrVipBinding>inflateInternal(inflater, R.layout.dialog_share_or_vip, null, false, component);
  }

  @Deprecated
  public static DialogShareOrVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the concrete class for the layout id, and the result is cast back to
    // this type.
    return (DialogShareOrVipBinding)bind(component, view, R.layout.dialog_share_or_vip);
  }
}
