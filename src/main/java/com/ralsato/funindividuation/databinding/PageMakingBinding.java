/*
 * Binding holder for the page_making layout, exposing six views: the ConstraintLayout clRoot, the
 * FrameLayout flScan, the ImageView ivSrcImage, a LinearLayout, a SpinKitView and the TextView
 * tvReselect. Instances come from the inflate overloads, which build a new tree from
 * R.layout.page_making, or from bind, which wraps an existing view of that layout. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * component-taking versions, which call the ViewDataBinding helpers.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.funindividuation.R;

public abstract class PageMakingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flScan;

  @NonNull
  public final ImageView ivSrcImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvReselect;

  /**
   * Parameters must arrive in exactly this order because each is assigned to the field of the same
   * name. The concrete subclass fixes that order from its view array, and a swap between views of
   * the same type would still compile.
   */
  public PageMakingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, FrameLayout flScan, ImageView ivSrcImage, LinearLayout linearLayout,
      SpinKitView spinKit, TextView tvReselect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.flScan = flScan;
    this.ivSrcImage = ivSrcImage;
    this.linearLayout = linearLayout;
    this.spinKit = spinKit;
    this.tvReselect = tvReselect;
  }

  @NonNull
  public static PageMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<PageMakingBinding>inflateInternal(inflater, R.layout.page_making, root, attachToRoot, component);
  }

  @NonNull
  public static PageMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PageMakingBinding>inflateInternal(inflater, R.layout.page_making, null, false, component);
  }

  public static PageMakingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageMakingBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from page_making; the layout id tells the library
    // which binding to build.
    return (PageMakingBinding)bind(component, view, R.layout.page_making);
  }
}
