/*
 * Holds typed references to the views of the thin controller layout, layout_ctl_beautify_thin: a
 * seek bar, the outer wrapper, the compare, undo and redo icons, a TextView, and the binding of
 * the included common bottom bar. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 * LayoutCtlBeautifyThinBindingImpl extends this class and supplies the mapped views.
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

import com.ralsato.beautify.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;

public abstract class LayoutCtlBeautifyThinBinding extends ViewDataBinding {
  /**
   * The slider for this controller; the subclass takes it from mapped slot 7.
   */
  @NonNull
  public final IndicatorSeekBar beautifySeekBar;

  /**
   * 根控件
   */
  @NonNull
  public final ConstraintLayout clBeautifyControllerWrapper;

  /**
   * A nested binding rather than a view; the subclass registers it as contained so it rebinds
   * together with this binding.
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
   * A plain TextView; nothing in this class sets its text.
   */
  @NonNull
  public final TextView textView;

  /**
   * Only stores the views it is given; the subclass passes _localFieldCount 1 for the observable
   * incBottom.
   */
  public LayoutCtlBeautifyThinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar beautifySeekBar, ConstraintLayout clBeautifyControllerWrapper,
      LayoutCtlBeautifyCommonBottomBinding incBottom, ImageView ivBeautifyControllerCompare,
      ImageView ivBeautifyControllerRedo, ImageView ivBeautifyControllerUndo, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautifySeekBar = beautifySeekBar;
    this.clBeautifyControllerWrapper = clBeautifyControllerWrapper;
    this.incBottom = incBottom;
    this.ivBeautifyControllerCompare = ivBeautifyControllerCompare;
    this.ivBeautifyControllerRedo = ivBeautifyControllerRedo;
    this.ivBeautifyControllerUndo = ivBeautifyControllerUndo;
    this.textView = textView;
  }

  @NonNull
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root with attachToRoot false keeps the result detached.
    return ViewDataBinding.<LayoutCtlBeautifyThinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_thin, null, false, component);
  }

  @NonNull
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Giving a parent lets the XML layout params be resolved even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root before this returns.
    return ViewDataBinding.<LayoutCtlBeautifyThinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_thin, root, attachToRoot, component);
  }

  public static LayoutCtlBeautifyThinBinding bind(@NonNull View view) {
    // For a view already inflated from layout_ctl_beautify_thin; view must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyThinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind returning a binding for this layout id.
    return (LayoutCtlBeautifyThinBinding)bind(component, view, R.layout.layout_ctl_beautify_thin);
  }
}
