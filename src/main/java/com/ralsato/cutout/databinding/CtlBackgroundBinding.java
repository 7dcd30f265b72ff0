/*
 * Gives typed access to the four controls of the background panel layout: a radius seek bar, a
 * color list, a selectable soft button and an auto-fitting size label. Static factories inflate
 * R.layout.ctl_background or bind to a view already inflated from it, always through
 * ViewDataBinding helpers. The concrete subclass finds the views and passes them to the
 * constructor. The plain overloads use DataBindingUtil's default component, and the deprecated
 * ones take it as an argument.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;

public abstract class CtlBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar outlineRadiusSeekBar;

  @NonNull
  public final RecyclerView colorsList;

  @NonNull
  public final SelImageView softButton;

  @NonNull
  public final AutoFitTextView sizeText;

  /**
   * The arguments come in the order seek bar, list, button, text, which the subclass fills from
   * array slots 2, 4, 3 and 1 in that order, so the parameter order and those slot indices must
   * change together.
   */
  public CtlBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbOutlineRadius, RecyclerView rvColors, SelImageView sivBtnSoft,
      AutoFitTextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outlineRadiusSeekBar = isbOutlineRadius;
    this.colorsList = rvColors;
    this.softButton = sivBtnSoft;
    this.sizeText = tvSize;
  }

  @NonNull
  public static CtlBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CtlBackgroundBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_background, root, attachToRoot, component);
  }

  @NonNull
  public static CtlBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root itself.
    return (CtlBackgroundBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_background, null, false, component);
  }

  public static CtlBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from ctl_background; the cast holds because that
    // layout maps to this binding type.
    return (CtlBackgroundBinding)bind(component, view, R.layout.ctl_background);
  }
}
