/*
 * Abstract data binding for the item_cutoff layout that exposes only a CardImageView as itemImage
 * and a TextView as defaultText; the root container is kept by the Impl. The static inflate and
 * bind overloads all resolve through R.layout.item_cutoff, using DataBindingUtil's default
 * component when none is passed.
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
import com.ralsato.common_ui.card.CardImageView;

public abstract class ItemCutoffBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView itemImage;

  @NonNull
  public final TextView defaultText;

  /**
   * rivItemImg and tvDefault become itemImage and defaultText; no root view is stored at this
   * level.
   */
  public ItemCutoffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView rivItemImg, TextView tvDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = rivItemImg;
    this.defaultText = tvDefault;
  }

  @NonNull
  public static ItemCutoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCutoffBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCutoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, the inflated view gets its layout params and, with attachToRoot true, is
    // also added to it.
    return ViewDataBinding.<ItemCutoffBinding>inflateInternal(inflater, R.layout.item_cutoff, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCutoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCutoffBinding>inflateInternal(inflater, R.layout.item_cutoff, null, false, component);
  }

  public static ItemCutoffBinding bind(@NonNull View view) {
    // The default component is filled in; view has to be the root of an item_cutoff layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCutoffBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses item_cutoff's id, so the binding it returns is this class and the cast
    // holds.
    return (ItemCutoffBinding)bind(component, view, R.layout.item_cutoff);
  }
}
