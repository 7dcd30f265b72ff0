/*
 * Holds typed references to the image card and auto-fitting text view of the item_ai_adapter
 * layout, and offers static ways to get one. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a view that is
 * already inflated. Versions without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class ItemAiAdapterBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftItemText;

  @NonNull
  public final CardImageView rivItemImg;

  /**
   * The views come in already found. The final fields keep these same references for as long as
   * the binding lives.
   */
  public ItemAiAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftItemText, CardImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftItemText = aftItemText;
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static ItemAiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout parameters, and adding the view stays
    // the caller's job.
    return ViewDataBinding.<ItemAiAdapterBinding>inflateInternal(inflater, R.layout.item_ai_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAiAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is created detached and without parent layout parameters.
    return ViewDataBinding.<ItemAiAdapterBinding>inflateInternal(inflater, R.layout.item_ai_adapter, null, false, component);
  }

  public static ItemAiAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAiAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // ClassCastException results if the binding found for the view is not an ItemAiAdapterBinding.
    return (ItemAiAdapterBinding)bind(component, view, R.layout.item_ai_adapter);
  }
}
