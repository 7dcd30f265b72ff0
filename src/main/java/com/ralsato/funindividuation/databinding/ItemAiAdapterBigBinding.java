/*
 * Holds typed references to the image card and auto-fitting text view of the item_ai_adapter_big
 * layout, and offers static ways to get one. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, either under a given parent or with none.
 * The bind overloads wrap a view that already holds the inflated layout. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.funindividuation.R;

public abstract class ItemAiAdapterBigBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftItemText;

  @NonNull
  public final CardImageView rivItemImg;

  /**
   * Subclasses pass in views already found in the layout. Both fields are final, so they point at
   * the same views for the whole life of the binding.
   */
  public ItemAiAdapterBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftItemText, CardImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftItemText = aftItemText;
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static ItemAiAdapterBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiAdapterBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // view itself, as a list adapter does.
    return ViewDataBinding.<ItemAiAdapterBigBinding>inflateInternal(inflater, R.layout.item_ai_adapter_big, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAiAdapterBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiAdapterBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from one and stays detached.
    return ViewDataBinding.<ItemAiAdapterBigBinding>inflateInternal(inflater, R.layout.item_ai_adapter_big, null, false, component);
  }

  public static ItemAiAdapterBigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAiAdapterBigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view is of another type.
    return (ItemAiAdapterBigBinding)bind(component, view, R.layout.item_ai_adapter_big);
  }
}
