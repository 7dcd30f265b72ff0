/*
 * Declares the binding for the graft_item_layer layout. It holds the title, image and text views
 * found there and the current GraftLayer, and leaves setLayer to the implementing class, which
 * schedules the rebind. Each static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using the default
 * DataBindingComponent when none is given.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.GraftLayer;

public abstract class GraftItemLayerBinding extends ViewDataBinding {

  @NonNull
  public final AutoFitTextView aftvLayerTitle;

  @NonNull
  public final CardImageView rivItemLayer;

  @NonNull
  public final TextView tvTextLayer;

  @Bindable
  public GraftLayer mLayer;

  public GraftItemLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftvLayerTitle, CardImageView rivItemLayer, TextView tvTextLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftvLayerTitle = aftvLayerTitle;
    this.rivItemLayer = rivItemLayer;
    this.tvTextLayer = tvTextLayer;
  }

  public abstract void setLayer(@Nullable GraftLayer layer);

  @Nullable
  public GraftLayer getLayer() {
    return mLayer;
  }

  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemLayerBinding>inflateInternal(inflater, R.layout.graft_item_layer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemLayerBinding>inflateInternal(inflater, R.layout.graft_item_layer, null, false, component);
  }

  public static GraftItemLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to be the root of graft_item_layer.
    return (GraftItemLayerBinding)bind(component, view, R.layout.graft_item_layer);
  }
}
