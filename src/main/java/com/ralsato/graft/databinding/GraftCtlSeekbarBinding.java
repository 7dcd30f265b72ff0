/*
 * Holds the two seek bars and two plain views of the seek-bar layout, and the factories that
 * inflate or bind graft_ctl_seekbar. The constructor just stores the views passed by the subclass.
 * The short inflate and bind overloads add DataBindingUtil's default component and call the longer
 * ones, which go through ViewDataBinding and cast to this type. No variables are declared, so
 * callers reach the views only through these fields.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar rsbLeft;

  @NonNull
  public final IndicatorSeekBar rsbRight;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * _localFieldCount is handed to ViewDataBinding; the shown subclass passes 0.
   */
  public GraftCtlSeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar rsbLeft, IndicatorSeekBar rsbRight, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rsbLeft = rsbLeft;
    this.rsbRight = rsbRight;
    this.view2 = view2;
    this.view3 = view3;
  }

  @NonNull
  public static GraftCtlSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GraftCtlSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftCtlSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (GraftCtlSeekbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_seekbar, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static GraftCtlSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates unattached with no parent, so the caller adds the root view to a hierarchy itself.
    return (GraftCtlSeekbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_seekbar, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlSeekbarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view is the root of graft_ctl_seekbar.
    return (GraftCtlSeekbarBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_seekbar);
  }
}
