/*
 * Declares the typed view fields and factory methods for the VIP-opening layout: a root
 * ConstraintLayout, a ComposeView and two FrameLayout containers. Every inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_open_vip, and the
 * returned binding is cast to this type. Overloads without a component argument pass
 * DataBindingUtil's default component. A concrete subclass supplies the views through the
 * constructor.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ActivityOpenVipBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout vipContent;

  /**
   * The view passed as clRoot is stored in the field named root, which is separate from the _root
   * view given to the superclass; arguments are matched by position, so callers must keep this
   * order.
   */
  public ActivityOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ComposeView composeView, FrameLayout fragmentContainer,
      FrameLayout vipContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = clRoot;
    this.composeView = composeView;
    this.fragmentContainer = fragmentContainer;
    this.vipContent = vipContent;
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whatever binding the data binding framework creates for this layout id, typed as
    // ActivityOpenVipBinding.
    return ViewDataBinding.<ActivityOpenVipBinding>inflateInternal(inflater, R.layout.activity_open_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityOpenVipBinding>inflateInternal(inflater, R.layout.activity_open_vip, null, false, component);
  }

  public static ActivityOpenVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this view's layout is an ActivityOpenVipBinding.
    return (ActivityOpenVipBinding)bind(component, view, R.layout.activity_open_vip);
  }
}
