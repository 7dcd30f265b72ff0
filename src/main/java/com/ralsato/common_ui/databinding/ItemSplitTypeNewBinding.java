/*
 * Abstract data-binding type for the item_split_type_new layout, exposing two SelTextViews,
 * cornerMarkText and manualText. Inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated ones. These give
 * R.layout.item_split_type_new to ViewDataBinding.inflateInternal or to the library's bind, and
 * the concrete binding created for that id is cast to this type.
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

public abstract class ItemSplitTypeNewBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView cornerMarkText;

  @NonNull
  public final SelTextView manualText;

  /**
   * The corner-mark view comes first and the manual view second; the concrete class must pass its
   * array slots in this order.
   */
  public ItemSplitTypeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView tvCornerMark, SelTextView tvManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cornerMarkText = tvCornerMark;
    this.manualText = tvManual;
  }

  @NonNull
  public static ItemSplitTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSplitTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root, so root must be non-null
    // then.
    return ViewDataBinding.<ItemSplitTypeNewBinding>inflateInternal(inflater, R.layout.item_split_type_new, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSplitTypeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSplitTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied until the view is added.
    return ViewDataBinding.<ItemSplitTypeNewBinding>inflateInternal(inflater, R.layout.item_split_type_new, null, false, component);
  }

  public static ItemSplitTypeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSplitTypeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds since the binding built for this layout id extends this class.
    return (ItemSplitTypeNewBinding)bind(component, view, R.layout.item_split_type_new);
  }
}
