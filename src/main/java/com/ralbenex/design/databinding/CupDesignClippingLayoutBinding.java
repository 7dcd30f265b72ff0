/*
 * Data binding class for cup_design_clipping_layout with no child view fields; only the root kept
 * by ViewDataBinding is reachable. Both inflate overloads end in inflateInternal with this layout,
 * and any call without a component uses the library's default one. bind returns the binding for a
 * view already inflated from the layout.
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
 * Typed view holder for R.layout.cup_design_clipping_layout.
 */
public abstract class CupDesignClippingLayoutBinding extends ViewDataBinding {
  protected CupDesignClippingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CupDesignClippingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignClippingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CupDesignClippingLayoutBinding>inflateInternal(inflater, R.layout.cup_design_clipping_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CupDesignClippingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, and the root element's layout parameters are not
    // applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CupDesignClippingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignClippingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from cup_design_clipping_layout.
    return (CupDesignClippingLayoutBinding)bind(component, view, R.layout.cup_design_clipping_layout);
  }
}
