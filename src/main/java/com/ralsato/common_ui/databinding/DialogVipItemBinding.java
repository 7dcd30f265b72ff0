/*
 * Exposes the single MaterialButton of the dialog_vip_item layout and provides static inflate and
 * bind factories for it. Each inflate path reaches inflateInternal with R.layout.dialog_vip_item.
 * The short overloads supply the default component, a null parent or no attachment.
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
import com.google.android.material.button.MaterialButton;

public abstract class DialogVipItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  /**
   * The button is the only view passed in; in DialogVipItemBindingImpl it is also the layout's
   * root.
   */
  public DialogVipItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton mbBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = mbBtn;
  }

  @NonNull
  public static DialogVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVipItemBinding>inflateInternal(inflater, R.layout.dialog_vip_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the button is created detached and is not attached anywhere.
    return ViewDataBinding.<DialogVipItemBinding>inflateInternal(inflater, R.layout.dialog_vip_item, null, false, component);
  }

  public static DialogVipItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVipItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from dialog_vip_item.
    return (DialogVipItemBinding)bind(component, view, R.layout.dialog_vip_item);
  }
}
