/*
 * Exposes the three named views of the maximum-pixel selection dialog as final typed fields: a
 * title TextView, a RecyclerView and a cancel TextView. It creates them from
 * R.layout.dialog_maximum_pixel_select. The inflate overloads all reach the four-argument form,
 * which calls ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated
 * from that layout. Field values arrive only through the protected constructor, which the concrete
 * subclass calls with views taken from its mapped array.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

/**
 * Typed view holder for R.layout.dialog_maximum_pixel_select.
 */
public abstract class DialogMaximumPixelSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvMaximumPixel;

  @NonNull
  public final TextView tvCancel;

  /**
   * The parameter order must match the order in which the subclass casts views out of slots 1, 2
   * and 3; a mismatch would fail the casts there or swap the two TextViews silently.
   */
  protected DialogMaximumPixelSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvMaximumPixel, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.rvMaximumPixel = rvMaximumPixel;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMaximumPixelSelectBinding>inflateInternal(inflater, R.layout.dialog_maximum_pixel_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogMaximumPixelSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast to this type holds only when view is the root of this layout.
   */
  @Deprecated
  public static DialogMaximumPixelSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMaximumPixelSelectBinding)bind(component, view, R.layout.dialog_maximum_pixel_select);
  }
}
