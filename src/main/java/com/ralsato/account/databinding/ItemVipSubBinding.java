/*
 * Declares the typed view holder for the item_vip_sub layout. Nine final fields cover a CardView
 * container, an AutoFitTextView title, the TextView sbFree, a ShimmerConstraintLayout, three
 * SelTextViews and the plain View fields vBg and view. The constructor assigns them once. The
 * inflate overloads pass R.layout.item_vip_sub to ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that is already inflated. The shorter overloads fill in DataBindingUtil's
 * default component.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;

public abstract class ItemVipSubBinding extends ViewDataBinding {
  @NonNull
  public final CardView clItem;

  @NonNull
  public final AutoFitTextView itemVipWeekTitle;

  @NonNull
  public final TextView sbFree;

  @NonNull
  public final ShimmerConstraintLayout shimmerLayout;

  @NonNull
  public final SelTextView tvPrice;

  @NonNull
  public final SelTextView tvPriceTag;

  @NonNull
  public final SelTextView tvSup;

  @NonNull
  public final View vBg;

  @NonNull
  public final View view;

  /**
   * Three SelTextView parameters share one type, and so do the two View parameters. A swapped
   * argument order therefore compiles but stores the wrong view. ItemVipSubBindingImpl depends on
   * this exact order.
   */
  public ItemVipSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView clItem, AutoFitTextView itemVipWeekTitle, TextView sbFree,
      ShimmerConstraintLayout shimmerLayout, SelTextView tvPrice, SelTextView tvPriceTag,
      SelTextView tvSup, View vBg, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.itemVipWeekTitle = itemVipWeekTitle;
    this.sbFree = sbFree;
    this.shimmerLayout = shimmerLayout;
    this.tvPrice = tvPrice;
    this.tvPriceTag = tvPriceTag;
    this.tvSup = tvSup;
    this.vBg = vBg;
    this.view = view;
  }

  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the card is created unattached, for example for an adapter to
    // place later.
    return ViewDataBinding.<ItemVipSubBinding>inflateInternal(inflater, R.layout.item_vip_sub, null, false, component);
  }

  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be the container the library adds the view to.
    return ViewDataBinding.<ItemVipSubBinding>inflateInternal(inflater, R.layout.item_vip_sub, root, attachToRoot, component);
  }

  public static ItemVipSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipSubBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library confirm the view comes from item_vip_sub before the result is
    // cast to this type.
    return (ItemVipSubBinding)bind(component, view, R.layout.item_vip_sub);
  }
}
