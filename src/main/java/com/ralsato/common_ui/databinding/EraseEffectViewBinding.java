/*
 * Provides a typed handle for the erase-effect layout: fifteen view fields, a bindable controller
 * field and static factories that inflate or bind R.layout.erase_effect_view. The constructor
 * receives every view already resolved and stores each under a descriptive field, so callers reach
 * views directly instead of looking them up by id. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind, all with
 * the same layout id. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Setting the controller is abstract, so the concrete
 * binding decides how a new value is stored and re-applied.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.erase.EraseEffectController;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class EraseEffectViewBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ConstraintLayout effectListLayout;

  @NonNull
  public final ConstraintLayout textSelectedStatusLayout;

  @NonNull
  public final RecyclerView effectList;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final ImageView textSelectedStatusIcon;

  @NonNull
  public final FrameLayout okLayout;

  @NonNull
  public final RecyclerView eraseShapeList;

  @NonNull
  public final SelImageView contrastSrcImage;

  @NonNull
  public final SelImageView nextImage;

  @NonNull
  public final SelImageView previousImage;

  @NonNull
  public final SelTextView eraseText;

  @NonNull
  public final SelTextView recoveryText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView textSelectedStatusText;

  /**
   * Holds the controller last passed to setEffectController; getEffectController returns it as is,
   * so it is null until one is set.
   */
  @Bindable
  public EraseEffectController mEffectController;

  /**
   * Parameter names (isbSize, sivNext, stvErase and so on) differ from the field names, but each
   * is stored in the same order it arrives. _localFieldCount goes unchanged to the superclass.
   */
  public EraseEffectViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ConstraintLayout clEffectList, ConstraintLayout clTextSelectedStatus,
      RecyclerView effectList, IndicatorSeekBar isbSize, ImageView ivTextSelectedStatus,
      FrameLayout ok, RecyclerView rvEraseShapeList, SelImageView sivContrastSrc,
      SelImageView sivNext, SelImageView sivPrevious, SelTextView stvErase, SelTextView stvRecovery,
      TextView tvSize, TextView tvTextSelectedStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.effectListLayout = clEffectList;
    this.textSelectedStatusLayout = clTextSelectedStatus;
    this.effectList = effectList;
    this.sizeSeekBar = isbSize;
    this.textSelectedStatusIcon = ivTextSelectedStatus;
    this.okLayout = ok;
    this.eraseShapeList = rvEraseShapeList;
    this.contrastSrcImage = sivContrastSrc;
    this.nextImage = sivNext;
    this.previousImage = sivPrevious;
    this.eraseText = stvErase;
    this.recoveryText = stvRecovery;
    this.sizeText = tvSize;
    this.textSelectedStatusText = tvTextSelectedStatus;
  }

  /**
   * Abstract so the concrete binding can record the change and schedule a rebind; null is allowed.
   */
  public abstract void setEffectController(@Nullable EraseEffectController effectController);

  @Nullable
  public EraseEffectController getEffectController() {
    return mEffectController;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new view is added to root
   * or only takes its layout params.
   */
  @NonNull
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is detached and has no parent layout params.
   */
  @NonNull
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit binding component, which may be null.
   */
  @NonNull
  @Deprecated
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EraseEffectViewBinding>inflateInternal(inflater, R.layout.erase_effect_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EraseEffectViewBinding>inflateInternal(inflater, R.layout.erase_effect_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated erase_effect_view, because the layout id is passed to
   * the superclass bind and the result is cast to this type.
   */
  public static EraseEffectViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EraseEffectViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (EraseEffectViewBinding)bind(component, view, R.layout.erase_effect_view);
  }
}
