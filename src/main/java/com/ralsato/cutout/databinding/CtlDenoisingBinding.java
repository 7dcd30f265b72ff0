/*
 * Declares the binding for the denoising tool's layout, with final references to its guideline,
 * background, tolerance seek bar and label, and previous and next image views, plus the bindable
 * DenoisingController that a subclass stores through setController. The inflate overloads that
 * take no component fetch DataBindingUtil's default component and forward to the component-taking
 * versions, which inflate R.layout.ctl_denoising through inflateInternal. bind does the same for a
 * view that is already inflated and casts the result.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.DenoisingController;

public abstract class CtlDenoisingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View background;

  @NonNull
  public final IndicatorSeekBar toleranceSeekBar;

  @NonNull
  public final SelImageView nextView;

  @NonNull
  public final SelImageView previousView;

  @NonNull
  public final TextView toleranceText;

  /**
   * This field is set only by the subclass's setController and read by getController, and it stays
   * null until a controller is supplied.
   */
  @Bindable
  public DenoisingController mController;

  /**
   * Receives views that the subclass has already located in the inflated tree and stores each in a
   * final field, so no field can change for the life of the binding.
   */
  public CtlDenoisingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline Guideline, View background, IndicatorSeekBar isbTolerance, SelImageView sivNext,
      SelImageView sivPrevious, TextView tvTolerance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = Guideline;
    this.background = background;
    this.toleranceSeekBar = isbTolerance;
    this.nextView = sivNext;
    this.previousView = sivPrevious;
    this.toleranceText = tvTolerance;
  }

  public abstract void setController(@Nullable DenoisingController Ctl);

  @Nullable
  public DenoisingController getController() {
    return mController;
  }

  @NonNull
  public static CtlDenoisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlDenoisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlDenoisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ctl_denoising, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlDenoisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.ctl_denoising, null, false, component);
  }

  public static CtlDenoisingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlDenoisingBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so that the matching binding is created for an existing view, then
    // narrows the result to this type.
    return (CtlDenoisingBinding)bind(component, view, R.layout.ctl_denoising);
  }
}
