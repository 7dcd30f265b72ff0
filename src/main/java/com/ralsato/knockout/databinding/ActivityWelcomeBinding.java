/*
 * Binding for R.layout.activity_welcome that exposes a single field, the binding of an included
 * privacy policy layout, so callers reach that layout's views through privacyPolicyBinding. The
 * static inflate and bind overloads all pass this layout id to the data binding library. The
 * library creates the concrete subclass, which supplies the nested binding to the constructor.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the included layout's views are reached through it rather than
   * through fields on this class.
   */
  @NonNull
  public final IncludePrivacyPolicyBinding privacyPolicyBinding;

  public ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludePrivacyPolicyBinding privacyPolicyBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privacyPolicyBinding = privacyPolicyBinding;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.activity_welcome.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
