/*
 * Declares the data-binding contract for a layout that exposes a single RecyclerView and declares
 * no variables. Every static inflate and bind method routes through ViewDataBinding for
 * cup_design_type_layout. The overloads without a component use DataBindingUtil's default
 * component. The concrete binding created for the layout fills mTypeRecycler through this
 * constructor.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;

public abstract class CupDesignTypeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mTypeRecycler;

  public CupDesignTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mTypeRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final, so the RecyclerView is fixed for the binding's lifetime; callers set its
    // adapter and layout manager on it directly.
    this.mTypeRecycler = mTypeRecycler;
  }

  @NonNull
  public static CupDesignTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CupDesignTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CupDesignTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal handles inflating, optional attaching and creating the concrete binding for
    // this layout id.
    return ViewDataBinding.<CupDesignTypeLayoutBinding>inflateInternal(inflater, R.layout.cup_design_type_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CupDesignTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CupDesignTypeLayoutBinding>inflateInternal(inflater, R.layout.cup_design_type_layout, null, false, component);
  }

  public static CupDesignTypeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignTypeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of cup_design_type_layout, so the binding found for
    // that layout is this type.
    return (CupDesignTypeLayoutBinding)bind(component, view, R.layout.cup_design_type_layout);
  }
}
