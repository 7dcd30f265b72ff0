/*
 * Typed binding for R.layout.optional_service_list with one bindable variable, the
 * SelnoZoSaveFragment held in mFragment. The constructor only stores the views it is given.
 * setFragment is abstract, so storing the fragment is left to a subclass, and getFragment just
 * reads mFragment back. The static inflate overloads all reach ViewDataBinding.inflateInternal
 * with this layout id, and the bind overloads reach ViewDataBinding.bind, with the shorter forms
 * supplying DataBindingUtil's default component.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment;

/**
 * Binding for R.layout.optional_service_list. It holds seven service rows, each with a
 * LinearLayout, an ImageView and a TextView, plus five VIP logo ImageViews. The
 * SelnoZoSaveFragment variable is exposed through getFragment and setFragment.
 */
public abstract class OptionalServiceListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbAddClarity;

  @NonNull
  public final ImageView cbBgColor;

  @NonNull
  public final ImageView cbBgGradientColor;

  @NonNull
  public final ImageView cbClothing;

  @NonNull
  public final ImageView cbDpi;

  @NonNull
  public final ImageView cbHd;

  @NonNull
  public final ImageView cbPrint;

  /**
   * The five logo views are separate fields, not an array, so code that changes all of them must
   * name each in turn.
   */
  @NonNull
  public final ImageView ivVipLogo1;

  @NonNull
  public final ImageView ivVipLogo2;

  @NonNull
  public final ImageView ivVipLogo3;

  @NonNull
  public final ImageView ivVipLogo4;

  @NonNull
  public final ImageView ivVipLogo5;

  @NonNull
  public final LinearLayout llAddClarityService;

  @NonNull
  public final LinearLayout llBgColorService;

  @NonNull
  public final LinearLayout llBgGradientColorService;

  @NonNull
  public final LinearLayout llClothingService;

  @NonNull
  public final LinearLayout llDpi;

  @NonNull
  public final LinearLayout llHdService;

  @NonNull
  public final LinearLayout llPrint;

  @NonNull
  public final TextView tvAddClarityService;

  @NonNull
  public final TextView tvBgColorService;

  @NonNull
  public final TextView tvBgGradientColorService;

  @NonNull
  public final TextView tvClothingService;

  @NonNull
  public final TextView tvDpi;

  @NonNull
  public final TextView tvHdService;

  @NonNull
  public final TextView tvPrint;

  @Bindable
  public SelnoZoSaveFragment mFragment;

  /**
   * The 26 view parameters follow alphabetical field order, which here also groups them by type:
   * seven cb ImageViews, five logo ImageViews, seven LinearLayouts and seven TextViews. Callers
   * must pass each view in exactly this position, because the types cannot catch a swap within a
   * group.
   */
  public OptionalServiceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cbAddClarity, ImageView cbBgColor, ImageView cbBgGradientColor,
      ImageView cbClothing, ImageView cbDpi, ImageView cbHd, ImageView cbPrint,
      ImageView ivVipLogo1, ImageView ivVipLogo2, ImageView ivVipLogo3, ImageView ivVipLogo4,
      ImageView ivVipLogo5, LinearLayout llAddClarityService, LinearLayout llBgColorService,
      LinearLayout llBgGradientColorService, LinearLayout llClothingService, LinearLayout llDpi,
      LinearLayout llHdService, LinearLayout llPrint, TextView tvAddClarityService,
      TextView tvBgColorService, TextView tvBgGradientColorService, TextView tvClothingService,
      TextView tvDpi, TextView tvHdService, TextView tvPrint) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAddClarity = cbAddClarity;
    this.cbBgColor = cbBgColor;
    this.cbBgGradientColor = cbBgGradientColor;
    this.cbClothing = cbClothing;
    this.cbDpi = cbDpi;
    this.cbHd = cbHd;
    this.cbPrint = cbPrint;
    this.ivVipLogo1 = ivVipLogo1;
    this.ivVipLogo2 = ivVipLogo2;
    this.ivVipLogo3 = ivVipLogo3;
    this.ivVipLogo4 = ivVipLogo4;
    this.ivVipLogo5 = ivVipLogo5;
    this.llAddClarityService = llAddClarityService;
    this.llBgColorService = llBgColorService;
    this.llBgGradientColorService = llBgGradientColorService;
    this.llClothingService = llClothingService;
    this.llDpi = llDpi;
    this.llHdService = llHdService;
    this.llPrint = llPrint;
    this.tvAddClarityService = tvAddClarityService;
    this.tvBgColorService = tvBgColorService;
    this.tvBgGradientColorService = tvBgGradientColorService;
    this.tvClothingService = tvClothingService;
    this.tvDpi = tvDpi;
    this.tvHdService = tvHdService;
    this.tvPrint = tvPrint;
  }

  /**
   * Abstract here, so the concrete binding decides how storing the fragment leads to a rebind.
   */
  public abstract void setFragment(@Nullable SelnoZoSaveFragment fragment);

  @Nullable
  public SelnoZoSaveFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static OptionalServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OptionalServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OptionalServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so this layout id is the single place that ties this
    // binding to optional_service_list.
    return ViewDataBinding.<OptionalServiceListBinding>inflateInternal(inflater, R.layout.optional_service_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OptionalServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OptionalServiceListBinding>inflateInternal(inflater, R.layout.optional_service_list, null, false, component);
  }

  public static OptionalServiceListBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OptionalServiceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from optional_service_list; the base bind looks up
    // the binding for that layout id.
    return (OptionalServiceListBinding)bind(component, view, R.layout.optional_service_list);
  }
}
