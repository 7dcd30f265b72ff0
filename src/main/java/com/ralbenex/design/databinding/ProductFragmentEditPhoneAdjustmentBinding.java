/*
 * Data binding class for product_fragment_edit_phone_adjustment, exposing three ImageViews and a
 * SeekBar as final fields. The static inflate and bind methods go through the data binding
 * library, which builds the concrete binding and passes the found views to the protected
 * constructor. Calls without a component use the library's default one.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Typed view holder for R.layout.product_fragment_edit_phone_adjustment.
 */
public abstract class ProductFragmentEditPhoneAdjustmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView toolBrightness;

  @NonNull
  public final ImageView toolSaturation;

  @NonNull
  public final ImageView toolContrast;

  @NonNull
  public final SeekBar sb;

  /**
   * Views arrive in the order brightness, saturation, contrast, seek bar; the subclass casts its
   * binding slots 1 to 4 in that same order.
   */
  protected ProductFragmentEditPhoneAdjustmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView toolBrightness, ImageView toolSaturation, ImageView toolContrast, SeekBar sb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBrightness = toolBrightness;
    this.toolSaturation = toolSaturation;
    this.toolContrast = toolContrast;
    this.sb = sb;
  }

  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the library created for it.
    return ViewDataBinding.<ProductFragmentEditPhoneAdjustmentBinding>inflateInternal(inflater, R.layout.product_fragment_edit_phone_adjustment, root, attachToRoot, component);
  }

  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached and the root's layout parameters are
    // dropped.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProductFragmentEditPhoneAdjustmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentEditPhoneAdjustmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from this layout; otherwise the cast fails.
    return (ProductFragmentEditPhoneAdjustmentBinding)bind(component, view, R.layout.product_fragment_edit_phone_adjustment);
  }
}
