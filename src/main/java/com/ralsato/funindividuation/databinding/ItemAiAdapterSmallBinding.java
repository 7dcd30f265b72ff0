/*
 * Holds typed references to the image card and auto-fitting text view of the item_ai_adapter_small
 * layout, and provides static factories. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, with or without a parent. The bind overloads wrap a view that
 * already contains it. Overloads lacking a component supply DataBindingUtil.getDefaultComponent().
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

public abstract class ItemAiAdapterSmallBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftItemText;

  @NonNull
  public final CardImageView rivItemImg;

  /**
   * Receives views that were already located. The final fields keep those exact views for as long
   * as the binding exists.
   */
  public ItemAiAdapterSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftItemText, CardImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftItemText = aftItemText;
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static ItemAiAdapterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiAdapterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root provides only layout parameters, and the caller attaches
    // the view later.
    return ViewDataBinding.<ItemAiAdapterSmallBinding>inflateInternal(inflater, R.layout.item_ai_adapter_small, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAiAdapterSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiAdapterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is left unattached and has no parent layout parameters.
    return ViewDataBinding.<ItemAiAdapterSmallBinding>inflateInternal(inflater, R.layout.item_ai_adapter_small, null, false, component);
  }

  public static ItemAiAdapterSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAiAdapterSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view's binding is of another type, this cast throws ClassCastException.
    return (ItemAiAdapterSmallBinding)bind(component, view, R.layout.item_ai_adapter_small);
  }
}
