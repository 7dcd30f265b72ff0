/*
 * Holds the views of the graft_input_style layout: a MagicIndicator, a FrameLayout for child
 * tools, the style container, and seven ViewStubProxy slots for stub layouts that inflate on
 * demand. It also holds a bindable DelegateObserver variable. The static inflate and bind
 * overloads fill in the default component when none is given and forward to ViewDataBinding with
 * this layout's id. The delegate is read through getDelegate and written through setDelegate,
 * which the concrete binding implements.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public abstract class GraftInputStyleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout childToolLayout;

  @NonNull
  public final ConstraintLayout styleContainer;

  /**
   * Each proxy is non-null from construction, but the view it wraps, and any nested binding, exist
   * only after its stub inflates. Callers check before touching a stub's contents.
   */
  @NonNull
  public final ViewStubProxy text3dStub;

  @NonNull
  public final ViewStubProxy textBackgroundStub;

  @NonNull
  public final ViewStubProxy textColorEffectsStub;

  @NonNull
  public final ViewStubProxy textFormatStub;

  @NonNull
  public final ViewStubProxy textPathStub;

  @NonNull
  public final ViewStubProxy textShadowStub;

  @NonNull
  public final ViewStubProxy textStrokeStub;

  @NonNull
  public final MagicIndicator styleIndicator;

  /**
   * Writes come through setDelegate, or through setVariable with the delegate variable id, which
   * the concrete binding routes to setDelegate.
   */
  @Bindable
  public DelegateObserver mDelegate;

  /**
   * Several parameter names differ from their fields: clStyle becomes styleContainer,
   * graftText3dSub becomes text3dStub, and so on. All seven stubs share one type, so a swapped
   * argument compiles and attaches a field to the wrong stub.
   */
  public GraftInputStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout childToolLayout, ConstraintLayout clStyle, ViewStubProxy graftText3dSub,
      ViewStubProxy graftTextBackgroundSub, ViewStubProxy graftTextColorEffects,
      ViewStubProxy graftTextFormatSub, ViewStubProxy graftTextPathSub,
      ViewStubProxy graftTextShadowSub, ViewStubProxy graftTextStrokeSub,
      MagicIndicator styleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childToolLayout = childToolLayout;
    this.styleContainer = clStyle;
    this.text3dStub = graftText3dSub;
    this.textBackgroundStub = graftTextBackgroundSub;
    this.textColorEffectsStub = graftTextColorEffects;
    this.textFormatStub = graftTextFormatSub;
    this.textPathStub = graftTextPathSub;
    this.textShadowStub = graftTextShadowSub;
    this.textStrokeStub = graftTextStrokeSub;
    this.styleIndicator = styleIndicator;
  }

  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftInputStyleBinding>inflateInternal(inflater, R.layout.graft_input_style, root, attachToRoot, component);
  }

  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent, so no container layout parameters are applied.
    return ViewDataBinding.<GraftInputStyleBinding>inflateInternal(inflater, R.layout.graft_input_style, null, false, component);
  }

  public static GraftInputStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftInputStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and this layout id.
    return (GraftInputStyleBinding)bind(component, view, R.layout.graft_input_style);
  }

  @Nullable
  public DelegateObserver getDelegate() {
    return mDelegate;
  }

  /**
   * The concrete binding in this package stores the value in mDelegate.
   */
  public abstract void setDelegate(@Nullable DelegateObserver delegate);
}
