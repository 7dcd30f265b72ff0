/*
 * Gives typed access to the name and size text views of item_size_ratio and offers static
 * factories that inflate that layout or bind an existing view to it. Each overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_size_ratio. Overloads without a
 * component pass DataBindingUtil's default one.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemSizeRatioBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView nameView;

  @NonNull
  public final AppCompatTextView sizeView;

  /**
   * tvName becomes nameView and tvSize becomes sizeView. The subclass supplies them from slots 1
   * and 2 of its bindings array.
   */
  public ItemSizeRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView tvName, AppCompatTextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = tvName;
    this.sizeView = tvSize;
  }

  @NonNull
  public static ItemSizeRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSizeRatioBinding>inflateInternal(inflater, R.layout.item_size_ratio, null, false, component);
  }

  @NonNull
  public static ItemSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSizeRatioBinding>inflateInternal(inflater, R.layout.item_size_ratio, root, attachToRoot, component);
  }

  public static ItemSizeRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSizeRatioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_size_ratio.
    return (ItemSizeRatioBinding)bind(component, view, R.layout.item_size_ratio);
  }
}
