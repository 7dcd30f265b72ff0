/*
 * Declares the binding type for the address selection layout. It holds a back button, a
 * CharIndexView, a root LinearLayoutCompat, a RecyclerView and a TextView. Each inflate overload
 * ends in ViewDataBinding's inflateInternal, and each bind overload ends in ViewDataBinding's
 * bind, both with R.layout.activity_select_address. Overloads without a component pass
 * DataBindingUtil's default component. Callers reach the views only through these final fields
 * once a binding has been created.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;
import com.ralsato.account.activity.addressview.search.CharIndexView;

public abstract class ActivitySelectAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final CharIndexView charIndex;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView indexLabel;

  /**
   * Parameters are renamed on assignment (ibBack to backButton, ivMain to charIndex, rvMain to
   * recyclerView, tvIndex to indexLabel), and arguments are matched by position, so callers must
   * keep this exact order.
   */
  public ActivitySelectAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ibBack, CharIndexView ivMain, LinearLayoutCompat rootLayout,
      RecyclerView rvMain, TextView tvIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = ibBack;
    this.charIndex = ivMain;
    this.rootLayout = rootLayout;
    this.recyclerView = rvMain;
    this.indexLabel = tvIndex;
  }

  @NonNull
  public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers do not need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the framework maps to this layout id, typed as
    // ActivitySelectAddressBinding; attachToRoot decides whether the inflated view is added to
    // root.
    return ViewDataBinding.<ActivitySelectAddressBinding>inflateInternal(inflater, R.layout.activity_select_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivitySelectAddressBinding>inflateInternal(inflater, R.layout.activity_select_address, null, false, component);
  }

  public static ActivitySelectAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this view's layout is an ActivitySelectAddressBinding.
    return (ActivitySelectAddressBinding)bind(component, view, R.layout.activity_select_address);
  }
}
