/*
 * Exposes the graft_input_text_template layout: a RecyclerView, a ViewStubProxy for a stub that
 * inflates on demand, and a bindable DelegateObserver. The inflate and bind overloads supply
 * DataBindingUtil's default component when none is passed and forward to ViewDataBinding with this
 * layout's id. The delegate is read with getDelegate, while setDelegate is left abstract for a
 * subclass to define.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public abstract class GraftInputTextTemplateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTextTemplate;

  /**
   * The proxy exists from construction, but the stub's view and any nested binding exist only
   * after it inflates, so callers check before use.
   */
  @NonNull
  public final ViewStubProxy emptyErrorStub;

  @Bindable
  public DelegateObserver mDelegate;

  /**
   * vStubEmptyError is stored as emptyErrorStub. Subclasses pass the list view first and then the
   * proxy.
   */
  public GraftInputTextTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTextTemplate, ViewStubProxy vStubEmptyError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTextTemplate = rvTextTemplate;
    this.emptyErrorStub = vStubEmptyError;
  }

  @NonNull
  public static GraftInputTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; with attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftInputTextTemplateBinding>inflateInternal(inflater, R.layout.graft_input_text_template, root, attachToRoot, component);
  }

  @NonNull
  public static GraftInputTextTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so container layout parameters are not applied to the root.
    return ViewDataBinding.<GraftInputTextTemplateBinding>inflateInternal(inflater, R.layout.graft_input_text_template, null, false, component);
  }

  public static GraftInputTextTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftInputTextTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and this layout id.
    return (GraftInputTextTemplateBinding)bind(component, view, R.layout.graft_input_text_template);
  }

  @Nullable
  public DelegateObserver getDelegate() {
    return mDelegate;
  }

  /**
   * Subclasses decide how the delegate is stored and whether setting it schedules a rebind.
   */
  public abstract void setDelegate(@Nullable DelegateObserver delegate);
}
