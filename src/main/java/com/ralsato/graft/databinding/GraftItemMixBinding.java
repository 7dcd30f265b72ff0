/*
 * Declares the binding for the graft_item_mix layout. It holds an AutoFitTextView, a ModeView and
 * a CardImageView and has no bindable variables. The inflate and bind overloads all go through
 * ViewDataBinding with the graft_item_mix layout id and fall back to DataBindingUtil's default
 * component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.ModeView;
import com.ralsato.graft.R;

public abstract class GraftItemMixBinding extends ViewDataBinding {

  @NonNull
  public final AutoFitTextView itemText;

  @NonNull
  public final ModeView modeView;

  @NonNull
  public final CardImageView rivItemImg;

  /**
   * The argument order is text, mode view, image, and the implementing class passes slots 3, 1 and
   * 2 in that order.
   */
  public GraftItemMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftItemText, ModeView modeView, CardImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = aftItemText;
    this.modeView = modeView;
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemMixBinding>inflateInternal(inflater, R.layout.graft_item_mix, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemMixBinding>inflateInternal(inflater, R.layout.graft_item_mix, null, false, component);
  }

  public static GraftItemMixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemMixBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of ViewDataBinding.bind to this type.
    return (GraftItemMixBinding)bind(component, view, R.layout.graft_item_mix);
  }
}
