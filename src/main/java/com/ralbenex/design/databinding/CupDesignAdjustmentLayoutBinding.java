/*
 * Data binding class for cup_design_adjustment_layout that exposes no child views, only the root
 * held by ViewDataBinding. inflate goes through the data binding library, using the default
 * component when none is given. bind returns the binding for a view already inflated from the
 * layout. Both return the concrete binding that the library creates.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Typed view holder for R.layout.cup_design_adjustment_layout.
 */
public abstract class CupDesignAdjustmentLayoutBinding extends ViewDataBinding {
  protected CupDesignAdjustmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CupDesignAdjustmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignAdjustmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CupDesignAdjustmentLayoutBinding>inflateInternal(inflater, R.layout.cup_design_adjustment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CupDesignAdjustmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the view comes back standalone, without layout parameters from a
    // parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CupDesignAdjustmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignAdjustmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cup_design_adjustment_layout.
    return (CupDesignAdjustmentLayoutBinding)bind(component, view, R.layout.cup_design_adjustment_layout);
  }
}
