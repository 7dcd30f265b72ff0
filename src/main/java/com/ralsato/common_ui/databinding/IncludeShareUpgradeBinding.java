/*
 * Provides a typed handle for include_share_upgrade: an upgrade TextView, two ShapeableImageViews
 * and a bindable SaveViewController. The constructor stores the resolved views under renamed
 * fields: btnUpgrade becomes upgradeButton, image becomes imageFirst and imageTwo becomes
 * imageSecond. Setting the controller is abstract, while the getter only returns the field. All
 * inflate overloads end in ViewDataBinding.inflateInternal, and all bind overloads end in
 * ViewDataBinding.bind, with R.layout.include_share_upgrade; the shorter forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.save.SaveViewController;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class IncludeShareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final TextView upgradeButton;

  @NonNull
  public final ShapeableImageView imageFirst;

  @NonNull
  public final ShapeableImageView imageSecond;

  /**
   * Null until a controller is set; getSaveController returns it unchanged.
   */
  @Bindable
  public SaveViewController mSaveController;

  /**
   * View arguments must arrive in this order, upgrade text then the first and second image, since
   * each is stored by position.
   */
  public IncludeShareUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUpgrade, ShapeableImageView image, ShapeableImageView imageTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.upgradeButton = btnUpgrade;
    this.imageFirst = image;
    this.imageSecond = imageTwo;
  }

  /**
   * Abstract so the concrete binding can store the controller and schedule a rebind; null is
   * accepted.
   */
  public abstract void setSaveController(@Nullable SaveViewController saveController);

  @Nullable
  public SaveViewController getSaveController() {
    return mSaveController;
  }

  /**
   * Uses the default component; attachToRoot true adds the result to root.
   */
  @NonNull
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  @NonNull
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the three-argument overload forwards here.
   */
  @NonNull
  @Deprecated
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeShareUpgradeBinding>inflateInternal(inflater, R.layout.include_share_upgrade, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeShareUpgradeBinding>inflateInternal(inflater, R.layout.include_share_upgrade, null, false, component);
  }

  /**
   * The view must be the root of an inflated include_share_upgrade, because the result of the
   * superclass bind is cast to this type.
   */
  public static IncludeShareUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeShareUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeShareUpgradeBinding)bind(component, view, R.layout.include_share_upgrade);
  }
}
