/*
 * Gives typed access to the views of the layout_clone layout: a barrier, three SuperTextView
 * controls, two IndicatorSeekBar sliders and two TextView labels. Callers get an instance in one
 * of two ways. The static inflate methods inflate the layout through
 * ViewDataBinding.inflateInternal with R.layout.layout_clone, and bind wraps a view that is
 * already inflated. This abstract class only holds the view references. The concrete subclass
 * looks the views up and passes them to the constructor, and because the fields are final each one
 * points at the same view for the binding's whole life.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.textView.SuperTextView;
import com.ralsato.graft.R;

public abstract class LayoutCloneBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SuperTextView clonePen;

  @NonNull
  public final SuperTextView cloneRecovery;

  @NonNull
  public final SuperTextView cloneSource;

  @NonNull
  public final IndicatorSeekBar isbSize;

  @NonNull
  public final IndicatorSeekBar isbSoft;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSoft;

  /**
   * The views arrive already looked up, in the parameter order shown, and each is copied into the
   * field of the same name. _localFieldCount goes unchanged to the base class.
   */
  public LayoutCloneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, SuperTextView clonePen, SuperTextView cloneRecovery,
      SuperTextView cloneSource, IndicatorSeekBar isbSize, IndicatorSeekBar isbSoft, TextView tvSize,
      TextView tvSoft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.clonePen = clonePen;
    this.cloneRecovery = cloneRecovery;
    this.cloneSource = cloneSource;
    this.isbSize = isbSize;
    this.isbSoft = isbSoft;
    this.tvSize = tvSize;
    this.tvSoft = tvSoft;
  }

  @NonNull
  public static LayoutCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers that have none still reach the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCloneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass unchanged to inflateInternal; with attachToRoot false, root only
    // supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<LayoutCloneBinding>inflateInternal(inflater, R.layout.layout_clone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCloneBinding>inflateInternal(inflater, R.layout.layout_clone, null, false, component);
  }

  public static LayoutCloneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloneBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given R.layout.layout_clone, and its result is cast to this type.
    return (LayoutCloneBinding)bind(component, view, R.layout.layout_clone);
  }
}
