/*
 * Holds the four TextViews of the dialog_to_other_app layout and static factories that create a
 * binding by inflating that layout or by binding a view already inflated from it. Overloads
 * without a component take DataBindingUtil's default component and forward to the deprecated ones.
 * Those hand R.layout.dialog_to_other_app to ViewDataBinding, and the concrete class returned is
 * chosen by the library from that layout id.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class DialogToOtherAppBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFreeContent;

  @NonNull
  public final TextView tvFreeTitle;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Stores the views found by the subclass; each field takes the parameter name without its dialog
   * prefix, so dialogTvGo is stored as tvGo.
   */
  public DialogToOtherAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogTvFreeContent, TextView dialogTvFreeTitle, TextView dialogTvGo,
      TextView dialogTvRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFreeContent = dialogTvFreeContent;
    this.tvFreeTitle = dialogTvFreeTitle;
    this.tvGo = dialogTvGo;
    this.tvRefuse = dialogTvRefuse;
  }

  @NonNull
  public static DialogToOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogToOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogToOtherAppBinding>inflateInternal(inflater, R.layout.dialog_to_other_app, parent, attachToParent, component);
  }

  @NonNull
  public static DialogToOtherAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogToOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root gets no layout parameters from a container and is never attached.
    return ViewDataBinding.<DialogToOtherAppBinding>inflateInternal(inflater, R.layout.dialog_to_other_app, null, false, component);
  }

  public static DialogToOtherAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogToOtherAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogToOtherAppBinding)bind(component, view, R.layout.dialog_to_other_app);
  }
}
