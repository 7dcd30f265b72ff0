/*
 * Declares the binding for the erase tool's layout, with final references to its twenty views and
 * the bindable EraseController. The views include seek bars with labels for size, offset and
 * transparency, shape and rotate selectors, adjustment controls, a help icon and a transparency
 * switch. A subclass maps the views from the inflated tree, passes them into the constructor and
 * implements setController, and getController returns whatever was last stored. The static inflate
 * and bind methods resolve R.layout.ctl_erase through inflateInternal or bind, using
 * DataBindingUtil's default component when none is given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.EraseController;

public abstract class CtlEraseBinding extends ViewDataBinding {
  @NonNull
  public final View adjustmentView;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
   * views it references.
   */
  @NonNull
  public final Group adjustmentGroup;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout seekBarLayout;

  @NonNull
  public final ImageView helpView;

  @NonNull
  public final IndicatorSeekBar offsetSeekBar;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final IndicatorSeekBar transparentSeekBar;

  @NonNull
  public final ImageView adjustmentIcon;

  @NonNull
  public final ImageView hideSeekBarIcon;

  @NonNull
  public final SelImageView circleView;

  @NonNull
  public final SelImageView rectangleView;

  @NonNull
  public final SelImageView rotateView;

  @NonNull
  public final SelImageView triangleView;

  @NonNull
  public final SwitchCompat showTransparencySwitch;

  @NonNull
  public final TextView adjustmentText;

  @NonNull
  public final AutoFitTextView offsetText;

  @NonNull
  public final TextView showTransparencyText;

  @NonNull
  public final AutoFitTextView sizeText;

  @NonNull
  public final AutoFitTextView transparentText;

  /**
   * This field is null until setController stores a controller; subclasses write it, and
   * getController only reads it.
   */
  @Bindable
  public EraseController mController;

  /**
   * Views are assigned one to one in parameter order, so a subclass must pass them in exactly this
   * order. The three seek bars share a type, as do the three AutoFitTextViews, so swapping two of
   * those would not fail a cast and would silently give the fields the wrong views.
   */
  public CtlEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adjustment, Group adjustmentGroup, View background, ConstraintLayout clSeekBarLayout,
      ImageView help, IndicatorSeekBar isbOffset, IndicatorSeekBar isbSize,
      IndicatorSeekBar isbTransparent, ImageView ivAdjustment, ImageView ivHideSeekBar,
      SelImageView sivCircle, SelImageView sivRectangle, SelImageView sivRotate,
      SelImageView sivTriangle, SwitchCompat switchShowTransparency, TextView tvAdjustment,
      AutoFitTextView tvOffset, TextView tvShowTransparency, AutoFitTextView tvSize,
      AutoFitTextView tvTransparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustmentView = adjustment;
    this.adjustmentGroup = adjustmentGroup;
    this.backgroundView = background;
    this.seekBarLayout = clSeekBarLayout;
    this.helpView = help;
    this.offsetSeekBar = isbOffset;
    this.sizeSeekBar = isbSize;
    this.transparentSeekBar = isbTransparent;
    this.adjustmentIcon = ivAdjustment;
    this.hideSeekBarIcon = ivHideSeekBar;
    this.circleView = sivCircle;
    this.rectangleView = sivRectangle;
    this.rotateView = sivRotate;
    this.triangleView = sivTriangle;
    this.showTransparencySwitch = switchShowTransparency;
    this.adjustmentText = tvAdjustment;
    this.offsetText = tvOffset;
    this.showTransparencyText = tvShowTransparency;
    this.sizeText = tvSize;
    this.transparentText = tvTransparent;
  }

  /**
   * This is abstract so that the concrete binding can store the controller in mController and
   * schedule whatever rebind its expressions need.
   */
  public abstract void setController(@Nullable EraseController CallBack);

  @Nullable
  public EraseController getController() {
    return mController;
  }

  @NonNull
  public static CtlEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ctl_erase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.ctl_erase, null, false, component);
  }

  public static CtlEraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlEraseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for the existing view, and the result is narrowed to this
    // type.
    return (CtlEraseBinding)bind(component, view, R.layout.ctl_erase);
  }
}
