/*
 * Declares the data-binding class for the view_layout_text_seekbar2 layout, exposing its title
 * text view and indicator seek bar. The static factories either inflate that layout or bind an
 * existing view, and return the concrete binding. The short overloads supply DataBindingUtil's
 * default binding component and delegate to the overloads that take a component. Those overloads
 * pass the fixed layout id to ViewDataBinding's inflateInternal or bind, so every path ends at the
 * same layout resource.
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
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class ViewLayoutTextSeekbar2Binding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final SelTextView seekBarTitle;

  /**
   * Subclasses locate the views first and pass them in; the base class only stores them, so the
   * fields hold whatever the subclass pulled from its binding slots.
   */
  public ViewLayoutTextSeekbar2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbSeekBar, SelTextView tvSeekBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorSeekBar = isbSeekBar;
    this.seekBarTitle = tvSeekBarTitle;
  }

  @NonNull
  public static ViewLayoutTextSeekbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers never need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLayoutTextSeekbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLayoutTextSeekbar2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLayoutTextSeekbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data-binding machinery with the fixed layout id, which yields the
    // concrete binding for this layout.
    return ViewDataBinding.<ViewLayoutTextSeekbar2Binding>inflateInternal(inflater, R.layout.view_layout_text_seekbar2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewLayoutTextSeekbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and no attachment, so the caller must add
    // the root view to a hierarchy.
    return ViewDataBinding.<ViewLayoutTextSeekbar2Binding>inflateInternal(inflater, R.layout.view_layout_text_seekbar2, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewLayoutTextSeekbar2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, since bind resolves the
    // binding class from the layout id it is given.
    return (ViewLayoutTextSeekbar2Binding)bind(component, view, R.layout.view_layout_text_seekbar2);
  }
}
