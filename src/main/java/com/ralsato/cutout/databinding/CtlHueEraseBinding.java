/*
 * Data-binding base class for the ctl_hue_erase layout. It holds typed references to eleven views
 * and two bindable controller variables. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.ctl_hue_erase, so the object returned is
 * whatever concrete binding the framework maps to that layout, such as CtlHueEraseBindingImpl. The
 * controller setters are abstract. The getters only return the fields that the subclass writes.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.HueEraseController;
import com.ralsato.cutout.controller.RangEraseController;

/**
 * Suppressed because the plain factories below delegate to their own deprecated overloads and to
 * the generic inflateInternal call.
 */
@SuppressWarnings({"unchecked","deprecation"})
public abstract class CtlHueEraseBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout colourPickerLayout;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final IndicatorSeekBar removeWhiteEdgeSeekBar;

  @NonNull
  public final IndicatorSeekBar toleranceSeekBar;

  @NonNull
  public final SelImageView colourPickerImage;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SelTextView colourPickerText;

  @NonNull
  public final TextView removeWhiteEdgeText;

  @NonNull
  public final TextView toleranceText;

  // Written by the subclass's setRangEraseController. The help-image click handler reads it at
  // click time, not at bind time.
  @Bindable
  public RangEraseController mRangEraseController;

  // Stored by the subclass setter, but no binding step in the subclass reads it.
  @Bindable
  public HueEraseController mHueEraseController;

  // Views arrive already located and cast by the subclass from the bindings array.
  // _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
  public CtlHueEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, CardView cardView, ConstraintLayout colourPickerLayout,
      ImageView helpImage, IndicatorSeekBar removeWhiteEdgeSeekBar,
      IndicatorSeekBar toleranceSeekBar, SelImageView colourPickerImage,
      MagicIndicator magicIndicator, SelTextView colourPickerText, TextView removeWhiteEdgeText,
      TextView toleranceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.cardView = cardView;
    this.colourPickerLayout = colourPickerLayout;
    this.helpImage = helpImage;
    this.removeWhiteEdgeSeekBar = removeWhiteEdgeSeekBar;
    this.toleranceSeekBar = toleranceSeekBar;
    this.colourPickerImage = colourPickerImage;
    this.magicIndicator = magicIndicator;
    this.colourPickerText = colourPickerText;
    this.removeWhiteEdgeText = removeWhiteEdgeText;
    this.toleranceText = toleranceText;
  }

  // Implemented by the subclass, which also marks the binding dirty and requests a rebind.
  public abstract void setRangEraseController(@Nullable RangEraseController rangEraseController);

  // Returns null until a controller is set, or after null is set.
  @Nullable
  public RangEraseController getRangEraseController() {
    return mRangEraseController;
  }

  public abstract void setHueEraseController(@Nullable HueEraseController hueEraseController);

  @Nullable
  public HueEraseController getHueEraseController() {
    return mHueEraseController;
  }

  // Uses the default DataBindingComponent. With attachToRoot true the inflated root is added to
  // root.
  @NonNull
  public static CtlHueEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // No parent: delegates with a null root and attachToRoot false, so layout params from a parent
  // are not applied.
  @NonNull
  public static CtlHueEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Wraps an already inflated view. The view is expected to be the root of a ctl_hue_erase layout.
  public static CtlHueEraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlHueEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class is built. Changing it here without changing the
    // layout breaks the cast to CtlHueEraseBinding.
    return ViewDataBinding.<CtlHueEraseBinding>inflateInternal(inflater, R.layout.ctl_hue_erase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlHueEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CtlHueEraseBinding>inflateInternal(inflater, R.layout.ctl_hue_erase, null, false, component);
  }

  @Deprecated
  public static CtlHueEraseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the framework returning the binding registered for ctl_hue_erase.
    return (CtlHueEraseBinding)bind(component, view, R.layout.ctl_hue_erase);
  }
}
