/*
 * Declares the icon and title fields of the function shortcut item layout and the static ways to
 * obtain a binding for it. Overloads without a component use DataBindingUtil's default component
 * and forward to the deprecated Object overloads. Those pass the layout id to
 * ViewDataBinding.inflateInternal or bind, and the concrete subclass constructor supplies ivImage
 * and tvTitle.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class GraftItemFunctionShortcutBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  public GraftItemFunctionShortcutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SelImageView ivImage, TextView tvTitle) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // GraftItemFunctionShortcutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemFunctionShortcutBinding>inflateInternal(inflater, R.layout.graft_item_function_shortcut, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is detached and has no container layout params until the
    // caller adds it somewhere.
    return ViewDataBinding.<GraftItemFunctionShortcutBinding>inflateInternal(inflater, R.layout.graft_item_function_shortcut, null, false, component);
  }

  public static GraftItemFunctionShortcutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GraftItemFunctionShortcutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from graft_item_function_shortcut, since bind looks up the binding by
    // that layout id and the result is cast to this type.
    return (GraftItemFunctionShortcutBinding)bind(component, view, R.layout.graft_item_function_shortcut);
  }
}
