/*
 * Declares the views of the empty-data layout: a retry button, a root container, an image and a
 * text view. Its factories either inflate R.layout.layout_empty_data or bind an existing view of
 * it. Every overload without a component substitutes DataBindingUtil's default before reaching
 * ViewDataBinding, which builds the concrete binding.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.google.android.material.button.MaterialButton;

public abstract class LayoutEmptyDataBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvContent;

  /**
   * Stores each view once. The fields are final, and the concrete subclass must supply the views
   * in this parameter order.
   */
  public LayoutEmptyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnRetry, ConstraintLayout clRoot, ImageView ivError, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.clRoot = clRoot;
    this.ivError = ivError;
    this.tvContent = tvContent;
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the view its layout parameters; attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutEmptyDataBinding)ViewDataBinding.<LayoutEmptyDataBinding>inflateInternal(inflater, R.layout.layout_empty_data, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view's own layout attributes from XML are dropped until the view is
    // added somewhere.
    return (LayoutEmptyDataBinding)ViewDataBinding.<LayoutEmptyDataBinding>inflateInternal(inflater, R.layout.layout_empty_data, null, false, component);
  }

  public static LayoutEmptyDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an existing view, which must have been inflated from R.layout.layout_empty_data, into
    // the matching binding.
    return (LayoutEmptyDataBinding)bind(component, view, R.layout.layout_empty_data);
  }
}
