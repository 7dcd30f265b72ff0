/*
 * Declares the view references for the watermark tool layout and the static entry points that
 * inflate or bind it. The constructor stores each view passed in by a concrete subclass. The
 * inflate and bind overloads route through ViewDataBinding with R.layout.tool_watermark, and the
 * non-deprecated ones supply DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

/**
 * Abstract, so instances come from a concrete subclass such as ToolWatermarkBindingImpl, which
 * maps the views and passes them to the constructor.
 */
public abstract class ToolWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToolWatermark;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout llWatermarkSeekbar;

  /**
   * This is the binding of the included bottom-control layout, not a View; its views are reached
   * through this binding.
   */
  @NonNull
  public final ToolBottomControlBinding textBottom;

  @NonNull
  public final SelTextView tvAdjustment;

  @NonNull
  public final SelTextView tvFont;

  @NonNull
  public final SelTextView tvKeyboard;

  @NonNull
  public final SelTextView tvStyle;

  @NonNull
  public final SelTextView tvTemplate;

  @NonNull
  public final TextSeekBar watermarkSeekbarDensity;

  @NonNull
  public final TextSeekBar watermarkSeekbarMisplace;

  @NonNull
  public final TextSeekBar watermarkSeekbarRotate;

  @NonNull
  public final TextSeekBar watermarkSeekbarTransparency;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track. Every field here is
   * final and set only in this constructor.
   */
  public ToolWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToolWatermark, ComposeView composeView, LinearLayout llWatermarkSeekbar,
      ToolBottomControlBinding textBottom, SelTextView tvAdjustment, SelTextView tvFont,
      SelTextView tvKeyboard, SelTextView tvStyle, SelTextView tvTemplate,
      TextSeekBar watermarkSeekbarDensity, TextSeekBar watermarkSeekbarMisplace,
      TextSeekBar watermarkSeekbarRotate, TextSeekBar watermarkSeekbarTransparency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolWatermark = clToolWatermark;
    this.composeView = composeView;
    this.llWatermarkSeekbar = llWatermarkSeekbar;
    this.textBottom = textBottom;
    this.tvAdjustment = tvAdjustment;
    this.tvFont = tvFont;
    this.tvKeyboard = tvKeyboard;
    this.tvStyle = tvStyle;
    this.tvTemplate = tvTemplate;
    this.watermarkSeekbarDensity = watermarkSeekbarDensity;
    this.watermarkSeekbarMisplace = watermarkSeekbarMisplace;
    this.watermarkSeekbarRotate = watermarkSeekbarRotate;
    this.watermarkSeekbarTransparency = watermarkSeekbarTransparency;
  }

  @NonNull
  public static ToolWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, becomes
    // its parent.
    return ViewDataBinding.<ToolWatermarkBinding>inflateInternal(inflater, R.layout.tool_watermark, root, attachToRoot, component);
  }

  @NonNull
  public static ToolWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<ToolWatermarkBinding>inflateInternal(inflater, R.layout.tool_watermark, null, false, component);
  }

  public static ToolWatermarkBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from tool_watermark; the cast assumes view is that layout's
    // root.
    return (ToolWatermarkBinding)bind(component, view, R.layout.tool_watermark);
  }
}
