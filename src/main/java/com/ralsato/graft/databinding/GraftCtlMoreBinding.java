/*
 * Declares the typed view holder for the graft_ctl_more layout. It exposes five SelImageView
 * buttons as final fields and holds a bindable MoreController. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.graft_ctl_more. The short
 * forms supply DataBindingUtil.getDefaultComponent() as the component. The concrete subclass fills
 * the button fields and implements setController.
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

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.more.MoreController;

public abstract class GraftCtlMoreBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView centerButton;

  @NonNull
  public final SelImageView fillingButton;

  @NonNull
  public final SelImageView flipHorizontalButton;

  @NonNull
  public final SelImageView flipVerticallyButton;

  @NonNull
  public final SelImageView rotateButton;

  /**
   * Assigned by the subclass's setController, which also raises a dirty flag and schedules a
   * rebind; writing this field directly skips both, so the buttons keep their old listeners and
   * visibility.
   */
  @Bindable
  public MoreController mController;

  /**
   * The subclass passes each button in from a fixed slot of its mapped bindings array, and each is
   * stored under a field name unrelated to its parameter name.
   */
  public GraftCtlMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelImageView sivBtnCenter, SelImageView sivBtnFilling, SelImageView sivBtnFlipHorizontal,
      SelImageView sivBtnFlipVertically, SelImageView sivBtnRotate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerButton = sivBtnCenter;
    this.fillingButton = sivBtnFilling;
    this.flipHorizontalButton = sivBtnFlipHorizontal;
    this.flipVerticallyButton = sivBtnFlipVertically;
    this.rotateButton = sivBtnRotate;
  }

  public abstract void setController(@Nullable MoreController controller);

  @Nullable
  public MoreController getController() {
    return mController;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the inflated view is not added
   * to it.
   */
  @NonNull
  public static GraftCtlMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlMoreBinding>inflateInternal(inflater, R.layout.graft_ctl_more, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attach, so the inflated root gets no layout params from a
   * parent.
   */
  @Deprecated
  @NonNull
  public static GraftCtlMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlMoreBinding>inflateInternal(inflater, R.layout.graft_ctl_more, null, false, component);
  }

  /**
   * Wraps an already inflated view; the view must be the root of a graft_ctl_more inflation for
   * the cast to this type to hold.
   */
  public static GraftCtlMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlMoreBinding)bind(component, view, R.layout.graft_ctl_more);
  }
}
