/*
 * Declares the data binding type for the dialog_all_function layout, holding its RecyclerView,
 * TextView and plain View. The concrete binding is created by ViewDataBinding.inflateInternal or
 * by the component-taking bind, both keyed to R.layout.dialog_all_function. The non-deprecated
 * overloads only supply DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.knockout.R;

public abstract class DialogAllFunctionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCutout;

  @NonNull
  public final TextView tvAllFunction;

  @NonNull
  public final View view;

  /**
   * Subclasses pass the number of observed local fields to the ViewDataBinding constructor, along
   * with the views they found.
   */
  public DialogAllFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCutout, TextView tvAllFunction, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCutout = rvCutout;
    this.tvAllFunction = tvAllFunction;
    this.view = view;
  }

  @NonNull
  public static DialogAllFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAllFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; the component argument is passed through unchanged.
    return ViewDataBinding.<DialogAllFunctionBinding>inflateInternal(inflater, R.layout.dialog_all_function, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAllFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAllFunctionBinding>inflateInternal(inflater, R.layout.dialog_all_function, null, false, component);
  }

  /**
   * Forwards to the overload below with the default component.
   */
  public static DialogAllFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAllFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static ViewDataBinding.bind, which looks up the binding for this layout id; the
    // result is cast to this type.
    return (DialogAllFunctionBinding)bind(component, view, R.layout.dialog_all_function);
  }
}
