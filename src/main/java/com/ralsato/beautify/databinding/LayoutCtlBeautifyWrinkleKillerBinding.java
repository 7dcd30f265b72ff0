/*
 * Holds the view handles of the wrinkle killer controller layout and the factory methods that
 * create a binding for it. The inflate overloads load layout_ctl_beautify_wrinkle_killer, using
 * DataBindingUtil's default component when none is given. The bind overloads wrap an already
 * inflated view and cast the result to this type. The shown subclass supplies the fields from its
 * mapped bindings array.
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

/**
 * It is abstract because its final non-null view fields are filled only through the constructor by
 * a concrete subclass.
 */
public abstract class LayoutCtlBeautifyWrinkleKillerBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar beautifySeekBar;

  @NonNull
  public final ConstraintLayout clBeautifyControllerWrapper;

  /**
   * This is the binding of the included bottom layout, not a view, and the subclass observes it
   * for changes.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding incBottom;

  @NonNull
  public final ImageView ivBeautifyControllerCompare;

  @NonNull
  public final ImageView ivBeautifyControllerRedo;

  @NonNull
  public final ImageView ivBeautifyControllerScaleMode;

  @NonNull
  public final ImageView ivBeautifyControllerUndo;

  @NonNull
  public final TextView textView;

  /**
   * Stores each handle exactly as passed. _localFieldCount tells the base class how many observed
   * fields to track.
   */
  public LayoutCtlBeautifyWrinkleKillerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndicatorSeekBar beautifySeekBar,
      ConstraintLayout clBeautifyControllerWrapper,
      LayoutCtlBeautifyCommonBottomBinding incBottom, ImageView ivBeautifyControllerCompare,
      ImageView ivBeautifyControllerRedo, ImageView ivBeautifyControllerScaleMode,
      ImageView ivBeautifyControllerUndo, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautifySeekBar = beautifySeekBar;
    this.clBeautifyControllerWrapper = clBeautifyControllerWrapper;
    this.incBottom = incBottom;
    this.ivBeautifyControllerCompare = ivBeautifyControllerCompare;
    this.ivBeautifyControllerRedo = ivBeautifyControllerRedo;
    this.ivBeautifyControllerScaleMode = ivBeautifyControllerScaleMode;
    this.ivBeautifyControllerUndo = ivBeautifyControllerUndo;
    this.textView = textView;
  }

  @NonNull
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. The deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout inflates against a null root and is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as a plain Object and call inflateInternal with
   * this layout's resource id.
   */
  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyWrinkleKillerBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_wrinkle_killer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyWrinkleKillerBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_wrinkle_killer, root, attachToRoot, component);
  }

  public static LayoutCtlBeautifyWrinkleKillerBinding bind(@NonNull View view) {
    // Forwards with the default component. The base bind returns an untyped binding, which is cast
    // to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyWrinkleKillerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutCtlBeautifyWrinkleKillerBinding)bind(component, view, R.layout.layout_ctl_beautify_wrinkle_killer);
  }
}
