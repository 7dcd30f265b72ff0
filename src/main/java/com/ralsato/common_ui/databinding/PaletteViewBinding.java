/*
 * Declares the typed view fields of the palette layout and the static methods that create its
 * binding. Every inflate and bind overload ends in ViewDataBinding: either inflateInternal or
 * bind, with R.layout.palette_view. These build the concrete binding and fill these fields through
 * the constructor. The overloads without a component use the default component from
 * DataBindingUtil. The fields cover the alpha, red, green and blur rows with their text inputs,
 * two vertical seek bars, the colour view, the round colour selector, two icons and the title.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.palette.ColorView;
import com.ralsato.common_ui.palette.RoundColorSelectView;
import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;

/**
 * The static methods here get their instances from ViewDataBinding rather than calling a
 * constructor of this class, and return them typed as this class.
 */
public abstract class PaletteViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alpha;

  @NonNull
  public final EditText alphaInput;

  @NonNull
  public final VerticalSeekBar alphaSelect;

  @NonNull
  public final LinearLayout blur;

  @NonNull
  public final EditText blurInput;

  @NonNull
  public final ColorView colorSelect;

  @NonNull
  public final LinearLayout green;

  @NonNull
  public final EditText greenInput;

  @NonNull
  public final ImageView paletteCross;

  @NonNull
  public final ImageView paletteHook;

  @NonNull
  public final LinearLayout red;

  @NonNull
  public final EditText redInput;

  @NonNull
  public final RoundColorSelectView roundColorSelectView;

  @NonNull
  public final VerticalSeekBar saturationSelect;

  @NonNull
  public final AutoFitTextView title;

  /**
   * Stores the views in the order given and passes _bindingComponent, _root and _localFieldCount
   * unchanged to ViewDataBinding. The caller must supply the layout's views in the matching
   * positions; views of the same type, such as the four EditText inputs, can be swapped without a
   * compile error.
   */
  public PaletteViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alpha, EditText alphaInput, VerticalSeekBar alphaSelect, LinearLayout blur,
      EditText blurInput, ColorView colorSelect, LinearLayout green, EditText greenInput,
      ImageView paletteCross, ImageView paletteHook, LinearLayout red, EditText redInput,
      RoundColorSelectView roundColorSelectView, VerticalSeekBar saturationSelect,
      AutoFitTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alpha = alpha;
    this.alphaInput = alphaInput;
    this.alphaSelect = alphaSelect;
    this.blur = blur;
    this.blurInput = blurInput;
    this.colorSelect = colorSelect;
    this.green = green;
    this.greenInput = greenInput;
    this.paletteCross = paletteCross;
    this.paletteHook = paletteHook;
    this.red = red;
    this.redInput = redInput;
    this.roundColorSelectView = roundColorSelectView;
    this.saturationSelect = saturationSelect;
    this.title = title;
  }

  @NonNull
  public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then goes on to the overload that takes one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the root comes back detached, with no layout
    // params from a container.
    return ViewDataBinding.<PaletteViewBinding>inflateInternal(inflater, R.layout.palette_view, null, false, component);
  }

  @NonNull
  public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root, so root must be non-null. With false,
    // root only supplies layout params.
    return ViewDataBinding.<PaletteViewBinding>inflateInternal(inflater, R.layout.palette_view, root, attachToRoot, component);
  }

  public static PaletteViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaletteViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built, so view is expected to be the root of a
    // palette_view layout.
    return (PaletteViewBinding)bind(component, view, R.layout.palette_view);
  }
}
