/*
 * Holds references to the graft editing controller layout: a background mask, two frame
 * containers, a touch-intercepting root layout, an inner linear layout, a nested binding for the
 * bottom title, and a large set of ViewStubProxy wrappers. Each ViewStubProxy wraps a ViewStub
 * whose layout is inflated only when that stub is inflated, so a panel costs no views until first
 * used. The layout also takes a BaseBlendController variable. Its setter is left abstract, while
 * the getter reads the shared field mBlendController.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.common_ui.home.HomeExpandTopLayout;
import com.ralsato.common_ui.layout.InterceptChildViewTouchConstraintLayout;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;
import com.ralsato.graft.utils.InterceptLinearLayout;

public abstract class IncludeGraftControllerBinding extends ViewDataBinding {
  /**
   * Shared between the getter here and the subclass's setter. It may be null until a controller is
   * set, and getBlendController returns it unchanged.
   */
  @Bindable
  public BaseBlendController mBlendController;

  @NonNull
  public final HomeExpandTopLayout controllerBgMask;

  /**
   * Before inflation the proxy holds only the ViewStub. After inflation it exposes the inflated
   * root and, if that layout uses data binding, its binding.
   */
  @NonNull
  public final ViewStubProxy aiCutoutStub;

  @NonNull
  public final ViewStubProxy alphaStub;

  @NonNull
  public final ViewStubProxy changeImageStub;

  @NonNull
  public final ViewStubProxy changeImageSub1;

  @NonNull
  public final ViewStubProxy cloneStub;

  @NonNull
  public final ViewStubProxy cropStub;

  @NonNull
  public final ViewStubProxy edgeFeatheringStub;

  @NonNull
  public final ViewStubProxy effectsStub;

  @NonNull
  public final ViewStubProxy eraseOpenStub;

  @NonNull
  public final ViewStubProxy eraseStub;

  @NonNull
  public final ViewStubProxy filterStub;

  @NonNull
  public final ViewStubProxy freeDeformationStub;

  @NonNull
  public final ViewStubProxy fuseStub;

  @NonNull
  public final ViewStubProxy graffitiStub;

  @NonNull
  public final ViewStubProxy groupStub;

  @NonNull
  public final ViewStubProxy layerStub;

  @NonNull
  public final ViewStubProxy maskStub;

  @NonNull
  public final ViewStubProxy mixStub;

  @NonNull
  public final ViewStubProxy moreStub;

  @NonNull
  public final ViewStubProxy mosaicStub;

  @NonNull
  public final ViewStubProxy moveScaleStub;

  @NonNull
  public final ViewStubProxy outlineStub;

  @NonNull
  public final ViewStubProxy photoTextSub;

  @NonNull
  public final ViewStubProxy photoWatermarkSub;

  @NonNull
  public final ViewStubProxy roundCornerStub;

  @NonNull
  public final ViewStubProxy seekbarSub;

  @NonNull
  public final ViewStubProxy shadowStub;

  @NonNull
  public final ViewStubProxy shapeStub;

  @NonNull
  public final ViewStubProxy stickerStub;

  @NonNull
  public final ViewStubProxy templateStub;

  @NonNull
  public final ViewStubProxy textSub;

  @NonNull
  public final ViewStubProxy toneCurveSub;

  @NonNull
  public final ViewStubProxy toneHslSub;

  @NonNull
  public final ViewStubProxy toningStub;

  @NonNull
  public final ViewStubProxy watermarkSub;

  @NonNull
  public final FrameLayout controllerFrame;

  @NonNull
  public final FrameLayout controllerFrame1;

  @NonNull
  public final InterceptChildViewTouchConstraintLayout interceptLayout;

  /**
   * Binding of an included layout, so its views are reached through this object rather than
   * directly from the outer root.
   */
  @NonNull
  public final GraftLayoutBottomTitleBinding bottomTitleBinding;

  @NonNull
  public final InterceptLinearLayout controlLayout;

  /**
   * Parameters are stored under names with their ctl, fl, icvt, ll and include prefixes dropped.
   * Thirty-five of them share the type ViewStubProxy and two share FrameLayout, so swapping two
   * still compiles but stores one view under another's name. A change to the layout's views must
   * therefore keep this order in step with the caller.
   */
  public IncludeGraftControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HomeExpandTopLayout controllerBgMask, ViewStubProxy ctlAiCutoutStub,
      ViewStubProxy ctlAlphaStub, ViewStubProxy ctlChangeImageStub, ViewStubProxy ctlChangeImageSub1,
      ViewStubProxy ctlCloneStub, ViewStubProxy ctlCropStub, ViewStubProxy ctlEdgeFeatheringStub,
      ViewStubProxy ctlEffectsStub, ViewStubProxy ctlEraseOpenStub, ViewStubProxy ctlEraseStub,
      ViewStubProxy ctlFilterStub, ViewStubProxy ctlFreeDeformationStub, ViewStubProxy ctlFuseStub,
      ViewStubProxy ctlGraffitiStub, ViewStubProxy ctlGroupStub, ViewStubProxy ctlLayerStub,
      ViewStubProxy ctlMaskStub, ViewStubProxy ctlMixStub, ViewStubProxy ctlMoreStub,
      ViewStubProxy ctlMosaicStub, ViewStubProxy ctlMoveScaleStub, ViewStubProxy ctlOutlineStub,
      ViewStubProxy ctlPhotoTextSub, ViewStubProxy ctlPhotoWatermarkSub,
      ViewStubProxy ctlRoundCornerStub, ViewStubProxy ctlSeekbarSub, ViewStubProxy ctlShadowStub,
      ViewStubProxy ctlShapeStub, ViewStubProxy ctlStickerStub, ViewStubProxy ctlTemplateStub,
      ViewStubProxy ctlTextSub, ViewStubProxy ctlToneCurveSub, ViewStubProxy ctlToneHslSub,
      ViewStubProxy ctlToningStub, ViewStubProxy ctlWatermarkSub, FrameLayout flController,
      FrameLayout flController1, InterceptChildViewTouchConstraintLayout icvtLayout,
      GraftLayoutBottomTitleBinding includeBottomTitle, InterceptLinearLayout llCtlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerBgMask = controllerBgMask;
    this.aiCutoutStub = ctlAiCutoutStub;
    this.alphaStub = ctlAlphaStub;
    this.changeImageStub = ctlChangeImageStub;
    this.changeImageSub1 = ctlChangeImageSub1;
    this.cloneStub = ctlCloneStub;
    this.cropStub = ctlCropStub;
    this.edgeFeatheringStub = ctlEdgeFeatheringStub;
    this.effectsStub = ctlEffectsStub;
    this.eraseOpenStub = ctlEraseOpenStub;
    this.eraseStub = ctlEraseStub;
    this.filterStub = ctlFilterStub;
    this.freeDeformationStub = ctlFreeDeformationStub;
    this.fuseStub = ctlFuseStub;
    this.graffitiStub = ctlGraffitiStub;
    this.groupStub = ctlGroupStub;
    this.layerStub = ctlLayerStub;
    this.maskStub = ctlMaskStub;
    this.mixStub = ctlMixStub;
    this.moreStub = ctlMoreStub;
    this.mosaicStub = ctlMosaicStub;
    this.moveScaleStub = ctlMoveScaleStub;
    this.outlineStub = ctlOutlineStub;
    this.photoTextSub = ctlPhotoTextSub;
    this.photoWatermarkSub = ctlPhotoWatermarkSub;
    this.roundCornerStub = ctlRoundCornerStub;
    this.seekbarSub = ctlSeekbarSub;
    this.shadowStub = ctlShadowStub;
    this.shapeStub = ctlShapeStub;
    this.stickerStub = ctlStickerStub;
    this.templateStub = ctlTemplateStub;
    this.textSub = ctlTextSub;
    this.toneCurveSub = ctlToneCurveSub;
    this.toneHslSub = ctlToneHslSub;
    this.toningStub = ctlToningStub;
    this.watermarkSub = ctlWatermarkSub;
    this.controllerFrame = flController;
    this.controllerFrame1 = flController1;
    this.interceptLayout = icvtLayout;
    this.bottomTitleBinding = includeBottomTitle;
    this.controlLayout = llCtlLayout;
  }

  /**
   * Abstract here, so how the controller variable is stored and bound depends on the concrete
   * subclass; the annotation allows null.
   */
  public abstract void setBlendController(@Nullable BaseBlendController blendController);

  @Nullable
  public BaseBlendController getBlendController() {
    // Returns whatever is currently in mBlendController, or null if nothing has been stored.
    return mBlendController;
  }

  public static IncludeGraftControllerBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating one, using DataBindingUtil's
    // default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeGraftControllerBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    return (IncludeGraftControllerBinding)bind(component, view, R.layout.include_graft_controller);
  }

  @NonNull
  public static IncludeGraftControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeGraftControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // hierarchy.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static IncludeGraftControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeGraftControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so this is the one place the layout id is supplied for
    // inflation.
    return (IncludeGraftControllerBinding)inflateInternal(inflater, R.layout.include_graft_controller, root, attachToRoot, component);
  }
}
