/*
 * Holds typed references to the views of the whiten controller layout, layout_ctl_beautify_whiten:
 * two seek bars, two ConstraintLayouts, the compare, undo and redo icons, a card image and a
 * selectable icon, a RecyclerView, two TextViews, and the included common bottom bar's binding.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's resource id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass must supply every view through the
 * constructor.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;

public abstract class LayoutCtlBeautifyWhitenBinding extends ViewDataBinding {
  /**
   * One of two independent sliders; the two are told apart only by field name, and nothing here
   * links their values.
   */
  @NonNull
  public final IndicatorSeekBar beautifySeekBarStrength;

  @NonNull
  public final IndicatorSeekBar beautifySeekBarTouchSize;

  /**
   * Outer wrapper of the controller.
   */
  @NonNull
  public final ConstraintLayout clBeautifyControllerWrapper;

  /**
   * A second ConstraintLayout that is kept apart from the outer wrapper.
   */
  @NonNull
  public final ConstraintLayout clWhitenWrapper;

  /**
   * A nested binding rather than a view; its own views are reached through it.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding incBottom;

  /**
   * 前后对比 切换
   */
  @NonNull
  public final ImageView ivBeautifyControllerCompare;

  /**
   * 重做
   */
  @NonNull
  public final ImageView ivBeautifyControllerRedo;

  /**
   * 撤销
   */
  @NonNull
  public final ImageView ivBeautifyControllerUndo;

  /**
   * The effect image, held as a CardImageView.
   */
  @NonNull
  public final CardImageView ivEffect;

  @NonNull
  public final SelImageView ivEffectIc;

  /**
   * Nothing here sets an adapter or layout manager, so the caller has to attach both.
   */
  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView textView;

  /**
   * Nothing in this class writes its text; tvStrength and textView are separate TextView fields.
   */
  @NonNull
  public final TextView tvStrength;

  /**
   * Only stores the thirteen views it is given; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  public LayoutCtlBeautifyWhitenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndicatorSeekBar beautifySeekBarStrength,
      IndicatorSeekBar beautifySeekBarTouchSize, ConstraintLayout clBeautifyControllerWrapper,
      ConstraintLayout clWhitenWrapper, LayoutCtlBeautifyCommonBottomBinding incBottom,
      ImageView ivBeautifyControllerCompare, ImageView ivBeautifyControllerRedo,
      ImageView ivBeautifyControllerUndo, CardImageView ivEffect, SelImageView ivEffectIc,
      RecyclerView rvColor, TextView textView, TextView tvStrength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautifySeekBarStrength = beautifySeekBarStrength;
    this.beautifySeekBarTouchSize = beautifySeekBarTouchSize;
    this.clBeautifyControllerWrapper = clBeautifyControllerWrapper;
    this.clWhitenWrapper = clWhitenWrapper;
    this.incBottom = incBottom;
    this.ivBeautifyControllerCompare = ivBeautifyControllerCompare;
    this.ivBeautifyControllerRedo = ivBeautifyControllerRedo;
    this.ivBeautifyControllerUndo = ivBeautifyControllerUndo;
    this.ivEffect = ivEffect;
    this.ivEffectIc = ivEffectIc;
    this.rvColor = rvColor;
    this.textView = textView;
    this.tvStrength = tvStrength;
  }

  @NonNull
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root with attachToRoot false keeps the result detached.
    return ViewDataBinding.<LayoutCtlBeautifyWhitenBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_whiten, null, false, component);
  }

  @NonNull
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent lets the XML layout params be resolved even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root before this returns.
    return ViewDataBinding.<LayoutCtlBeautifyWhitenBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_whiten, root, attachToRoot, component);
  }

  public static LayoutCtlBeautifyWhitenBinding bind(@NonNull View view) {
    // For a view already inflated from layout_ctl_beautify_whiten; view must be its root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyWhitenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind returning a binding for this layout id.
    return (LayoutCtlBeautifyWhitenBinding)bind(component, view, R.layout.layout_ctl_beautify_whiten);
  }
}
