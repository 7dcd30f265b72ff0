/*
 * Declares the binding type for the include_test layout, which exposes one TextView as testView.
 * Every static inflate and bind overload funnels into inflateInternal or the base bind with the
 * include_test layout id. Where the caller gives none, the default binding component is used.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class IncludeTestBinding extends ViewDataBinding {
  /**
   * Backed by the view with id test; the constructor parameter keeps that id as its name.
   */
  @NonNull
  public final TextView testView;

  public IncludeTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView test) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.testView = test;
  }

  @NonNull
  public static IncludeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component, giving a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has effect when root is non-null.
    return ViewDataBinding.<IncludeTestBinding>inflateInternal(inflater, R.layout.include_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to a null parent with attachToRoot false.
    return ViewDataBinding.<IncludeTestBinding>inflateInternal(inflater, R.layout.include_test, null, false, component);
  }

  public static IncludeTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from include_test.
    return (IncludeTestBinding)bind(component, view, R.layout.include_test);
  }
}
