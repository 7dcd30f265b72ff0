/*
 * Holds typed references to the views of the collage_function_border layout: the included bottom
 * bar binding, a tension seek bar, a LinearLayout and four option labels. The constructor sets
 * each field once. The static inflate and bind overloads all resolve to
 * R.layout.collage_function_border and use DataBindingUtil's default component when none is given.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CollageFunctionBorderBinding extends ViewDataBinding {
  /**
   * Nested binding of the included bottom bar, with its wrapper, cancel and confirm images and
   * title text.
   */
  @NonNull
  public final CollageFunctionBottomBinding collageBottom;

  @NonNull
  public final IndicatorSeekBar borderTenseSeekBar;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final SelTextView cornerText;

  @NonNull
  public final SelTextView innerBorderText;

  @NonNull
  public final SelTextView outerBorderText;

  @NonNull
  public final SelTextView seamlessText;

  /**
   * Parameter order is the contract with the casts in CollageFunctionBorderBindingImpl; the
   * seamless label comes last here although its slot number is the lowest of the four labels.
   */
  public CollageFunctionBorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollageFunctionBottomBinding collageBottom, IndicatorSeekBar isbCollageBorderTense,
      LinearLayout relativeLayout2, SelTextView stvCollageCorner, SelTextView stvCollageInnerBorder,
      SelTextView stvCollageOuterBorder, SelTextView stvCollageSeamless) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collageBottom = collageBottom;
    this.borderTenseSeekBar = isbCollageBorderTense;
    this.relativeLayout = relativeLayout2;
    this.cornerText = stvCollageCorner;
    this.innerBorderText = stvCollageInnerBorder;
    this.outerBorderText = stvCollageOuterBorder;
    this.seamlessText = stvCollageSeamless;
  }

  @NonNull
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageFunctionBorderBinding>inflateInternal(inflater, R.layout.collage_function_border, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, leaving the caller to add the root view to a parent.
    return ViewDataBinding.<CollageFunctionBorderBinding>inflateInternal(inflater, R.layout.collage_function_border, null, false, component);
  }

  public static CollageFunctionBorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionBorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from collage_function_border.
    return (CollageFunctionBorderBinding)bind(component, view, R.layout.collage_function_border);
  }
}
