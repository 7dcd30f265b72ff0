/*
 * Declares the typed view fields for the effects item layout and the static ways to obtain a
 * binding for it. Each inflate and bind overload without a component fills in DataBindingUtil's
 * default component and delegates to the deprecated Object overload. That overload hands the
 * layout id to ViewDataBinding's inflateInternal or bind, which return an instance of the concrete
 * subclass whose constructor supplies the three views.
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
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class GraftItemEffectsBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView itemText;

  @NonNull
  public final CardImageView itemImg;

  @NonNull
  public final SelImageView collectView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * GraftItemEffectsBindingImpl passes 0.
   */
  public GraftItemEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView itemText, CardImageView itemImg, SelImageView collectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
    this.itemImg = itemImg;
    this.collectView = collectView;
  }

  @NonNull
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemEffectsBinding>inflateInternal(inflater, R.layout.graft_item_effects, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new view is not attached and gets no container layout params until the
    // caller adds it somewhere.
    return ViewDataBinding.<GraftItemEffectsBinding>inflateInternal(inflater, R.layout.graft_item_effects, null, false, component);
  }

  public static GraftItemEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GraftItemEffectsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from graft_item_effects, because bind resolves the binding by that layout
    // id before the cast.
    return (GraftItemEffectsBinding)bind(component, view, R.layout.graft_item_effects);
  }
}
