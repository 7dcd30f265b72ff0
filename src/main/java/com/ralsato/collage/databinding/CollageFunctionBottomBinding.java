/*
 * Holds typed references to the views of the collage_function_bottom layout: a wrapper
 * ConstraintLayout, a cancel image, a confirm image and a title text. The constructor sets each
 * field once. The static inflate and bind overloads resolve to R.layout.collage_function_bottom
 * and supply DataBindingUtil's default component when none is given. CollageFunctionBorderBinding
 * holds one of these for its included bottom bar.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;

public abstract class CollageFunctionBottomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomWrapperLayout;

  @NonNull
  public final ImageView cancelChangesImage;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names differ from the fields, for example tvCollageFunctionTitle becomes titleText;
   * subclasses must pass the views in exactly this order.
   */
  public CollageFunctionBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCollageBottomWrapper,
      ImageView ivCollageCancelChanges, ImageView ivCollageConfirm,
      TextView tvCollageFunctionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomWrapperLayout = clCollageBottomWrapper;
    this.cancelChangesImage = ivCollageCancelChanges;
    this.confirmImage = ivCollageConfirm;
    this.titleText = tvCollageFunctionTitle;
  }

  @NonNull
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and does not receive the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageFunctionBottomBinding>inflateInternal(inflater, R.layout.collage_function_bottom, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<CollageFunctionBottomBinding>inflateInternal(inflater, R.layout.collage_function_bottom, null, false, component);
  }

  public static CollageFunctionBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from collage_function_bottom.
    return (CollageFunctionBottomBinding)bind(component, view, R.layout.collage_function_bottom);
  }
}
