/*
 * Declares the binding type for the pay subscription layout, whose only bound view is its root
 * ConstraintLayout. The four inflate overloads and two bind overloads all route to
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_pay_sub, filling in
 * DataBindingUtil's default component when none is given. The result is cast to this type.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ActivityPaySubBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The clRoot argument is stored in the field named root, separate from the _root view passed to
   * the superclass.
   */
  public ActivityPaySubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = clRoot;
  }

  @NonNull
  public static ActivityPaySubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the framework maps to R.layout.activity_pay_sub, typed as this class.
    return ViewDataBinding.<ActivityPaySubBinding>inflateInternal(inflater, R.layout.activity_pay_sub, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPaySubBinding>inflateInternal(inflater, R.layout.activity_pay_sub, null, false, component);
  }

  public static ActivityPaySubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaySubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was created for the pay subscription layout.
    return (ActivityPaySubBinding)bind(component, view, R.layout.activity_pay_sub);
  }
}
