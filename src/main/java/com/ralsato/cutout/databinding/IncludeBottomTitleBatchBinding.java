/*
 * Declares typed view handles and static factories for the include_bottom_title_batch layout.
 * Every inflate and bind overload ends in a ViewDataBinding call with that layout id. The library
 * then builds the concrete subclass, which fills the three view fields and implements
 * setBatchController. Overloads that take no component pass DataBindingUtil.getDefaultComponent().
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
import com.ralsato.cutout.controller.BaseCutoutControllerBatch;

@SuppressWarnings("unchecked")
public abstract class IncludeBottomTitleBatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView submitButton;

  /**
   * The subclass reads this controller when it binds the title and handles clicks, and it may be
   * null. setBatchController stores the value and schedules a rebind, but assigning the field
   * directly marks nothing dirty, so the views would keep showing the old controller's data.
   */
  @Bindable
  public BaseCutoutControllerBatch mBatchController;

  /**
   * The subclass passes the views already cast from its mapped bindings array. _localFieldCount is
   * the number of observable fields it watches, which is 0 here.
   */
  public IncludeBottomTitleBatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView atvTitle, ImageView ivBtnCancel, ImageView ivBtnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = atvTitle;
    this.cancelButton = ivBtnCancel;
    this.submitButton = ivBtnSubmit;
  }

  /**
   * The implementation must also set a dirty bit and request a rebind, or the title and click
   * handling would not follow the new controller.
   */
  public abstract void setBatchController(@Nullable BaseCutoutControllerBatch batchController);

  @Nullable
  public BaseCutoutControllerBatch getBatchController() {
    return mBatchController;
  }

  @NonNull
  public static IncludeBottomTitleBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot are forwarded unchanged, with only the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBottomTitleBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeBottomTitleBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view is not
    // attached to anything.
    return ViewDataBinding.<IncludeBottomTitleBatchBinding>inflateInternal(inflater, R.layout.include_bottom_title_batch, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IncludeBottomTitleBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBottomTitleBatchBinding>inflateInternal(inflater, R.layout.include_bottom_title_batch, root, attachToRoot, component);
  }

  public static IncludeBottomTitleBatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBottomTitleBatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout id, so view should be the root of
    // an inflated include_bottom_title_batch.
    return (IncludeBottomTitleBatchBinding)bind(component, view, R.layout.include_bottom_title_batch);
  }
}
