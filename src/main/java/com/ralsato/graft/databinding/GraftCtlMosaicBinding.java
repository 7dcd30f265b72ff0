/*
 * Declares the typed view holder for the graft_ctl_mosaic layout. It exposes size and softness
 * IndicatorSeekBars with their AutoFitTextView labels, previous and next buttons, a compare image,
 * a RecyclerView, three SelTextViews and two plain views as final fields. It also holds bindable
 * MosaicController and MosaicViewController values. The static inflate and bind overloads route to
 * ViewDataBinding with R.layout.graft_ctl_mosaic, and the short forms supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass hands in the views from its mapped
 * array and implements both setters.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.mosaic.MosaicController;
import com.ralsato.graft.controller.mosaic.MosaicViewController;

public abstract class GraftCtlMosaicBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View graftCtlBgView;

  @NonNull
  public final ImageView compareImageView;

  @NonNull
  public final SelTextView moveTextView;

  @NonNull
  public final SelImageView nextButton;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final SelImageView previousButton;

  @NonNull
  public final SelTextView restoreTextView;

  @NonNull
  public final View scaleTargetView;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final AutoFitTextView sizeTextView;

  @NonNull
  public final SelTextView smearTextView;

  @NonNull
  public final IndicatorSeekBar softSeekBar;

  @NonNull
  public final AutoFitTextView softTextView;

  /**
   * Written by the subclass's setMosaicController and returned by getMosaicController.
   */
  @Bindable
  public MosaicController mMosaicController;

  /**
   * Written by the subclass's setMosaicViewController and returned by getMosaicViewController.
   */
  @Bindable
  public MosaicViewController mMosaicViewController;

  /** Also under their layout ids, the names the code reads. */
  public final IndicatorSeekBar isbSize;
  public final IndicatorSeekBar isbSoft;
  public final ImageView ivCompare;
  public final RecyclerView rvMain;
  public final SelImageView sivBtnNext;
  public final SelImageView sivBtnPrevious;

  /**
   * Parameters arrive in layout-id order, not field order. Six views are stored twice; for
   * example, sizeSeekBar and isbSize hold the same IndicatorSeekBar, and editing only one of the
   * two assignments makes them disagree.
   */
  public GraftCtlMosaicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clS, IndicatorSeekBar isbSize, IndicatorSeekBar isbSoft,
      ImageView ivCompare, RecyclerView rvMain, View scaleTargetView, SelImageView sivBtnNext,
      SelImageView sivBtnPrevious, SelTextView stvMove, SelTextView stvRestore,
      SelTextView stvSmear, AutoFitTextView tvSize, AutoFitTextView tvSoft, View viewGraftCtlBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isbSize = isbSize;
    this.isbSoft = isbSoft;
    this.ivCompare = ivCompare;
    this.rvMain = rvMain;
    this.sivBtnNext = sivBtnNext;
    this.sivBtnPrevious = sivBtnPrevious;
    // clS is a ConstraintLayout found by id inside the layout, separate from the root
    // ConstraintLayout the subclass keeps.
    this.constraintLayout = clS;
    this.sizeSeekBar = isbSize;
    this.softSeekBar = isbSoft;
    this.compareImageView = ivCompare;
    this.mainRecyclerView = rvMain;
    this.scaleTargetView = scaleTargetView;
    this.nextButton = sivBtnNext;
    this.previousButton = sivBtnPrevious;
    this.moveTextView = stvMove;
    this.restoreTextView = stvRestore;
    this.smearTextView = stvSmear;
    this.sizeTextView = tvSize;
    this.softTextView = tvSoft;
    this.graftCtlBgView = viewGraftCtlBg;
  }

  public abstract void setMosaicController(@Nullable MosaicController mosaicController);

  public abstract void setMosaicViewController(@Nullable MosaicViewController mosaicViewController);

  /**
   * Returns the last value passed to the setter, or null if none has been set.
   */
  @Nullable
  public MosaicController getMosaicController() {
    return mMosaicController;
  }

  @Nullable
  public MosaicViewController getMosaicViewController() {
    return mMosaicViewController;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the inflated view is not added
   * to it.
   */
  @NonNull
  public static GraftCtlMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlMosaicBinding>inflateInternal(inflater, R.layout.graft_ctl_mosaic, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attach, so the inflated root gets no layout params from a
   * parent.
   */
  @Deprecated
  @NonNull
  public static GraftCtlMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlMosaicBinding>inflateInternal(inflater, R.layout.graft_ctl_mosaic, null, false, component);
  }

  /**
   * Wraps an already inflated view; the view must be the root of a graft_ctl_mosaic inflation for
   * the cast to this type to hold.
   */
  public static GraftCtlMosaicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlMosaicBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlMosaicBinding)bind(component, view, R.layout.graft_ctl_mosaic);
  }
}
