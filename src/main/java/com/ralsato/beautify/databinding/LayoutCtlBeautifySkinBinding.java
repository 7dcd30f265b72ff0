/*
 * Holds typed references to the views of the skin controller layout, layout_ctl_beautify_skin: a
 * seek bar, the outer wrapper, the compare, undo and redo icons, a RecyclerView, a reset text
 * view, and the binding of the included common bottom bar. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 * LayoutCtlBeautifySkinBindingImpl extends this class and hands its mapped views to the
 * constructor.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class LayoutCtlBeautifySkinBinding extends ViewDataBinding {
  /**
   * 磨皮强度的制动条
   */
  @NonNull
  public final IndicatorSeekBar beautifySeekBar;

  /**
   * 根控件
   */
  @NonNull
  public final ConstraintLayout clBeautifyControllerWrapper;

  /**
   * A nested binding, not a plain view, so its own views are reached through it; the subclass
   * registers it as a contained binding so it is rebound together with this one.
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
   * Nothing here sets an adapter or layout manager, so the caller has to attach both before items
   * show.
   */
  @NonNull
  public final RecyclerView rvBeautifyFaceInnerFunctions;

  /**
   * 重置
   */
  @NonNull
  public final SelTextView tvcReset;

  /**
   * Only stores the views it is given; _localFieldCount tells the base class how many observable
   * slots to track, and the subclass passes 1 for incBottom.
   */
  public LayoutCtlBeautifySkinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar beautifySeekBar, ConstraintLayout clBeautifyControllerWrapper,
      LayoutCtlBeautifyCommonBottomBinding incBottom, ImageView ivBeautifyControllerCompare,
      ImageView ivBeautifyControllerRedo, ImageView ivBeautifyControllerUndo,
      RecyclerView rvBeautifyFaceInnerFunctions, SelTextView tvcReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautifySeekBar = beautifySeekBar;
    this.clBeautifyControllerWrapper = clBeautifyControllerWrapper;
    this.incBottom = incBottom;
    this.ivBeautifyControllerCompare = ivBeautifyControllerCompare;
    this.ivBeautifyControllerRedo = ivBeautifyControllerRedo;
    this.ivBeautifyControllerUndo = ivBeautifyControllerUndo;
    this.rvBeautifyFaceInnerFunctions = rvBeautifyFaceInnerFunctions;
    this.tvcReset = tvcReset;
  }

  /**
   * Inflates with no parent, so the root is detached and its XML layout params take effect only
   * once the caller adds it to a container.
   */
  @NonNull
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root with attachToRoot false gives the same detached result as the single-argument
    // overload.
    return ViewDataBinding.<LayoutCtlBeautifySkinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_skin, null, false, component);
  }

  @NonNull
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the XML layout params be resolved against it even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root before the binding is
    // returned.
    return ViewDataBinding.<LayoutCtlBeautifySkinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_skin, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from layout_ctl_beautify_skin; view must be that layout's root.
   */
  public static LayoutCtlBeautifySkinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifySkinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind producing a binding for this layout id.
    return (LayoutCtlBeautifySkinBinding)bind(component, view, R.layout.layout_ctl_beautify_skin);
  }
}
