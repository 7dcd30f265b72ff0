/*
 * Declares typed view handles and static factories for the include_bottom_title layout, bound to a
 * BaseCutoutController. Every inflate and bind overload goes to ViewDataBinding with that layout
 * id, using the default component when none is given. The concrete subclass fills the three views
 * and implements setController.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.BaseCutoutController;

@SuppressWarnings("unchecked")
public abstract class IncludeBottomTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView submitButton;

  /**
   * The subclass reads this controller for the title and the button clicks, and it may be null.
   * Only setController marks it dirty, so a direct assignment is not shown until something else
   * triggers a rebind.
   */
  @Bindable
  public BaseCutoutController mController;

  /**
   * Views come pre-cast from the subclass's bindings array, and the subclass passes 0 for
   * _localFieldCount.
   */
  public IncludeBottomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView atvTitle, ImageView ivBtnCancel, ImageView ivBtnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = atvTitle;
    this.cancelButton = ivBtnCancel;
    this.submitButton = ivBtnSubmit;
  }

  /**
   * The implementation must set a dirty bit and request a rebind so the title follows the new
   * controller.
   */
  public abstract void setController(@Nullable BaseCutoutController controller);

  @Nullable
  public BaseCutoutController getController() {
    return mController;
  }

  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached.
    return ViewDataBinding.<IncludeBottomTitleBinding>inflateInternal(inflater, R.layout.include_bottom_title, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBottomTitleBinding>inflateInternal(inflater, R.layout.include_bottom_title, root, attachToRoot, component);
  }

  public static IncludeBottomTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBottomTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses include_bottom_title, so view should be the root of that layout.
    return (IncludeBottomTitleBinding)bind(component, view, R.layout.include_bottom_title);
  }
}
