/*
 * Abstract data-binding type for the item_split_type layout, exposing a GradientBackgroundView as
 * itemBg and a TextView as itemText. Overloads without a component argument take DataBindingUtil's
 * default component and call their deprecated counterparts. Those forward R.layout.item_split_type
 * to ViewDataBinding.inflateInternal or to the library's bind, which creates the concrete binding
 * for that layout id, and the result is cast to this type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.imageSeparation.GradientBackgroundView;

public abstract class ItemSplitTypeBinding extends ViewDataBinding {
  @NonNull
  public final GradientBackgroundView itemBg;

  @NonNull
  public final TextView itemText;

  public ItemSplitTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradientBackgroundView itemBg, TextView itemText) {
    // Both view references are set once here and stay final; the argument order must match what
    // the concrete class passes.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBg = itemBg;
    this.itemText = itemText;
  }

  @NonNull
  public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout params and the inflated view stays
    // unattached.
    return ViewDataBinding.<ItemSplitTypeBinding>inflateInternal(inflater, R.layout.item_split_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both parent and attachment are absent, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ItemSplitTypeBinding>inflateInternal(inflater, R.layout.item_split_type, null, false, component);
  }

  public static ItemSplitTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSplitTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id resolving to a subclass of this type.
    return (ItemSplitTypeBinding)bind(component, view, R.layout.item_split_type);
  }
}
