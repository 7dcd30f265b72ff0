/*
 * Declares the data-binding class for the dialog_load layout, whose fields are a SelTextView, a
 * TextView, a CardView and a SpinKitView. The constructor receives the card as rootCd and stores
 * it in rootCard. All inflate and bind overloads reduce to the variants that take a component,
 * which call ViewDataBinding.inflateInternal or bind with R.layout.dialog_load. Overloads without
 * a component pass DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class DialogLoadBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView loadCancel;

  @NonNull
  public final TextView loadTag;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final SpinKitView spinKit;

  public DialogLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView loadCancel, TextView loadTag, CardView rootCd, SpinKitView spinKit) {
    // _localFieldCount sizes the set of observable fields that ViewDataBinding watches.
    // DialogLoadBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadCancel = loadCancel;
    this.loadTag = loadTag;
    this.rootCard = rootCd;
    this.spinKit = spinKit;
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call and not cached by this class.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_load and returns the binding that data binding
    // creates for it. attachToRoot only takes effect when root is non-null.
    return ViewDataBinding.<DialogLoadBinding>inflateInternal(inflater, R.layout.dialog_load, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoadBinding>inflateInternal(inflater, R.layout.dialog_load, null, false, component);
  }

  @Deprecated
  public static DialogLoadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout ID leads ViewDataBinding.bind to a
    // DialogLoadBinding subclass.
    return (DialogLoadBinding)bind(component, view, R.layout.dialog_load);
  }
}
