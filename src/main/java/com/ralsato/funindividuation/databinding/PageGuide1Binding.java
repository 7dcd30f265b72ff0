/*
 * Binding holder for the page_guide1 layout that exposes its FrameLayout flJump as a final,
 * non-null field. Callers get an instance from the static inflate overloads, which build a new
 * view tree from R.layout.page_guide1, or from bind, which wraps a view already inflated from that
 * layout. The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated component-taking ones, and only those call into ViewDataBinding.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.funindividuation.R;

public abstract class PageGuide1Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flJump;

  /**
   * Called by the concrete subclass with a view it has already located; _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  public PageGuide1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flJump) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flJump = flJump;
  }

  @NonNull
  public static PageGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageGuide1Binding>inflateInternal(inflater, R.layout.page_guide1, root, attachToRoot, component);
  }

  @NonNull
  public static PageGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, so the caller must add the
    // root view to a hierarchy itself.
    return ViewDataBinding.<PageGuide1Binding>inflateInternal(inflater, R.layout.page_guide1, null, false, component);
  }

  public static PageGuide1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageGuide1Binding bind(@NonNull View view, @Nullable Object component) {
    return (PageGuide1Binding)bind(component, view, R.layout.page_guide1);
  }
}
