/*
 * Exposes the two views of layout_search_result, a RecyclerView and a TextView, to callers that
 * inflate the layout or wrap a view that is already inflated. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_search_result, and bind passes the same
 * layout id. The concrete subclass supplies both views to the constructor, which keeps them in
 * final fields.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class LayoutSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView stickMenuList;

  @NonNull
  public final TextView copyrightTips;

  public LayoutSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvStickMenu, TextView tvCopyrightTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickMenuList = rvStickMenu;
    this.copyrightTips = tvCopyrightTips;
  }

  @NonNull
  public static LayoutSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component from DataBindingUtil and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchResultBinding>inflateInternal(inflater, R.layout.layout_search_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchResultBinding>inflateInternal(inflater, R.layout.layout_search_result, null, false, component);
  }

  public static LayoutSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given R.layout.layout_search_result, and the result is cast to this type.
    return (LayoutSearchResultBinding)bind(component, view, R.layout.layout_search_result);
  }
}
