/*
 * Data binding class for the choose_product_activity layout, exposing its root FrameLayout, a
 * ClipViewPager, a TextView and an ImageView as final fields. The static inflate methods inflate
 * the layout through the data binding library, which builds the concrete binding and hands these
 * views to the protected constructor. bind does the same for a view already inflated from that
 * layout. Overloads without a component pass the library's default component.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Typed view holder for R.layout.choose_product_activity.
 */
public abstract class ChooseProductActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout baseChooseProductRoot;

  @NonNull
  public final ClipViewPager vpProductType;

  @NonNull
  public final TextView pdLoad;

  @NonNull
  public final ImageView ivChooseProductBack;

  /**
   * The subclass passes the views in exactly this parameter order, so any reordering here must be
   * matched there.
   */
  protected ChooseProductActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout baseChooseProductRoot, ClipViewPager vpProductType, TextView pdLoad, ImageView ivChooseProductBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseChooseProductRoot = baseChooseProductRoot;
    this.vpProductType = vpProductType;
    this.pdLoad = pdLoad;
    this.ivChooseProductBack = ivChooseProductBack;
  }

  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseProductActivityBinding>inflateInternal(inflater, R.layout.choose_product_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false returns the layout unattached, and LayoutInflater then
    // ignores the layout parameters of its root element.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ChooseProductActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseProductActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from choose_product_activity.
    return (ChooseProductActivityBinding)bind(component, view, R.layout.choose_product_activity);
  }
}
