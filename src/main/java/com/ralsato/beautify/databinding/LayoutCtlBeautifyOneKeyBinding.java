/*
 * Declares the one-key controller binding type. Its final fields, the views and the included
 * bottom binding, are all handed in by a subclass constructor. The static inflate and bind
 * overloads target only R.layout.layout_ctl_beautify_one_key; the shorter ones substitute
 * DataBindingUtil.getDefaultComponent() before delegating to the versions that take a component.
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

public abstract class LayoutCtlBeautifyOneKeyBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar beautifySeekBar;

  @NonNull
  public final ConstraintLayout clBeautifyControllerWrapper;

  /**
   * This is a nested binding for the shared bottom layout, not a view.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding incBottom;

  @NonNull
  public final ImageView ivBeautifyControllerCompare;

  @NonNull
  public final ImageView ivBeautifyControllerRedo;

  @NonNull
  public final ImageView ivBeautifyControllerUndo;

  @NonNull
  public final TextView textView;

  /**
   * The views arrive already cast; _localFieldCount tells the library how many fields it may
   * observe.
   */
  public LayoutCtlBeautifyOneKeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndicatorSeekBar beautifySeekBar,
      ConstraintLayout clBeautifyControllerWrapper,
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
  public static LayoutCtlBeautifyOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCtlBeautifyOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding; root and attachToRoot
    // act as in LayoutInflater.inflate.
    return ViewDataBinding.<LayoutCtlBeautifyOneKeyBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_one_key, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<LayoutCtlBeautifyOneKeyBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_one_key, null, false, component);
  }

  public static LayoutCtlBeautifyOneKeyBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyOneKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_ctl_beautify_one_key.
    return (LayoutCtlBeautifyOneKeyBinding)ViewDataBinding.bind(component, view, R.layout.layout_ctl_beautify_one_key);
  }
}
