/*
 * Declares the binding type for the item_fun_size layout, holding its root ConstraintLayout, a
 * CardImageView and an AutoFitTextView as final fields. Every static bind and inflate overload
 * ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.item_fun_size,
 * substitutes DataBindingUtil.getDefaultComponent() when the caller gives no component, and casts
 * the result to this type.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.funindividuation.R;

public abstract class ItemFunSizeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardImageView itemImage;

  @NonNull
  public final AutoFitTextView itemText;

  /**
   * Forwards the binding component, the root view and the count of locally observed fields to
   * ViewDataBinding, then keeps the three views so callers reach them without lookups.
   */
  public ItemFunSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, CardImageView rivItemImg, AutoFitTextView rivItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = constraintLayout;
    this.itemImage = rivItemImg;
    this.itemText = rivItemText;
  }

  public static ItemFunSizeBinding bind(@NonNull View view) {
    // The one-argument form supplies the default component so both bind overloads share one path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks like Data Binding. Normal
   * usages should directly call {@link #bind(View)}
   */
  @Deprecated
  public static ItemFunSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the data binding mapper resolves R.layout.item_fun_size to a subclass
    // of this type; otherwise it fails with a ClassCastException.
    return (ItemFunSizeBinding)ViewDataBinding.bind(component, view, R.layout.item_fun_size);
  }

  @NonNull
  public static ItemFunSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFunSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy itself.
    return (ItemFunSizeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_fun_size, null, false, component);
  }

  @NonNull
  public static ItemFunSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks like Data Binding. Normal
   * usages should directly call {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemFunSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false the parent is still passed so LayoutInflater can build layout
    // params for the root from it.
    return (ItemFunSizeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_fun_size, parent, attachToParent, component);
  }
}
