/*
 * Abstract binding for the tool_text layout, holding an ImageView named add and the nested binding
 * of an included bottom-control layout. The inflate and bind overloads substitute
 * DataBindingUtil.getDefaultComponent() when no component is given, and all of them pass
 * R.layout.tool_text to ViewDataBinding. Both fields are final and set only in the constructor.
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

public abstract class ToolTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  /**
   * This is a nested binding rather than a view; the included layout's views are reached through
   * it.
   */
  @NonNull
  public final ToolBottomControlBinding textBottom;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, which sizes its per-field observer storage
   * from it.
   */
  public ToolTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, ToolBottomControlBinding textBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.textBottom = textBottom;
  }

  @NonNull
  public static ToolTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolTextBinding>inflateInternal(inflater, R.layout.tool_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This is the same as the attaching overload called with a null parent and attachToRoot false.
    return ViewDataBinding.<ToolTextBinding>inflateInternal(inflater, R.layout.tool_text, null, false, component);
  }

  public static ToolTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this type.
    return (ToolTextBinding)bind(component, view, R.layout.tool_text);
  }
}
