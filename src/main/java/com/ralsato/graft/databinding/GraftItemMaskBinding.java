/*
 * Declares the binding for the graft_item_mask layout; it exposes the layout's single
 * CardImageView and has no variables. Every inflate and bind overload goes through ViewDataBinding
 * with the graft_item_mask layout id and uses DataBindingUtil's default component when none is
 * passed. Callers get a typed handle without looking up the view themselves.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;

public abstract class GraftItemMaskBinding extends ViewDataBinding {

  @NonNull
  public final CardImageView rivItemImg;

  public GraftItemMaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    // The image is supplied by the implementing class from its bindings array and is not looked up
    // here.
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<GraftItemMaskBinding>inflateInternal(inflater, R.layout.graft_item_mask, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemMaskBinding>inflateInternal(inflater, R.layout.graft_item_mask, null, false, component);
  }

  public static GraftItemMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemMaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result of bind is cast to this type for the graft_item_mask layout.
    return (GraftItemMaskBinding)bind(component, view, R.layout.graft_item_mask);
  }
}
