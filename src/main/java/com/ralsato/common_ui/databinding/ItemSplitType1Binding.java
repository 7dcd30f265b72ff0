/*
 * Abstract data-binding type for the item_split_type1 layout, exposing its SelTextView as button.
 * Inflate and bind overloads that take no component look up DataBindingUtil's default component
 * and forward to the deprecated versions. Those pass R.layout.item_split_type1 to
 * ViewDataBinding's inflateInternal or to the library's bind, and the binding the library creates
 * for that id is returned cast to this type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class ItemSplitType1Binding extends ViewDataBinding {
  @NonNull
  public final SelTextView button;

  public ItemSplitType1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  @NonNull
  public static ItemSplitType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSplitType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSplitType1Binding>inflateInternal(inflater, R.layout.item_split_type1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSplitType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSplitType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and no attachment, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<ItemSplitType1Binding>inflateInternal(inflater, R.layout.item_split_type1, null, false, component);
  }

  public static ItemSplitType1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSplitType1Binding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds because the binding registered for item_split_type1 extends this class.
    return (ItemSplitType1Binding)bind(component, view, R.layout.item_split_type1);
  }
}
