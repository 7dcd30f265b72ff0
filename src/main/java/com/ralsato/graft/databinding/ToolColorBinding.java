/*
 * Declares the colour adjustment tool. It holds three selectable options for contrast ratio,
 * saturation and temperature, each an icon paired with a text label, plus one SimpleSeekBar and
 * the included bottom tool bar in colorBottom. The constructor only stores the views it is given
 * after the base class is set up. inflate and bind resolve the tool_color layout through
 * ViewDataBinding, using DataBindingUtil's default component unless one is passed to the
 * deprecated forms.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.simple.SimpleSeekBar;
import com.ralsato.graft.R;

public abstract class ToolColorBinding extends ViewDataBinding {
    /**
     * The bottom bar is a full ToolBottomControlBinding, so its views and dark-mode colours are
     * reached through that binding rather than through fields here.
     */
    @NonNull
    public final ToolBottomControlBinding colorBottom;
    @NonNull
    public final SelImageView ivContrastRatio;
    @NonNull
    public final SelImageView ivSaturation;
    @NonNull
    public final SelImageView ivTemperature;
    @NonNull
    public final SimpleSeekBar seekBar;
    @NonNull
    public final AppCompatTextView tvContrastRatio;
    @NonNull
    public final AppCompatTextView tvSaturation;
    @NonNull
    public final AppCompatTextView tvTemperature;
  public ToolColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBottomControlBinding colorBottom, SelImageView ivContrastRatio, SelImageView ivSaturation,
      SelImageView ivTemperature, SimpleSeekBar seekBar, AppCompatTextView tvContrastRatio,
      AppCompatTextView tvSaturation, AppCompatTextView tvTemperature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBottom = colorBottom;
    this.ivContrastRatio = ivContrastRatio;
    this.ivSaturation = ivSaturation;
    this.ivTemperature = ivTemperature;
    this.seekBar = seekBar;
    this.tvContrastRatio = tvContrastRatio;
    this.tvSaturation = tvSaturation;
    this.tvTemperature = tvTemperature;
  }

  @NonNull
  public static ToolColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form; with attachToRoot true the inflated view is added to
    // root, and with false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ToolColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolColorBinding>inflateInternal(inflater, R.layout.tool_color, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolColorBinding>inflateInternal(inflater, R.layout.tool_color, null, false, component);
  }

  @Deprecated
  public static ToolColorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from tool_color rather than inflating one, and passes component
    // through to the binding it creates.
    return (ToolColorBinding)bind(component, view, R.layout.tool_color);
  }
}
