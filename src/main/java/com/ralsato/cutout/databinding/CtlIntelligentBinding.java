/*
 * Data-binding base class for the ctl_intelligent layout. It holds typed references to ten views
 * and declares no bindable variables, so it has no setters or getters. Every static factory ends
 * in inflateInternal or bind with R.layout.ctl_intelligent, and the framework supplies the
 * concrete subclass.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;

/**
 * Suppressed because the plain factories below call their own deprecated overloads and the generic
 * inflateInternal.
 */
@SuppressWarnings({"unchecked","deprecation"})
public abstract class CtlIntelligentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutIsb;

  @NonNull
  public final ConstraintLayout layoutOuter;

  @NonNull
  public final IndicatorSeekBar bgAlphaSeekBar;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final IndicatorSeekBar whiteEdgeSeekBar;

  @NonNull
  public final TextView bgAlphaText;

  @NonNull
  public final SelTextView eraseText;

  @NonNull
  public final SelTextView restoreText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView whiteEdgeText;

  // Parameter names differ from the field names: clIsb becomes layoutIsb, isbBgAlpha becomes
  // bgAlphaSeekBar, tvErase becomes eraseText, and so on. Order matters, because the subclass
  // passes bindings slots positionally.
  public CtlIntelligentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clIsb, ConstraintLayout clOuter, IndicatorSeekBar isbBgAlpha,
      IndicatorSeekBar isbSize, IndicatorSeekBar isbWhiteEdge, TextView tvBgAlpha,
      SelTextView tvErase, SelTextView tvRestore, TextView tvSize, TextView tvWhiteEdge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutIsb = clIsb;
    this.layoutOuter = clOuter;
    this.bgAlphaSeekBar = isbBgAlpha;
    this.sizeSeekBar = isbSize;
    this.whiteEdgeSeekBar = isbWhiteEdge;
    this.bgAlphaText = tvBgAlpha;
    this.eraseText = tvErase;
    this.restoreText = tvRestore;
    this.sizeText = tvSize;
    this.whiteEdgeText = tvWhiteEdge;
  }

  // Uses the default DataBindingComponent. With attachToRoot true the inflated root is added to
  // root.
  @NonNull
  public static CtlIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // Delegates with a null parent and attachToRoot false.
  @NonNull
  public static CtlIntelligentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Wraps an already inflated ctl_intelligent view hierarchy using the default component.
  public static CtlIntelligentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class. The result is cast to CtlIntelligentBinding, so the
    // id and class must stay paired.
    return ViewDataBinding.<CtlIntelligentBinding>inflateInternal(inflater, R.layout.ctl_intelligent, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CtlIntelligentBinding>inflateInternal(inflater, R.layout.ctl_intelligent, null, false, component);
  }

  @Deprecated
  public static CtlIntelligentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the framework returning the binding registered for ctl_intelligent.
    return (CtlIntelligentBinding)bind(component, view, R.layout.ctl_intelligent);
  }
}
