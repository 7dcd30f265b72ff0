/*
 * Declares the data-binding class for the dialog_share_app layout, which exposes nine views: an
 * ImageView, three LinearLayouts and five CustomTextViews. A subclass supplies these through the
 * constructor. The no-component inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and delegate. The three variants that take a component do
 * the work by calling ViewDataBinding.inflateInternal or bind with R.layout.dialog_share_app.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.CustomTextView;
import com.ralsato.common_ui.R;

public abstract class DialogShareAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout chinaShareLayout;

  @NonNull
  public final LinearLayout googleShareLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CustomTextView shareFacebook;

  @NonNull
  public final CustomTextView sharePyq;

  @NonNull
  public final CustomTextView shareQq;

  @NonNull
  public final CustomTextView shareQqzone;

  @NonNull
  public final CustomTextView shareWx;

  public DialogShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout chinaShareLayout, LinearLayout googleShareLayout,
      LinearLayout rootLayout, CustomTextView shareFacebook, CustomTextView sharePyq,
      CustomTextView shareQq, CustomTextView shareQqzone, CustomTextView shareWx) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track. The nine
    // view references are stored as given, with no lookup of their own.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.chinaShareLayout = chinaShareLayout;
    this.googleShareLayout = googleShareLayout;
    this.rootLayout = rootLayout;
    this.shareFacebook = shareFacebook;
    this.sharePyq = sharePyq;
    this.shareQq = shareQq;
    this.shareQqzone = shareQqzone;
    this.shareWx = shareWx;
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component on each call and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches the view, so the caller gets a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogShareAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_share_app and returns the binding created for that
    // layout. attachToRoot only matters when root is non-null.
    return ViewDataBinding.<DialogShareAppBinding>inflateInternal(inflater, R.layout.dialog_share_app, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is equivalent to the four-argument form with a null root and false.
    return ViewDataBinding.<DialogShareAppBinding>inflateInternal(inflater, R.layout.dialog_share_app, null, false, component);
  }

  @Deprecated
  public static DialogShareAppBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class by layout ID, so the cast holds only for a
    // view inflated from dialog_share_app.
    return (DialogShareAppBinding)bind(component, view, R.layout.dialog_share_app);
  }
}
