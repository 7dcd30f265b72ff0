/*
 * Gives typed access to the itemText and itemImage views of R.layout.graft_item_crop and exposes
 * inflate and bind factories over ViewDataBinding. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones. Those call
 * inflateInternal or the base bind with this layout id. No bindable variable is declared.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class GraftItemCropBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView itemText;

  @NonNull
  public final RatioImageView itemImage;

  /**
   * The view fields are final and assigned only here, from arguments a concrete subclass supplies.
   */
  public GraftItemCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView itemText, RatioImageView itemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
    this.itemImage = itemImage;
  }

  @NonNull
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload, so the result is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false produce a detached view with no parent layout params.
    return ViewDataBinding.<GraftItemCropBinding>inflateInternal(inflater, R.layout.graft_item_crop, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot go unchanged to inflateInternal.
    return ViewDataBinding.<GraftItemCropBinding>inflateInternal(inflater, R.layout.graft_item_crop, root, attachToRoot, component);
  }

  public static GraftItemCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the view, and the result is cast to
    // this type.
    return (GraftItemCropBinding)bind(component, view, R.layout.graft_item_crop);
  }
}
