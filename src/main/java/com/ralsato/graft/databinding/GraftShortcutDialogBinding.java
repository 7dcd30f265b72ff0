/*
 * Declares the data-binding base for a shortcut dialog layout, exposing its recycler view and
 * expand title as final fields. Every inflate overload ends in inflateInternal with
 * graft_shortcut_dialog, and both bind overloads go through the base bind with the same layout id.
 * The overloads without a component argument fill it in from DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class GraftShortcutDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFunctionShortcut;

  @NonNull
  public final SelTextView tvExpandTitle;

  public GraftShortcutDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFunctionShortcut, SelTextView tvExpandTitle) {
    // localFieldCount is the number of observed fields the subclass tracks; the implementation
    // class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFunctionShortcut = rvFunctionShortcut;
    this.tvExpandTitle = tvExpandTitle;
  }

  @NonNull
  public static GraftShortcutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was registered through DataBindingUtil, and it is null if
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftShortcutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftShortcutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component typed as Object; the other overloads
    // forward here with the default component.
    return ViewDataBinding.<GraftShortcutDialogBinding>inflateInternal(inflater, R.layout.graft_shortcut_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftShortcutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftShortcutDialogBinding>inflateInternal(inflater, R.layout.graft_shortcut_dialog, null, false, component);
  }

  public static GraftShortcutDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftShortcutDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base class choose the binding for graft_shortcut_dialog, and
    // the result is then cast to this type.
    return (GraftShortcutDialogBinding)bind(component, view, R.layout.graft_shortcut_dialog);
  }
}
