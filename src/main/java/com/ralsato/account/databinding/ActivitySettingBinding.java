/*
 * Declares the typed view handles for the settings layout and the static factories that inflate or
 * bind it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_setting, and each bind overload ends in the library's bind for the same
 * layout. The overloads without a component argument fill in DataBindingUtil's default component.
 * A subclass supplies the views through the constructor, whose parameter names follow the layout
 * ids while the fields use other names.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView settingList;

  /**
   * Handle of the included toolbar layout, which is itself a binding rather than a plain view.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  /**
   * _localFieldCount tells the base class how many observed local fields to track. The
   * implementation passes 1, for the included toolbar binding.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, FrameLayout idContent, ToolbarLayoutBinding includeToobarLayout,
      RecyclerView rvSetItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = clRoot;
    this.contentFrame = idContent;
    this.toolbarLayout = includeToobarLayout;
    this.settingList = rvSetItem;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters, if it is non-null.
    return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The library's bind looks up the binding class for R.layout.activity_setting and creates it
    // over the given view.
    return (ActivitySettingBinding)bind(bindingComponent, view, R.layout.activity_setting);
  }
}
