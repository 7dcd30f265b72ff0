/*
 * Declares typed view handles (ctlTemplate, rvMain) and a bindable DelegateObserver slot for
 * R.layout.graft_input_watermark_template, and leaves setDelegateObserver to a subclass. The
 * static inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in the
 * base class bind. The forms without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated forms, which take the component explicitly.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public abstract class GraftInputWatermarkTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlTemplate;

  @NonNull
  public final RecyclerView rvMain;

  @Bindable
  public DelegateObserver mDelegateObserver;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * concrete class passes 1.
   */
  public GraftInputWatermarkTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout ctlTemplate, RecyclerView rvMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlTemplate = ctlTemplate;
    this.rvMain = rvMain;
  }

  public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

  @Nullable
  public DelegateObserver getDelegateObserver() {
    return mDelegateObserver;
  }

  @NonNull
  public static GraftInputWatermarkTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftInputWatermarkTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload, so the returned view is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftInputWatermarkTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<GraftInputWatermarkTemplateBinding>inflateInternal(inflater, R.layout.graft_input_watermark_template, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GraftInputWatermarkTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments are passed through unchanged to inflateInternal.
    return ViewDataBinding.<GraftInputWatermarkTemplateBinding>inflateInternal(inflater, R.layout.graft_input_watermark_template, root, attachToRoot, component);
  }

  public static GraftInputWatermarkTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftInputWatermarkTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the given view, and the result is
    // cast to this type.
    return (GraftInputWatermarkTemplateBinding)bind(component, view, R.layout.graft_input_watermark_template);
  }
}
