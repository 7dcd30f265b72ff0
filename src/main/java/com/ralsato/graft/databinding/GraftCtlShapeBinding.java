/*
 * Declares the typed view holder for the graft_ctl_shape layout: fifteen final view references
 * plus static factories that inflate that layout or bind an existing view of it. The factories all
 * funnel into ViewDataBinding.inflateInternal or bind with R.layout.graft_ctl_shape, and callers
 * receive the abstract type while the concrete subclass locates the views and passes them to the
 * constructor. Callers reach the seek bars, recycler views, pagers and labels through these
 * fields.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

/**
 * Abstract so that the subclass owns locating views and running bindings; this class only stores
 * references and exposes factories.
 */
public abstract
 class GraftCtlShapeBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null, assigned once in the constructor; a layout change that
   * drops one of these views must be matched here and in the subclass's constructor arguments.
   */
  @NonNull
  public final ConstraintLayout clTopFunc;

  @NonNull
  public final IndicatorSeekBar isbShapeFillFeather;

  @NonNull
  public final IndicatorSeekBar isbShapeFillRoundCircle;

  @NonNull
  public final ImageView ivGraftShapeAdd;

  @NonNull
  public final LinearLayout llGraftFillAlbum;

  @NonNull
  public final RecyclerView rvShapeContent;

  @NonNull
  public final RecyclerView rvShapeTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvNone;

  /**
   * Typed as plain View rather than TextView, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View tvNoneIsSelected;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final View tvOriginIsSelected;

  @NonNull
  public final TextView tvShapeFeather;

  @NonNull
  public final ViewPager2 vpFillContent;

  @NonNull
  public final ViewPager2 vpShapeContent;

  /**
   * Receives views already located by the subclass; _localFieldCount is handed to ViewDataBinding
   * so it can size its tracking of observed fields.
   */
  public GraftCtlShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTopFunc, IndicatorSeekBar isbShapeFillFeather,
      IndicatorSeekBar isbShapeFillRoundCircle, ImageView ivGraftShapeAdd,
      LinearLayout llGraftFillAlbum, RecyclerView rvShapeContent, RecyclerView rvShapeTitle,
      TextView textView, TextView tvNone, View tvNoneIsSelected, TextView tvOrigin,
      View tvOriginIsSelected, TextView tvShapeFeather, ViewPager2 vpFillContent,
      ViewPager2 vpShapeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTopFunc = clTopFunc;
    this.isbShapeFillFeather = isbShapeFillFeather;
    this.isbShapeFillRoundCircle = isbShapeFillRoundCircle;
    this.ivGraftShapeAdd = ivGraftShapeAdd;
    this.llGraftFillAlbum = llGraftFillAlbum;
    this.rvShapeContent = rvShapeContent;
    this.rvShapeTitle = rvShapeTitle;
    this.textView = textView;
    this.tvNone = tvNone;
    this.tvNoneIsSelected = tvNoneIsSelected;
    this.tvOrigin = tvOrigin;
    this.tvOriginIsSelected = tvOriginIsSelected;
    this.tvShapeFeather = tvShapeFeather;
    this.vpFillContent = vpFillContent;
    this.vpShapeContent = vpShapeContent;
  }

  /**
   * Uses the default binding component and routes through the two-argument overload, so the layout
   * is inflated with no parent and not attached.
   */
  @NonNull
  public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters during inflation; attachToRoot decides whether the
   * inflated tree is also added to it.
   */
  @NonNull
  public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlShapeBinding>inflateInternal(inflater, R.layout.graft_ctl_shape, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlShapeBinding>inflateInternal(inflater, R.layout.graft_ctl_shape, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the cast in bindInternal expects that view to come
   * from graft_ctl_shape.
   */
  public static GraftCtlShapeBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlShapeBinding bindInternal(@NonNull View view, @Nullable Object component) {
    return (GraftCtlShapeBinding)bind(component, view, R.layout.graft_ctl_shape);
  }
}
