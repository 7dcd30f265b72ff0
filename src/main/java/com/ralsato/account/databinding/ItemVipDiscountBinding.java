/*
 * Declares the typed view holder for the item_vip_discount layout. Six final fields hold the
 * item's views: a ConstraintLayout, three SelTextView labels, the ImageView ivSelect and a
 * ShimmerConstraintLayout. The constructor fills them once. The static inflate overloads pass the
 * layout id to ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already
 * inflated. Both paths use DataBindingUtil's default component when the caller gives none, so
 * callers normally use the shorter overloads.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;

public abstract class ItemVipDiscountBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final SelTextView itemPdDiscount;

  @NonNull
  public final SelTextView itemPdInfo;

  @NonNull
  public final SelTextView itemPdName;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ShimmerConstraintLayout shimmerLayout;

  /**
   * The three SelTextView parameters share one type, so a swapped argument order still compiles
   * but puts the wrong label in each field. ItemVipDiscountBindingImpl passes its views in exactly
   * this order.
   */
  public ItemVipDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, SelTextView itemPdDiscount, SelTextView itemPdInfo,
      SelTextView itemPdName, ImageView ivSelect, ShimmerConstraintLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.itemPdDiscount = itemPdDiscount;
    this.itemPdInfo = itemPdInfo;
    this.itemPdName = itemPdName;
    this.ivSelect = ivSelect;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public static ItemVipDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the item view detached from any parent.
    return ViewDataBinding.<ItemVipDiscountBinding>inflateInternal(inflater, R.layout.item_vip_discount, null, false, component);
  }

  @NonNull
  public static ItemVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the library adds the inflated view to root as part of this call.
    return ViewDataBinding.<ItemVipDiscountBinding>inflateInternal(inflater, R.layout.item_vip_discount, root, attachToRoot, component);
  }

  public static ItemVipDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipDiscountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library check the view against item_vip_discount and return the
    // matching binding. The cast narrows that result to this type.
    return (ItemVipDiscountBinding)bind(component, view, R.layout.item_vip_discount);
  }
}
