/*
 * Binding for layout_cut_off1, exposing two TextViews and a ViewPager2 that the concrete class
 * hands to the constructor. Each non-deprecated entry point adds DataBindingUtil's default
 * component and forwards to the deprecated overload that takes an explicit component. That
 * overload calls inflateInternal or the base bind with R.layout.layout_cut_off1.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

/**
 * Data-binding handle for layout_cut_off1. Instances come from inflateInternal or bind, which pick the
 * concrete class registered for this layout.
 */
public abstract class LayoutCutOff1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvGeneral;

  @NonNull
  public final android.widget.TextView tvTakePicture;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vp2Cutoff;

  /**
   * The views arrive as tvGeneral, tvTakePicture, vp2Cutoff, and the implementation passes slots
   * 1, 2 and 3 in that order.
   */
  public LayoutCutOff1Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGeneral, android.widget.TextView tvTakePicture, androidx.viewpager2.widget.ViewPager2 vp2Cutoff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGeneral = tvGeneral;
    this.tvTakePicture = tvTakePicture;
    this.vp2Cutoff = vp2Cutoff;
  }

  @NonNull
  public static LayoutCutOff1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCutOff1Binding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the two-argument deprecated overload, which passes a null parent and no attach, so
    // the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutCutOff1Binding bind(@NonNull View view) {
    // Same path as the deprecated bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCutOff1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCutOff1Binding>inflateInternal(inflater, R.layout.layout_cut_off1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCutOff1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCutOff1Binding>inflateInternal(inflater, R.layout.layout_cut_off1, null, false, component);
  }

  @Deprecated
  public static LayoutCutOff1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind having picked the class registered for this layout id.
    return (LayoutCutOff1Binding)bind(component, view, R.layout.layout_cut_off1);
  }
}
