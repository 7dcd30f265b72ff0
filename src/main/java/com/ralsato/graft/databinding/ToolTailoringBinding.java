/*
 * Abstract binding for the tool_tailoring layout, exposing an ImageView, a RecyclerView and the
 * nested binding of an included bottom-control layout. The static inflate and bind overloads fill
 * in DataBindingUtil.getDefaultComponent() when no component is given, and all of them pass
 * R.layout.tool_tailoring to ViewDataBinding. The constructor is the only place the three final
 * fields are set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class ToolTailoringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final RecyclerView rvCuttingRatio;

  /**
   * This is a nested binding of type ToolBottomControlBinding, the same type the stickers tool
   * uses for its bottom control.
   */
  @NonNull
  public final ToolBottomControlBinding tailoringBottom;

  /**
   * _localFieldCount goes to ViewDataBinding to size its per-field observer storage.
   */
  public ToolTailoringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSwitch, RecyclerView rvCuttingRatio, ToolBottomControlBinding tailoringBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwitch = ivSwitch;
    this.rvCuttingRatio = rvCuttingRatio;
    this.tailoringBottom = tailoringBottom;
  }

  @NonNull
  public static ToolTailoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent, the inflated root is returned detached.
   */
  @NonNull
  public static ToolTailoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolTailoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolTailoringBinding>inflateInternal(inflater, R.layout.tool_tailoring, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolTailoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolTailoringBinding>inflateInternal(inflater, R.layout.tool_tailoring, null, false, component);
  }

  /**
   * Binds an already inflated tool_tailoring tree using the default component.
   */
  public static ToolTailoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolTailoringBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolTailoringBinding)bind(component, view, R.layout.tool_tailoring);
  }
}
