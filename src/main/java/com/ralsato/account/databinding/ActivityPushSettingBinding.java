/*
 * Declares the binding type for the push-notification settings screen: a root ConstraintLayout, an
 * included toolbar binding and a SwitchCompat. Each inflate and bind overload routes through
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_push_setting, supplying
 * DataBindingUtil's default component when none is given. A concrete subclass passes in the views
 * and the toolbar binding through the constructor.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ActivityPushSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * toolbarLayout is a binding for an included layout, not a view, so the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final SwitchCompat tutorialPushSwitch;

  /**
   * The clRoot argument is stored in the field named root; the arguments are matched by position,
   * so their order must match the subclass's call.
   */
  public ActivityPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ToolbarLayoutBinding toolbarLayout, SwitchCompat tutorialPushSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = clRoot;
    this.toolbarLayout = toolbarLayout;
    this.tutorialPushSwitch = tutorialPushSwitch;
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the framework maps to R.layout.activity_push_setting, typed as this
    // class.
    return ViewDataBinding.<ActivityPushSettingBinding>inflateInternal(inflater, R.layout.activity_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return ViewDataBinding.<ActivityPushSettingBinding>inflateInternal(inflater, R.layout.activity_push_setting, null, false, component);
  }

  public static ActivityPushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was created for the push settings layout.
    return (ActivityPushSettingBinding)bind(component, view, R.layout.activity_push_setting);
  }
}
