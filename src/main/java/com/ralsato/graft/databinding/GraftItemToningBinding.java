/*
 * Declares typed references to the image, the point view and the title of the toning item layout,
 * with no bindable variables. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind for graft_item_toning. When the caller passes no component,
 * DataBindingUtil's default component is used.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftItemToningBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View point;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The fields are final and set only here, so a binding keeps referring to the views it was built
   * with.
   */
  public GraftItemToningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, View point, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.point = point;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemToningBinding>inflateInternal(inflater, R.layout.graft_item_toning, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<GraftItemToningBinding>inflateInternal(inflater, R.layout.graft_item_toning, null, false, component);
  }

  public static GraftItemToningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemToningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_item_toning.
    return (GraftItemToningBinding)bind(component, view, R.layout.graft_item_toning);
  }
}
