/*
 * Data-binding base class for the ctl_lasso layout. It holds typed references to eighteen views
 * and one bindable LassoController. The setter is abstract and left to the generated subclass. The
 * getter returns the field that setter writes. Every static factory ends in inflateInternal or
 * bind with R.layout.ctl_lasso, so the framework supplies the concrete binding.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.LassoController;

/**
 * Suppressed because the plain factories below call their own deprecated overloads and the generic
 * inflateInternal.
 */
@SuppressWarnings({"unchecked","deprecation"})
public abstract class CtlLassoBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView applyImage;

  @NonNull
  public final ImageView switchInsideOutsideImage;

  @NonNull
  public final ImageView undoImage;

  // Group holding the two radio buttons below, one for the exterior and one for the inside.
  @NonNull
  public final RadioGroup lassoRadioGroup;

  @NonNull
  public final RadioButton lassoExteriorRadio;

  @NonNull
  public final RadioButton lassoInsideRadio;

  @NonNull
  public final SelImageView ellipseImage;

  @NonNull
  public final SelImageView lassoImage;

  @NonNull
  public final SelImageView nextImage;

  @NonNull
  public final SelImageView polygonImage;

  @NonNull
  public final SelImageView previousImage;

  @NonNull
  public final SelImageView rectangleImage;

  @NonNull
  public final TextView ellipseText;

  @NonNull
  public final TextView lassoText;

  @NonNull
  public final TextView polygonText;

  @NonNull
  public final TextView rectangleText;

  // Written by the subclass setter. It stays null until a controller is set.
  @Bindable
  public LassoController mLassoController;

  // The views arrive located and cast by the subclass. Argument order must match the order the
  // subclass passes slots in, because most parameters share a type (five ImageViews, six
  // SelImageViews, four TextViews) and a swap would still compile.
  public CtlLassoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView helpImage, ImageView applyImage,
      ImageView switchInsideOutsideImage, ImageView undoImage, RadioGroup lassoRadioGroup,
      RadioButton lassoExteriorRadio, RadioButton lassoInsideRadio, SelImageView ellipseImage,
      SelImageView lassoImage, SelImageView nextImage, SelImageView polygonImage,
      SelImageView previousImage, SelImageView rectangleImage, TextView ellipseText,
      TextView lassoText, TextView polygonText, TextView rectangleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.helpImage = helpImage;
    this.applyImage = applyImage;
    this.switchInsideOutsideImage = switchInsideOutsideImage;
    this.undoImage = undoImage;
    this.lassoRadioGroup = lassoRadioGroup;
    this.lassoExteriorRadio = lassoExteriorRadio;
    this.lassoInsideRadio = lassoInsideRadio;
    this.ellipseImage = ellipseImage;
    this.lassoImage = lassoImage;
    this.nextImage = nextImage;
    this.polygonImage = polygonImage;
    this.previousImage = previousImage;
    this.rectangleImage = rectangleImage;
    this.ellipseText = ellipseText;
    this.lassoText = lassoText;
    this.polygonText = polygonText;
    this.rectangleText = rectangleText;
  }

  // The subclass implements this, storing the controller and deciding what to rebind.
  public abstract void setLassoController(@Nullable LassoController lassoController);

  // Returns null until a controller is set, or after null is set.
  @Nullable
  public LassoController getLassoController() {
    return mLassoController;
  }

  // Uses the default DataBindingComponent. With attachToRoot true the root is added to root.
  @NonNull
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // Delegates with a null parent and attachToRoot false.
  @NonNull
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Wraps an already inflated ctl_lasso hierarchy using the default component.
  public static CtlLassoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class, and the result is cast to CtlLassoBinding, so the
    // id and class must stay paired.
    return ViewDataBinding.<CtlLassoBinding>inflateInternal(inflater, R.layout.ctl_lasso, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CtlLassoBinding>inflateInternal(inflater, R.layout.ctl_lasso, null, false, component);
  }

  @Deprecated
  public static CtlLassoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the framework returning the binding registered for ctl_lasso.
    return (CtlLassoBinding)bind(component, view, R.layout.ctl_lasso);
  }
}
