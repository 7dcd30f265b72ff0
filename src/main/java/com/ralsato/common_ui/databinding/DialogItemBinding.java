/*
 * Declares the data-binding class for the dialog_item layout, which exposes a split line view and
 * two AutoFitTextViews that a subclass supplies through the constructor. Every static inflate and
 * bind overload funnels into one of the three variants that take a component. Those variants call
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_item. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class DialogItemBinding extends ViewDataBinding {
  @NonNull
  public final View splitLine;

  @NonNull
  public final AutoFitTextView tvItemText;

  @NonNull
  public final AutoFitTextView tvRight;

  public DialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View splitLine, AutoFitTextView tvItemText, AutoFitTextView tvRight) {
    // _localFieldCount is the number of observable local fields that ViewDataBinding tracks for
    // this binding. It is forwarded unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.splitLine = splitLine;
    this.tvItemText = tvItemText;
    this.tvRight = tvRight;
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_item under root and returns the binding that data
    // binding creates for that layout, typed as DialogItemBinding.
    return ViewDataBinding.<DialogItemBinding>inflateInternal(inflater, R.layout.dialog_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogItemBinding>inflateInternal(inflater, R.layout.dialog_item, null, false, component);
  }

  @Deprecated
  public static DialogItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class from the layout ID, so the cast holds only if
    // the view was inflated from dialog_item.
    return (DialogItemBinding)bind(component, view, R.layout.dialog_item);
  }
}
