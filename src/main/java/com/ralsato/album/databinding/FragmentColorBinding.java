/*
 * Declares the views of the fragment_color layout, which are a color RecyclerView, a back
 * ImageView and a title TextView, together with a bindable ColorFragment variable. Subclasses
 * implement setFragment so that a change can flag a rebind, and getFragment returns the stored
 * field, which stays null until set. The static inflate and bind overloads all resolve to the
 * fragment_color layout. The overloads without a component argument supply DataBindingUtil's
 * default component.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.ColorFragment;
import com.ralsato.album.R;

public abstract class FragmentColorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public ColorFragment mFragment;

  public FragmentColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorList, ImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorList = colorList;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  public abstract void setFragment(@Nullable ColorFragment fragment);

  @Nullable
  public ColorFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends either here or in the no-parent variant below, and both cast the
    // result to this type through the type argument.
    return ViewDataBinding.<FragmentColorBinding>inflateInternal(inflater, R.layout.fragment_color, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentColorBinding>inflateInternal(inflater, R.layout.fragment_color, null, false, component);
  }

  public static FragmentColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentColorBinding bind(@NonNull View view, @Nullable Object component) {
    // This works only for a view inflated from fragment_color, because the result is cast to this
    // type.
    return (FragmentColorBinding)bind(component, view, R.layout.fragment_color);
  }
}
