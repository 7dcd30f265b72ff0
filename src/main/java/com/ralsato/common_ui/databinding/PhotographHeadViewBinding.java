/*
 * Declares the typed view fields of the photograph head layout and the static inflate and bind
 * methods for it. Each method hands R.layout.photograph_head_view to ViewDataBinding, which
 * creates the concrete binding and passes the views into the constructor here. The overloads
 * without a component use DataBindingUtil's default. PhotographPictureViewBinding holds one of
 * these as its headBinding field.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelImageView;

public abstract class PhotographHeadViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout cutoffLayout;

  @NonNull
  public final ImageView flash;

  /**
   * PhotographHeadViewBindingImpl fills this from slot 0, the root view, so it is the layout's
   * outermost container, not a child.
   */
  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final SelImageView cutoffImage;

  @NonNull
  public final SelImageView cutoffShowImage;

  @NonNull
  public final SelImageView cutoffTempImage;

  @NonNull
  public final ImageView switchLens;

  /**
   * Assigns fields in parameter order. The three SelImageView parameters share a type, so a call
   * that swaps them still compiles and binds the wrong views.
   */
  public PhotographHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout cutoffLayout, ImageView flash, ConstraintLayout headLayout,
      SelImageView cutoffImage, SelImageView cutoffShowImage, SelImageView cutoffTempImage,
      ImageView switchLens) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cutoffLayout = cutoffLayout;
    this.flash = flash;
    this.headLayout = headLayout;
    this.cutoffImage = cutoffImage;
    this.cutoffShowImage = cutoffShowImage;
    this.cutoffTempImage = cutoffTempImage;
    this.switchLens = switchLens;
  }

  @NonNull
  public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then goes on to the overload that takes one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the result is detached.
    return ViewDataBinding.<PhotographHeadViewBinding>inflateInternal(inflater, R.layout.photograph_head_view, null, false, component);
  }

  @NonNull
  public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be non-null and receives the view. Otherwise root, if
    // given, only shapes the layout params.
    return ViewDataBinding.<PhotographHeadViewBinding>inflateInternal(inflater, R.layout.photograph_head_view, root, attachToRoot, component);
  }

  public static PhotographHeadViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotographHeadViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is built, so view is expected to be the root of a
    // photograph_head_view layout.
    return (PhotographHeadViewBinding)bind(component, view, R.layout.photograph_head_view);
  }
}
