/*
 * Declares typed view handles for the controller_eraser layout and the static entry points that
 * produce a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.controller_eraser. Every bind overload casts what bind(component, view, layoutId)
 * returns for that same layout. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Callers therefore receive a concrete subclass that has
 * already filled these final fields through the constructor.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

public abstract class ControllerEraserBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView offsetText;

  @NonNull
  public final AutoFitTextView sizeText;

  @NonNull
  public final AutoFitTextView softText;

  @NonNull
  public final ColorConstraintLayout colorLayout;

  @NonNull
  public final IndicatorSeekBar offsetSeekBar;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final IndicatorSeekBar softSeekBar;

  @NonNull
  public final SelImageView eraserImage;

  @NonNull
  public final SelImageView moveImage;

  @NonNull
  public final SelImageView nextImage;

  @NonNull
  public final SelImageView previousImage;

  @NonNull
  public final SelImageView recoveryImage;

  @NonNull
  public final SelTextView eraserText;

  @NonNull
  public final SelTextView moveText;

  @NonNull
  public final SelTextView recoveryText;

  @NonNull
  public final AutoFitTextView movePromptText;

  /**
   * The subclass calls this with views it has already looked up in the inflated tree, passed by
   * position. It only stores them, so each argument must line up with the field of the same role
   * and type.
   */
  public ControllerEraserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftOffset, AutoFitTextView aftSize, AutoFitTextView aftSoft,
      ColorConstraintLayout colorLayout, IndicatorSeekBar isbOffset, IndicatorSeekBar isbSize,
      IndicatorSeekBar isbSoft, SelImageView sivEraser, SelImageView sivMove, SelImageView sivNext,
      SelImageView sivPrevious, SelImageView sivRecovery, SelTextView stvEraser, SelTextView stvMove,
      SelTextView stvRecovery, AutoFitTextView tvMovePrompt) {
    // _localFieldCount goes straight to ViewDataBinding. The shown subclass passes 0, in line with
    // its onFieldChange never reacting to a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.offsetText = aftOffset;
    this.sizeText = aftSize;
    this.softText = aftSoft;
    this.colorLayout = colorLayout;
    this.offsetSeekBar = isbOffset;
    this.sizeSeekBar = isbSize;
    this.softSeekBar = isbSoft;
    this.eraserImage = sivEraser;
    this.moveImage = sivMove;
    this.nextImage = sivNext;
    this.previousImage = sivPrevious;
    this.recoveryImage = sivRecovery;
    this.eraserText = stvEraser;
    this.moveText = stvMove;
    this.recoveryText = stvRecovery;
    this.movePromptText = tvMovePrompt;
  }

  /**
   * With attachToRoot false, LayoutInflater uses root only for layout parameters and does not add
   * the new tree to it.
   */
  @NonNull
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result through DataBindingUtil, returning
    // the binding that owns the new tree.
    return ViewDataBinding.<ControllerEraserBinding>inflateInternal(inflater, R.layout.controller_eraser, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root gets no container layout parameters until it is
   * added to a container.
   */
  @NonNull
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControllerEraserBinding>inflateInternal(inflater, R.layout.controller_eraser, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated. The view is expected to be the root of a
   * controller_eraser tree.
   */
  public static ControllerEraserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
  */
  @Deprecated
  public static ControllerEraserBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created, so the cast holds only for a view
    // inflated from controller_eraser.
    return (ControllerEraserBinding)bind(component, view, R.layout.controller_eraser);
  }
}
