/*
 * Holds direct references to the seven views of the outline control layout, R.layout.ctl_outline,
 * and offers static factories that inflate or bind that layout into this type. The public inflate
 * and bind methods supply DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id and cast the result. The constructor only stores the views it receives, and the caller
 * decides which view goes to which parameter.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.cutout.R;

public abstract class CtlOutlineBinding extends ViewDataBinding {

 @NonNull public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbOutlinePadding;
 @NonNull public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbOutlineRadius;
 @NonNull public final androidx.recyclerview.widget.RecyclerView rvColors;
 @NonNull public final androidx.recyclerview.widget.RecyclerView rvType;
 @NonNull public final com.ralsato.common_ui.selection.SelImageView sivBtnSoft;
 @NonNull public final AutoFitTextView tvPadding;
 @NonNull public final AutoFitTextView tvSize;
  /**
   * Parameters are passed by position and several share a type, so swapping the two seek bars, the
   * two recycler views or the two text views would compile but bind the wrong view.
   */
  public CtlOutlineBinding(Object _bindingComponent, View _root, int _localFieldCount, com.ralsato.common_ui.seekbar.IndicatorSeekBar isbOutlinePadding, com.ralsato.common_ui.seekbar.IndicatorSeekBar isbOutlineRadius, androidx.recyclerview.widget.RecyclerView rvColors, androidx.recyclerview.widget.RecyclerView rvType, com.ralsato.common_ui.selection.SelImageView sivBtnSoft, AutoFitTextView tvPadding, AutoFitTextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isbOutlinePadding = isbOutlinePadding;
    this.isbOutlineRadius = isbOutlineRadius;
    this.rvColors = rvColors;
    this.rvType = rvType;
    this.sivBtnSoft = sivBtnSoft;
    this.tvPadding = tvPadding;
    this.tvSize = tvSize;
  }

 @NonNull
  public static CtlOutlineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
 @NonNull
  public static CtlOutlineBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view of this layout that is already inflated instead of inflating a new one.
   */
  public static CtlOutlineBinding bind(@NonNull android.view.View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

 @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static CtlOutlineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding registered for
    // R.layout.ctl_outline.
    return (CtlOutlineBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ctl_outline, root, attachToRoot, bindingComponent);
  }

 @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static CtlOutlineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CtlOutlineBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ctl_outline, null, false, bindingComponent);
  }

 @Deprecated
  @SuppressWarnings("unchecked")
  public static CtlOutlineBinding bindWithComponent(@NonNull android.view.View view, @Nullable Object bindingComponent) {
    return (CtlOutlineBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_outline);
  }

}
