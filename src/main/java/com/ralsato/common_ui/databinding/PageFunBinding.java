/*
 * Declares the typed fields of the page_fun data-binding layout and the static entry points that
 * create a binding for it. Every inflate and bind variant funnels into ViewDataBinding with the
 * page_fun layout ID. Variants without a component argument use DataBindingUtil's default
 * component. ViewDataBinding chooses the concrete binding class and fills the four view fields
 * through this class's constructor.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public abstract class PageFunBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flJump;

  @NonNull
  public final ImageView ivPromotion;

  @NonNull
  public final ConstraintLayout stvStart;

  @NonNull
  public final TextView textView4;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. It is forwarded
   * unchanged to ViewDataBinding.
   */
  public PageFunBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flJump, ImageView ivPromotion, ConstraintLayout stvStart, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flJump = flJump;
    this.ivPromotion = ivPromotion;
    this.stvStart = stvStart;
    this.textView4 = textView4;
  }

  @NonNull
  public static PageFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.page_fun and returns the matching binding object, cast to
    // this type.
    return ViewDataBinding.<PageFunBinding>inflateInternal(inflater, R.layout.page_fun, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PageFunBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PageFunBinding>inflateInternal(inflater, R.layout.page_fun, null, false, component);
  }

  /**
   * For an existing view tree, bind returns the binding object that ViewDataBinding associates
   * with page_fun.
   */
  public static PageFunBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageFunBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that ViewDataBinding produced a binding for page_fun, which is the layout
    // ID passed here.
    return (PageFunBinding)ViewDataBinding.bind(component, view, R.layout.page_fun);
  }
}
