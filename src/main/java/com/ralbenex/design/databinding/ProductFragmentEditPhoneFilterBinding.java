/*
 * Declares the typed handle for the phone-filter layout: its two views with ids, the RecyclerView
 * filterList and the TextView pdLoad, as final fields set once by the constructor. Every static
 * inflate method funnels into inflateInternal with this layout's id, and the bind methods wrap a
 * view already inflated from that layout. The overloads without a component pass DataBindingUtil's
 * default one.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Typed view holder for R.layout.product_fragment_edit_phone_filter.
 */
public abstract class ProductFragmentEditPhoneFilterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView pdLoad;

  protected ProductFragmentEditPhoneFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView filterList, TextView pdLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterList = filterList;
    this.pdLoad = pdLoad;
  }

  @NonNull
  public static ProductFragmentEditPhoneFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentEditPhoneFilterBinding>inflateInternal(inflater, R.layout.product_fragment_edit_phone_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ProductFragmentEditPhoneFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProductFragmentEditPhoneFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentEditPhoneFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built for the view, and the result is cast back to this
    // type.
    return (ProductFragmentEditPhoneFilterBinding)bind(component, view, R.layout.product_fragment_edit_phone_filter);
  }
}
