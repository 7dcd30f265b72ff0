/*
 * Declares the typed view handles for select_address_layout and the static entry points that
 * inflate or bind it. Every entry point ends in the data-binding library's bind or inflateInternal
 * with R.layout.select_address_layout, and the cast assumes the library returns this type for that
 * layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;
import com.ralsato.account.activity.addressview.search.CharIndexView;

public abstract class SelectAddressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CharIndexView charIndex;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This holds the binding of the included toolbar layout, not a view, so the toolbar's children
   * are reached through it, for example toolbar.titleText.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks, and the library
   * sizes its listener storage from it; the Impl passes 1.
   */
  public SelectAddressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarLayoutBinding toolbar, CharIndexView charIndex, RecyclerView recyclerView,
      TextView indexText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.charIndex = charIndex;
    this.recyclerView = recyclerView;
    this.indexText = indexText;
  }

  public static SelectAddressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectAddressLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SelectAddressLayoutBinding)bind(component, view, R.layout.select_address_layout);
  }

  @NonNull
  public static SelectAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SelectAddressLayoutBinding)inflateInternal(inflater, R.layout.select_address_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SelectAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null root without attaching, so layout_ attributes on the layout's root
    // element are not resolved against any parent, and the caller must add the returned root view
    // itself.
    return (SelectAddressLayoutBinding)inflateInternal(inflater, R.layout.select_address_layout, null, false, component);
  }
}
