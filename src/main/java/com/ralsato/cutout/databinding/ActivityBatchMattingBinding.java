/*
 * Data binding class for the activity_batch_matting layout. It holds typed references to the views
 * of that layout, ViewStubProxy entries whose content is inflated later, and two bindable
 * variables, a BaseCutoutControllerBatch and a BatchMattingActivity. Every static inflate and bind
 * method ends in inflateInternal or bind of ViewDataBinding with the layout id, and uses the
 * default component of DataBindingUtil unless one is passed. The class is abstract and leaves both
 * variable setters to subclasses.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.batchmatting.BatchMattingActivity;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.BaseCutoutControllerBatch;

public abstract class ActivityBatchMattingBinding extends ViewDataBinding {
  /**
   * Binding of an included layout, so the views inside that layout are reached through this object
   * and not directly.
   */
  @NonNull
  public final IncludeBottomTitleBatchBinding bottomTitle;

  @NonNull
  public final ConstraintLayout clLargeMode;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clBottomBar;

  @NonNull
  public final FrameLayout container;

  /**
   * Each ViewStubProxy wraps a ViewStub whose content exists only after inflation. Check
   * isInflated before reading its root or binding, because both are null until then.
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
  public final ViewStubProxy ctlLassoStub;

  @NonNull
  public final ViewStubProxy ctlManualCutoutStub;

  @NonNull
  public final ViewStubProxy ctlMoveScaleStubBatch;

  @NonNull
  public final ViewStubProxy ctlQuickSelectCutoutStub;

  @NonNull
  public final ViewStubProxy ctlRangEraseStub;

  @NonNull
  public final ViewStubProxy ctlStampCutoutStub;

  @NonNull
  public final ViewStubProxy ctlWhiteStub;

  @NonNull
  public final MagicIndicator globalSwitchIndicator;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final IndicatorSeekBar isbRemoveWhiteEdge;

  @NonNull
  public final ImageView ivHelpMe;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPop;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivSwitchInsideAndOutside;

  @NonNull
  public final LinearLayout llBottomCtlLayout;

  @NonNull
  public final LinearLayout llTopCtlLayout;

  /**
   * Neither RecyclerView gets an adapter here, so both show nothing until some code attaches one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvCtlList;

  @NonNull
  public final SelImageView sivRedo;

  @NonNull
  public final SelImageView sivUndo;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View switchController1;

  @NonNull
  public final View switchController2;

  /**
   * Typed as a CardView, so code that treats it as a TextView will not compile.
   */
  @NonNull
  public final CardView tvClickRetry;

  @NonNull
  public final AutoFitTextView tvRwe;

  @NonNull
  public final TextView tvSave;

  /**
   * ViewPager2 likewise shows no pages until it is given an adapter.
   */
  @NonNull
  public final ViewPager2 vp2Large;

  /**
   * Bindable variables for layout expressions; each stays null until something assigns it.
   */
  @Bindable
  public BaseCutoutControllerBatch mController;

  @Bindable
  public BatchMattingActivity mActivity;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observer slots. The view arguments arrive
   * in a fixed order and are stored unchanged, with constraintLayout2 stored as clBottomBar.
   */
  public ActivityBatchMattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBottomTitleBatchBinding bottomTitle, ConstraintLayout clLargeMode,
      ConstraintLayout clTop, ConstraintLayout constraintLayout2, FrameLayout container,
      ViewStubProxy ctlAiCutoutStub, ViewStubProxy ctlBackgroundStub, ViewStubProxy ctlClipStub,
      ViewStubProxy ctlDenoisingStub, ViewStubProxy ctlEmergenceStub, ViewStubProxy ctlEraseStub,
      ViewStubProxy ctlHairOptimizationStub, ViewStubProxy ctlHueCutoutStub,
      ViewStubProxy ctlLassoStub, ViewStubProxy ctlManualCutoutStub,
      ViewStubProxy ctlMoveScaleStubBatch, ViewStubProxy ctlQuickSelectCutoutStub,
      ViewStubProxy ctlRangEraseStub, ViewStubProxy ctlStampCutoutStub,
      ViewStubProxy ctlWhiteStub, MagicIndicator globalSwitchIndicator, ConstraintLayout head,
      IndicatorSeekBar isbRemoveWhiteEdge, ImageView ivHelpMe, ImageView ivLeft,
      ImageView ivPop, ImageView ivRight, ImageView ivSwitch, ImageView ivSwitchInsideAndOutside,
      LinearLayout llBottomCtlLayout, LinearLayout llTopCtlLayout, RecyclerView recyclerView,
      RecyclerView rvCtlList, SelImageView sivRedo, SelImageView sivUndo,
      View switchController1, View switchController2, CardView tvClickRetry,
      AutoFitTextView tvRwe, TextView tvSave, ViewPager2 vp2Large) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTitle = bottomTitle;
    this.clLargeMode = clLargeMode;
    this.clTop = clTop;
    this.clBottomBar = constraintLayout2;
    this.container = container;
    this.ctlAiCutoutStub = ctlAiCutoutStub;
    this.ctlBackgroundStub = ctlBackgroundStub;
    this.ctlClipStub = ctlClipStub;
    this.ctlDenoisingStub = ctlDenoisingStub;
    this.ctlEmergenceStub = ctlEmergenceStub;
    this.ctlEraseStub = ctlEraseStub;
    this.ctlHairOptimizationStub = ctlHairOptimizationStub;
    this.ctlHueCutoutStub = ctlHueCutoutStub;
    this.ctlLassoStub = ctlLassoStub;
    this.ctlManualCutoutStub = ctlManualCutoutStub;
    this.ctlMoveScaleStubBatch = ctlMoveScaleStubBatch;
    this.ctlQuickSelectCutoutStub = ctlQuickSelectCutoutStub;
    this.ctlRangEraseStub = ctlRangEraseStub;
    this.ctlStampCutoutStub = ctlStampCutoutStub;
    this.ctlWhiteStub = ctlWhiteStub;
    this.globalSwitchIndicator = globalSwitchIndicator;
    this.head = head;
    this.isbRemoveWhiteEdge = isbRemoveWhiteEdge;
    this.ivHelpMe = ivHelpMe;
    this.ivLeft = ivLeft;
    this.ivPop = ivPop;
    this.ivRight = ivRight;
    this.ivSwitch = ivSwitch;
    this.ivSwitchInsideAndOutside = ivSwitchInsideAndOutside;
    this.llBottomCtlLayout = llBottomCtlLayout;
    this.llTopCtlLayout = llTopCtlLayout;
    this.recyclerView = recyclerView;
    this.rvCtlList = rvCtlList;
    this.sivRedo = sivRedo;
    this.sivUndo = sivUndo;
    this.switchController1 = switchController1;
    this.switchController2 = switchController2;
    this.tvClickRetry = tvClickRetry;
    this.tvRwe = tvRwe;
    this.tvSave = tvSave;
    this.vp2Large = vp2Large;
  }

  /**
   * Abstract, so this class leaves storing into mController to subclasses. getController reads
   * that field directly and returns null until it is set.
   */
  public abstract void setController(@Nullable BaseCutoutControllerBatch controller);

  @Nullable
  public BaseCutoutControllerBatch getController() {
    return mController;
  }

  /**
   * Same contract as setController, applied to mActivity.
   */
  public abstract void setActivity(@Nullable BatchMattingActivity activity);

  @Nullable
  public BatchMattingActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component of DataBindingUtil, which is null unless the app has set one with
   * setDefaultComponent.
   */
  @NonNull
  public static ActivityBatchMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot pass straight through, with the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in one of the two deprecated forms, which take an explicit
   * component.
   */
  @NonNull
  @Deprecated
  public static ActivityBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBatchMattingBinding>inflateInternal(inflater, R.layout.activity_batch_matting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the root are not
   * turned into layout params.
   */
  @NonNull
  @Deprecated
  public static ActivityBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBatchMattingBinding>inflateInternal(inflater, R.layout.activity_batch_matting, null, false, component);
  }

  /**
   * view must be the root view of an inflated activity_batch_matting layout.
   */
  public static ActivityBatchMattingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inherited bind returns the general ViewDataBinding type, hence the cast to this class.
   */
  @Deprecated
  public static ActivityBatchMattingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBatchMattingBinding)bind(component, view, R.layout.activity_batch_matting);
  }
}
