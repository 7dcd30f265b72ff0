/*
 * Declares the view-holding base for the tool_rotate layout and the static entry points that
 * produce it. bind wraps an already inflated view, and the inflate overloads inflate
 * R.layout.tool_rotate, with the short forms passing DataBindingUtil's default component to the
 * longer ones. Each result is cast to this type, and the concrete subclass for this layout
 * supplies the three view fields through the constructor.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_ui.simple.SimpleSeekBar;
import com.ralsato.graft.R;

public abstract class ToolRotateBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included tool_bottom_control layout rather than a plain view.
   */
  @NonNull
  public final ToolBottomControlBinding colorBrushBottom;

  @NonNull
  public final SelTextView selTextView;

  @NonNull
  public final SimpleSeekBar tsbBrushSize;

  public ToolRotateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBottomControlBinding colorBrushBottom, SelTextView selTextView,
      SimpleSeekBar tsbBrushSize) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBrushBottom = colorBrushBottom;
    this.selTextView = selTextView;
    this.tsbBrushSize = tsbBrushSize;
  }

  public static ToolRotateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolRotateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against R.layout.tool_rotate, so view must be the root of that layout.
    return (ToolRotateBinding)bind(component, view, R.layout.tool_rotate);
  }

  @Deprecated
  @NonNull
  public static ToolRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ToolRotateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_rotate, root, attachToRoot, component);
  }

  @NonNull
  public static ToolRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view comes back unattached.
    return (ToolRotateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_rotate, null, false, component);
  }
}
