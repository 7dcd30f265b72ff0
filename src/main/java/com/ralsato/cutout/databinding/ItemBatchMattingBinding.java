/*
 * Declares the view fields of the item_batch_matting data-binding layout as an abstract holder,
 * and a concrete subclass supplies the constructor arguments. The static bind and inflate methods
 * go through ViewDataBinding.bind and inflateInternal with this layout's id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the component-taking versions.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.batchmatting.widget.BatchMattingView;
import com.ralsato.cutout.R;

public abstract class ItemBatchMattingBinding extends ViewDataBinding {
  @NonNull
  public final BatchMattingView batchMattingView;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final ImageView ivBrush;

  @NonNull
  public final View loadMask;

  @NonNull
  public final SpinKitView spinKitView;

  @NonNull
  public final TextView tvCutout;

  @NonNull
  public final TextView tvRetry;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
   * binding can register; the other arguments are stored unchanged as the public view fields.
   */
  public ItemBatchMattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatchMattingView batchMattingView, View bottomMask, ImageView ivBrush, View loadMask,
      SpinKitView spinKitView, TextView tvCutout, TextView tvRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchMattingView = batchMattingView;
    this.bottomMask = bottomMask;
    this.ivBrush = ivBrush;
    this.loadMask = loadMask;
    this.spinKitView = spinKitView;
    this.tvCutout = tvCutout;
    this.tvRetry = tvRetry;
  }

  public static ItemBatchMattingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBatchMattingBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding the library returns is chosen by the layout id passed here, so the cast holds
    // only for views inflated from item_batch_matting.
    return (ItemBatchMattingBinding)bind(component, view, R.layout.item_batch_matting);
  }

  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemBatchMattingBinding)inflateInternal(inflater, R.layout.item_batch_matting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the inflated tree is not attached and gets no layout params from a parent.
    return (ItemBatchMattingBinding)inflateInternal(inflater, R.layout.item_batch_matting, null, false, component);
  }
}
