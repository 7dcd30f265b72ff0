/*
 * Holds typed references to the views of the dialog_color_picker layout and offers static ways to
 * inflate or bind it. The constructor copies 31 views into final fields, in the exact order the
 * subclass supplies them. Every inflate overload reaches inflateInternal, and every bind overload
 * reaches the library's bind, with R.layout.dialog_color_picker. The default DataBindingComponent
 * fills in when the caller gives none.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.colorpicker.widget.ColorGridView;
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar;
import com.ralsato.common_ui.colorpicker.widget.PreviewColorView;
import com.ralsato.common_ui.colorpicker.widget.SpectrumView;
import com.ralsato.common_ui.colorpicker.widget.SuffixEditText;
import com.ralsato.common_ui.magicindicator.LineMagicIndicator;
import com.ralsato.common_ui.magicindicator.MagicIndicator;

public abstract class DialogColorPickerBinding extends ViewDataBinding {
  /**
   * Typed as SuffixEditText, unlike the red, green, blue and rgb fields, which are plain EditText.
   */
  @NonNull
  public final SuffixEditText alphaEditText;

  @NonNull
  public final ColorSeekBar alphaSeekBar;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * This class holds both orientation containers, clLandscape and clPortraitOrientation, and sets
   * the visibility of neither.
   */
  @NonNull
  public final ConstraintLayout clLandscape;

  @NonNull
  public final ConstraintLayout clPortraitOrientation;

  @NonNull
  public final ColorGridView colorGrid;

  @NonNull
  public final LineMagicIndicator colorListIndicator;

  @NonNull
  public final ViewPager2 colorListView;

  @NonNull
  public final ConstraintLayout colorSlider;

  /**
   * A ComposeView lets Compose content sit inside this view tree.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final EditText blueEditText;

  @NonNull
  public final EditText greenEditText;

  @NonNull
  public final EditText redEditText;

  @NonNull
  public final EditText rgbEditText;

  @NonNull
  public final Guideline endBarrier;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View horizontalDividingLine;

  @NonNull
  public final ImageView ivColorPencil;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView paletteCross;

  @NonNull
  public final ImageView paletteHook;

  @NonNull
  public final PreviewColorView previewColorView;

  @NonNull
  public final ColorSeekBar blueSeekBar;

  @NonNull
  public final ColorSeekBar greenSeekBar;

  @NonNull
  public final ColorSeekBar redSeekBar;

  @NonNull
  public final SpectrumView spectrumView;

  @NonNull
  public final Guideline startBarrier;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView blueLabel;

  @NonNull
  public final TextView greenLabel;

  @NonNull
  public final TextView opacityLabel;

  @NonNull
  public final TextView redLabel;

  /**
   * Parameter names are shorter than field names: edBlue, edGreen, edRed and edRgb feed the
   * EditText fields; sbBlue, sbGreen and sbRed feed the SeekBar fields; tvBlue, tvGreen, tvRed and
   * tvOpacity feed the Label fields; alphaEd feeds alphaEditText. Many parameters share a type, so
   * a swapped argument in the subclass call would still compile and silently put the wrong view in
   * a field.
   */
  public DialogColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuffixEditText alphaEd, ColorSeekBar alphaSeekBar, ConstraintLayout clContainer,
      ConstraintLayout clLandscape, ConstraintLayout clPortraitOrientation,
      ColorGridView colorGrid, LineMagicIndicator colorListIndicator, ViewPager2 colorListView,
      ConstraintLayout colorSlider, ComposeView composeView, EditText edBlue, EditText edGreen,
      EditText edRed, EditText edRgb, Guideline endBarrier, View horizontalDividingLine,
      ImageView ivColorPencil, MagicIndicator magicIndicator, ImageView paletteCross,
      ImageView paletteHook, PreviewColorView previewColorView, ColorSeekBar sbBlue,
      ColorSeekBar sbGreen, ColorSeekBar sbRed, SpectrumView spectrumView,
      Guideline startBarrier, TextView title, TextView tvBlue, TextView tvGreen, TextView tvOpacity,
      TextView tvRed) {
    // The implementation passes 0 here because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaEditText = alphaEd;
    this.alphaSeekBar = alphaSeekBar;
    this.clContainer = clContainer;
    this.clLandscape = clLandscape;
    this.clPortraitOrientation = clPortraitOrientation;
    this.colorGrid = colorGrid;
    this.colorListIndicator = colorListIndicator;
    this.colorListView = colorListView;
    this.colorSlider = colorSlider;
    this.composeView = composeView;
    this.blueEditText = edBlue;
    this.greenEditText = edGreen;
    this.redEditText = edRed;
    this.rgbEditText = edRgb;
    this.endBarrier = endBarrier;
    this.horizontalDividingLine = horizontalDividingLine;
    this.ivColorPencil = ivColorPencil;
    this.magicIndicator = magicIndicator;
    this.paletteCross = paletteCross;
    this.paletteHook = paletteHook;
    this.previewColorView = previewColorView;
    this.blueSeekBar = sbBlue;
    this.greenSeekBar = sbGreen;
    this.redSeekBar = sbRed;
    this.spectrumView = spectrumView;
    this.startBarrier = startBarrier;
    this.title = title;
    this.blueLabel = tvBlue;
    this.greenLabel = tvGreen;
    this.opacityLabel = tvOpacity;
    this.redLabel = tvRed;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the Object-component overload with the default component, which inflates
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout with a parent; the default DataBindingComponent is filled in here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, yet every parent-taking inflate reaches it; inflateInternal inflates
    // R.layout.dialog_color_picker and returns its binding.
    return ViewDataBinding.<DialogColorPickerBinding>inflateInternal(inflater, R.layout.dialog_color_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach mean the root view gets no LayoutParams from a parent until
    // it is added somewhere.
    return ViewDataBinding.<DialogColorPickerBinding>inflateInternal(inflater, R.layout.dialog_color_picker, null, false, component);
  }

  public static DialogColorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a dialog_color_picker layout.
    return (DialogColorPickerBinding)bind(component, view, R.layout.dialog_color_picker);
  }
}
