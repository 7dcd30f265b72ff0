/*
 * Declares the clone tool screen as two included bindings: the clone controls in ctlClone and the
 * bottom tool bar in ctlBottom. Its static inflate and bind methods resolve the tool_clone layout
 * through ViewDataBinding, supplying DataBindingUtil's default component when the caller gives
 * none.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ToolCloneBinding extends ViewDataBinding {
    @NonNull
    public final ToolBottomControlBinding ctlBottom;
    @NonNull
    public final GraftCtlCloneBinding ctlClone;
  /**
   * The included bindings arrive already built, so this class only keeps references to them; the
   * subclass registers them as contained bindings.
   */
  public ToolCloneBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolBottomControlBinding ctlBottom,
      GraftCtlCloneBinding ctlClone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlBottom = ctlBottom;
    this.ctlClone = ctlClone;
  }

  @NonNull
  public static ToolCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolCloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ToolCloneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return a ToolCloneBinding without a cast.
    return ViewDataBinding.<ToolCloneBinding>inflateInternal(inflater, R.layout.tool_clone, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolCloneBinding>inflateInternal(inflater, R.layout.tool_clone, null, false, component);
  }

  @Deprecated
  public static ToolCloneBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from tool_clone; the binding created for it maps both included
    // layouts as well.
    return (ToolCloneBinding)bind(component, view, R.layout.tool_clone);
  }
}
