/*
 * Holds references to the ten views of the quick-select control layout, R.layout.ctl_quick_select,
 * and offers static factories that inflate or bind that layout into this type. The public methods
 * supply DataBindingUtil's default component and delegate to the deprecated overloads. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and
 * cast the result. The constructor only stores the views it receives.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class CtlQuickSelectBinding extends ViewDataBinding {

 @NonNull public final androidx.constraintlayout.widget.ConstraintLayout layoutFour;
 @NonNull public final androidx.constraintlayout.widget.ConstraintLayout layoutIsb;
 @NonNull public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbBgTransparency;
 @NonNull public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbRemoveWhiteEdge;
 @NonNull public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbSize;
 @NonNull public final com.ralsato.common_ui.selection.SelTextView tvBgAlpha;
 @NonNull public final com.ralsato.common_ui.selection.SelTextView tvErase;
 @NonNull public final com.ralsato.common_ui.selection.SelTextView tvRecover;
 @NonNull public final android.widget.TextView tvRwe;
 @NonNull public final android.widget.TextView tvSize;
  /**
   * Parameter order differs from field order, because layoutIsb comes before layoutFour, so
   * callers must follow the parameter order. The two ConstraintLayouts, three seek bars, three
   * SelTextViews and two TextViews share types, so a swap would compile and bind the wrong view.
   */
  public CtlQuickSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout layoutIsb, androidx.constraintlayout.widget.ConstraintLayout layoutFour, com.ralsato.common_ui.seekbar.IndicatorSeekBar isbBgTransparency, com.ralsato.common_ui.seekbar.IndicatorSeekBar isbRemoveWhiteEdge, com.ralsato.common_ui.seekbar.IndicatorSeekBar isbSize, com.ralsato.common_ui.selection.SelTextView tvBgAlpha, com.ralsato.common_ui.selection.SelTextView tvErase, com.ralsato.common_ui.selection.SelTextView tvRecover, android.widget.TextView tvRwe, android.widget.TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutIsb = layoutIsb;
    this.layoutFour = layoutFour;
    this.isbBgTransparency = isbBgTransparency;
    this.isbRemoveWhiteEdge = isbRemoveWhiteEdge;
    this.isbSize = isbSize;
    this.tvBgAlpha = tvBgAlpha;
    this.tvErase = tvErase;
    this.tvRecover = tvRecover;
    this.tvRwe = tvRwe;
    this.tvSize = tvSize;
  }

 @NonNull
  public static CtlQuickSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
 @NonNull
  public static CtlQuickSelectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root stays detached and gets no
    // layout params from a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view of this layout that already exists instead of inflating a new one.
   */
  public static CtlQuickSelectBinding bind(@NonNull android.view.View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

 @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static CtlQuickSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding registered for
    // R.layout.ctl_quick_select; the parent and attachToRoot are passed through unchanged.
    return (CtlQuickSelectBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ctl_quick_select, root, attachToRoot, bindingComponent);
  }

 @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static CtlQuickSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CtlQuickSelectBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ctl_quick_select, null, false, bindingComponent);
  }

 @Deprecated
  @SuppressWarnings("unchecked")
  public static CtlQuickSelectBinding bindWithComponent(@NonNull android.view.View view, @Nullable Object bindingComponent) {
    return (CtlQuickSelectBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_quick_select);
  }

}
