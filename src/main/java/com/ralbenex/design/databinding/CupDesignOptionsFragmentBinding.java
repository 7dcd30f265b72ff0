/*
 * Declares the data-binding class for the cup design options panel, whose named views are seven
 * FrameLayout containers held in final fields. The constructor stores them as given. The static
 * overloads fix the layout to cup_design_options_fragment and choose the binding component,
 * leaving view lookup and creation of the concrete binding to ViewDataBinding.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public abstract class CupDesignOptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout mAdjustmentParent;

  @NonNull
  public final FrameLayout mBottomParent;

  @NonNull
  public final FrameLayout mClippingParent;

  @NonNull
  public final FrameLayout mFilterParent;

  @NonNull
  public final FrameLayout mRotateParent;

  @NonNull
  public final FrameLayout mTypeParent;

  /**
   * Container parameters follow the field names alphabetically, so flContainer comes first and
   * mTypeParent last; a subclass must pass its views in that order.
   */
  public CupDesignOptionsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, FrameLayout mAdjustmentParent,
      FrameLayout mBottomParent, FrameLayout mClippingParent, FrameLayout mFilterParent,
      FrameLayout mRotateParent, FrameLayout mTypeParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.mAdjustmentParent = mAdjustmentParent;
    this.mBottomParent = mBottomParent;
    this.mClippingParent = mClippingParent;
    this.mFilterParent = mFilterParent;
    this.mRotateParent = mRotateParent;
    this.mTypeParent = mTypeParent;
  }

  @NonNull
  public static CupDesignOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the global default component, which may be null, and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CupDesignOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CupDesignOptionsFragmentBinding bind(@NonNull View view) {
    // The view must be the root inflated from cup_design_options_fragment for the cast in the
    // two-argument bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the library, which adds the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<CupDesignOptionsFragmentBinding>inflateInternal(inflater, R.layout.cup_design_options_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CupDesignOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to place the view.
    return ViewDataBinding.<CupDesignOptionsFragmentBinding>inflateInternal(inflater, R.layout.cup_design_options_fragment, null, false, component);
  }

  @Deprecated
  public static CupDesignOptionsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (CupDesignOptionsFragmentBinding)bind(component, view, R.layout.cup_design_options_fragment);
  }
}
