/*
 * Describes the activity_cutout screen for data binding: it keeps final references to its views,
 * to lazily inflated tool panels behind ViewStubProxy objects, and to the included bottom-title
 * binding. Two bindable variables, a controller and an activity, are read by the concrete
 * subclass, which also implements their abstract setters. The static inflate and bind factories
 * all resolve to the same layout id, R.layout.activity_cutout. When no component is given they use
 * DataBindingUtil.getDefaultComponent(). Callers set the variables after inflating, and the
 * subclass then schedules a rebind that pushes them into the views.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.CutoutActivity;
import com.ralsato.cutout.CutoutView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.BaseCutoutController;

/**
 * Subclasses receive every view already resolved and cast, and must implement setController and
 * setActivity so that a new value also marks the binding dirty.
 */
public abstract class ActivityCutoutBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  /**
   * Nested binding for the included bottom title layout; the parent forwards the controller,
   * lifecycle owner and invalidation to it rather than the child being bound on its own.
   */
  @NonNull
  public final IncludeBottomTitleBinding bottomTitle;

  /**
   * Each ctl*Stub proxy wraps a ViewStub for one tool panel; until the stub is inflated its
   * getBinding() is null, so the subclass only runs bindings on panels that have actually been
   * inflated.
   */
  @NonNull
  public final ViewStubProxy ctlAiCutoutStub;

  @NonNull
  public final ViewStubProxy ctlBackgroundStub;

  @NonNull
  public final ViewStubProxy ctlClipStub;

  @NonNull
  public final ViewStubProxy ctlDenoisingStub;

  @NonNull
  public final ViewStubProxy ctlEmergenceStub;

  @NonNull
  public final ViewStubProxy ctlEraseStub;

  @NonNull
  public final ViewStubProxy ctlHairOptimizationStub;

  @NonNull
  public final ViewStubProxy ctlHueCutoutStub;

  @NonNull
  public final ViewStubProxy ctlIntelligentStub;

  @NonNull
  public final ViewStubProxy ctlLassoStub;

  @NonNull
  public final ViewStubProxy ctlManualCutoutStub;

  @NonNull
  public final ViewStubProxy ctlMoveScaleStub;

  @NonNull
  public final ViewStubProxy ctlOutlineStub;

  @NonNull
  public final ViewStubProxy ctlQuickSelectCutoutStub;

  @NonNull
  public final ViewStubProxy ctlRangEraseStub;

  @NonNull
  public final ViewStubProxy ctlStampCutoutStub;

  @NonNull
  public final ViewStubProxy ctlWhiteStub;

  @NonNull
  public final CutoutView cutoutView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flPagContainer;

  @NonNull
  public final FrameLayout guideContent;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SelImageView ivSwitchInsideAndOutside;

  @NonNull
  public final LinearLayout llBottomCtlLayout;

  @NonNull
  public final LinearLayout llTopCtlLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvCtlList;

  @NonNull
  public final SelImageView selMark;

  @NonNull
  public final SelImageView selRedo;

  @NonNull
  public final SelImageView selReset;

  @NonNull
  public final SelImageView selUndo;

  @NonNull
  public final TextView tvSave;

  /**
   * Read by the subclass during executeBindings; assign it through setController, because a direct
   * field write raises no dirty flag and no rebind follows.
   */
  @Bindable
  public BaseCutoutController mController;

  /**
   * Used at click time by the undo, redo, reset, switch and save buttons and by the mark listener,
   * so a null value makes those clicks do nothing.
   */
  @Bindable
  public CutoutActivity mActivity;

  /**
   * _localFieldCount tells the base class how many observed child fields to track; the subclass
   * passes 1, for bottomTitle only.
   */
  public ActivityCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, IncludeBottomTitleBinding bottomTitle, ViewStubProxy ctlAiCutoutStub,
      ViewStubProxy ctlBackgroundStub, ViewStubProxy ctlClipStub, ViewStubProxy ctlDenoisingStub,
      ViewStubProxy ctlEmergenceStub, ViewStubProxy ctlEraseStub,
      ViewStubProxy ctlHairOptimizationStub, ViewStubProxy ctlHueCutoutStub,
      ViewStubProxy ctlIntelligentStub, ViewStubProxy ctlLassoStub,
      ViewStubProxy ctlManualCutoutStub, ViewStubProxy ctlMoveScaleStub,
      ViewStubProxy ctlOutlineStub, ViewStubProxy ctlQuickSelectCutoutStub,
      ViewStubProxy ctlRangEraseStub, ViewStubProxy ctlStampCutoutStub,
      ViewStubProxy ctlWhiteStub, CutoutView cutoutView, FrameLayout flContainer,
      FrameLayout flPagContainer, FrameLayout guideContent, ConstraintLayout head, ImageView ivBack,
      SelImageView ivSwitchInsideAndOutside, LinearLayout llBottomCtlLayout,
      LinearLayout llTopCtlLayout, ConstraintLayout rootLayout, RecyclerView rvCtlList,
      SelImageView selMark, SelImageView selRedo, SelImageView selReset, SelImageView selUndo,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.bottomTitle = bottomTitle;
    this.ctlAiCutoutStub = ctlAiCutoutStub;
    this.ctlBackgroundStub = ctlBackgroundStub;
    this.ctlClipStub = ctlClipStub;
    this.ctlDenoisingStub = ctlDenoisingStub;
    this.ctlEmergenceStub = ctlEmergenceStub;
    this.ctlEraseStub = ctlEraseStub;
    this.ctlHairOptimizationStub = ctlHairOptimizationStub;
    this.ctlHueCutoutStub = ctlHueCutoutStub;
    this.ctlIntelligentStub = ctlIntelligentStub;
    this.ctlLassoStub = ctlLassoStub;
    this.ctlManualCutoutStub = ctlManualCutoutStub;
    this.ctlMoveScaleStub = ctlMoveScaleStub;
    this.ctlOutlineStub = ctlOutlineStub;
    this.ctlQuickSelectCutoutStub = ctlQuickSelectCutoutStub;
    this.ctlRangEraseStub = ctlRangEraseStub;
    this.ctlStampCutoutStub = ctlStampCutoutStub;
    this.ctlWhiteStub = ctlWhiteStub;
    this.cutoutView = cutoutView;
    this.flContainer = flContainer;
    this.flPagContainer = flPagContainer;
    this.guideContent = guideContent;
    this.head = head;
    this.ivBack = ivBack;
    this.ivSwitchInsideAndOutside = ivSwitchInsideAndOutside;
    this.llBottomCtlLayout = llBottomCtlLayout;
    this.llTopCtlLayout = llTopCtlLayout;
    this.rootLayout = rootLayout;
    this.rvCtlList = rvCtlList;
    this.selMark = selMark;
    this.selRedo = selRedo;
    this.selReset = selReset;
    this.selUndo = selUndo;
    this.tvSave = tvSave;
  }

  /**
   * Implementations must store the value in mController and request a rebind so the included
   * bottom title receives it.
   */
  public abstract void setController(@Nullable BaseCutoutController Ctl);

  @Nullable
  public BaseCutoutController getController() {
    return mController;
  }

  public abstract void setActivity(@Nullable CutoutActivity Activity);

  @Nullable
  public CutoutActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated hierarchy is added to
   * root.
   */
  @NonNull
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the layout's root layout params are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false for attaching, matching the single-argument overload above.
    return ViewDataBinding.<ActivityCutoutBinding>inflateInternal(inflater, R.layout.activity_cutout, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCutoutBinding>inflateInternal(inflater, R.layout.activity_cutout, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an activity_cutout hierarchy, because binding looks it up by that
   * layout id.
   */
  public static ActivityCutoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCutoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because bind is asked for R.layout.activity_cutout, the layout this class
    // describes.
    return (ActivityCutoutBinding)bind(component, view, R.layout.activity_cutout);
  }
}
