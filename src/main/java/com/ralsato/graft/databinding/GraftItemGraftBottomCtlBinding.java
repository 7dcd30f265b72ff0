/*
 * Declares the bottom control item layout's views and its bindable BlendCtlBean view model, plus
 * the static ways to obtain a binding. Component-less inflate and bind overloads use
 * DataBindingUtil's default component and forward to the deprecated Object overloads. Those pass
 * the layout id to ViewDataBinding.inflateInternal or bind and return the concrete subclass.
 * Callers supply data through setViewModel, which subclasses implement, and read it back through
 * getViewModel, which returns the mViewModel field.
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

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

import app.model.BlendCtlBean;

public abstract class GraftItemGraftBottomCtlBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout graftItemRootLayout;

  @NonNull
  public final View newFunctionInform;

  @NonNull
  public final SelImageView itemImg;

  @NonNull
  public final SelTextView itemText;

  /**
   * Marked Bindable so a change to the view model can be announced to expressions in the layout;
   * the field is null until a view model is set.
   */
  @Bindable
  public BlendCtlBean mViewModel;

  public GraftItemGraftBottomCtlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout graftItemRootLayout, View graftNewFunctionInform,
      SelImageView itemImg, SelTextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graftItemRootLayout = graftItemRootLayout;
    // The constructor argument graftNewFunctionInform is stored under the name newFunctionInform.
    this.newFunctionInform = graftNewFunctionInform;
    this.itemImg = itemImg;
    this.itemText = itemText;
  }

  @NonNull
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemGraftBottomCtlBinding>inflateInternal(inflater, R.layout.graft_item_graft_bottom_ctl, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new view is detached and has no container layout params until the caller
    // adds it somewhere.
    return ViewDataBinding.<GraftItemGraftBottomCtlBinding>inflateInternal(inflater, R.layout.graft_item_graft_bottom_ctl, null, false, component);
  }

  public static GraftItemGraftBottomCtlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GraftItemGraftBottomCtlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from graft_item_graft_bottom_ctl, because bind resolves the
    // binding class by that layout id before the cast.
    return (GraftItemGraftBottomCtlBinding)bind(component, view, R.layout.graft_item_graft_bottom_ctl);
  }

  @Nullable
  public BlendCtlBean getViewModel() {
    // Returns null when no view model has been set.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable BlendCtlBean viewModel);
}
