/*
 * Abstract data-binding type for the item_routing layout, exposing an ImageView as itemImg and an
 * AutoFitTextView as itemText. The three-argument and one-argument inflate methods fetch
 * DataBindingUtil's default component and call the deprecated overloads, which pass
 * R.layout.item_routing to ViewDataBinding.inflateInternal. bind takes the same route through the
 * library's bind, and the object built for that layout id is cast to this type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemRoutingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final AutoFitTextView itemText;

  public ItemRoutingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImg, AutoFitTextView itemText) {
    // The two view references are final, so they are fixed here for the binding's whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImg = itemImg;
    this.itemText = itemText;
  }

  @NonNull
  public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout params.
    return ViewDataBinding.<ItemRoutingBinding>inflateInternal(inflater, R.layout.item_routing, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned binding's root is detached and carries no parent-derived
    // layout params.
    return ViewDataBinding.<ItemRoutingBinding>inflateInternal(inflater, R.layout.item_routing, null, false, component);
  }

  public static ItemRoutingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoutingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library building a subclass of this type for R.layout.item_routing.
    return (ItemRoutingBinding)bind(component, view, R.layout.item_routing);
  }
}
