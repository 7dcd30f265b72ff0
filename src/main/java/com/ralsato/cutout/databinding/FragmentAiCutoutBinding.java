/*
 * Declares the typed view holder for the AI cutout fragment layout. It keeps final references to
 * the included bottom-controller binding, a frame container, the help icon, the back, mode-select
 * and reset image views, the manual-adjustment and next text views, and the PortraitView, all
 * supplied by a subclass constructor. The fragment variable is kept in mFragment and written only
 * through the abstract setFragment. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_ai_cutout, and DataBindingUtil's
 * default component is used when none is given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.aicutout.AiCutoutFragment;
import com.ralsato.aicutout.witget.PortraitView;
import com.ralsato.common_ui.databinding.CtlAiCutout1Binding;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;

public abstract class FragmentAiCutoutBinding extends ViewDataBinding {
  @NonNull
  public final CtlAiCutout1Binding bottomController;

  @NonNull
  public final FrameLayout flPagContainer;

  @NonNull
  public final ImageView ivHelpMe;

  @NonNull
  public final SelImageView portraitBack;

  @NonNull
  public final TextView portraitManualAdjustment;

  @NonNull
  public final SelImageView portraitModeSelect;

  @NonNull
  public final TextView portraitNext;

  @NonNull
  public final SelImageView portraitReset;

  @NonNull
  public final PortraitView portraitView;

  /**
   * Fragment whose methods the concrete binding attaches as click handlers. getFragment returns
   * it, and null means no fragment is set.
   */
  @Bindable
  public AiCutoutFragment mFragment;

  /**
   * The _localFieldCount value tells the superclass how many observed fields to track. The
   * concrete class passes 1, for the bottom controller.
   */
  public FragmentAiCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CtlAiCutout1Binding bottomController, FrameLayout flPagContainer, ImageView ivHelpMe,
      SelImageView portraitBack, TextView portraitManualAdjustment, SelImageView portraitModeSelect,
      TextView portraitNext, SelImageView portraitReset, PortraitView portraitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomController = bottomController;
    this.flPagContainer = flPagContainer;
    this.ivHelpMe = ivHelpMe;
    this.portraitBack = portraitBack;
    this.portraitManualAdjustment = portraitManualAdjustment;
    this.portraitModeSelect = portraitModeSelect;
    this.portraitNext = portraitNext;
    this.portraitReset = portraitReset;
    this.portraitView = portraitView;
  }

  /**
   * Implementations store the fragment, mark it dirty and request a rebind, so the click handlers
   * are replaced on the next pass.
   */
  public abstract void setFragment(@Nullable AiCutoutFragment fragment);

  @Nullable
  public AiCutoutFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_ai_cutout under the optional root and returns its binding typed as this
    // class.
    return ViewDataBinding.<FragmentAiCutoutBinding>inflateInternal(inflater, R.layout.fragment_ai_cutout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false inflate the view unattached, for a caller that adds it to
    // a parent later.
    return ViewDataBinding.<FragmentAiCutoutBinding>inflateInternal(inflater, R.layout.fragment_ai_cutout, null, false, component);
  }

  public static FragmentAiCutoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiCutoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated from fragment_ai_cutout and casts the result to
    // this type.
    return (FragmentAiCutoutBinding)bind(component, view, R.layout.fragment_ai_cutout);
  }
}
