/*
 * Declares the binding for the ctl_erase_recovery layout. It holds final references to the
 * layout's views, set once by the constructor, and a bindable EraseController that concrete
 * subclasses set through setController. The static inflate and bind methods obtain the concrete
 * binding for R.layout.ctl_erase_recovery through ViewDataBinding, using the default binding
 * component unless one is passed in. inflate builds a new view tree, while bind wraps a view that
 * was already inflated from this layout.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.EraseController;

public abstract class CtlEraseRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final Guideline bgTop;

  @NonNull
  public final ConstraintLayout clSeekBarLayout;

  @NonNull
  public final MagicIndicator eraseModeMagic;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final IndicatorSeekBar isbBgTransparent;

  @NonNull
  public final IndicatorSeekBar isbOffset;

  @NonNull
  public final IndicatorSeekBar isbSize;

  @NonNull
  public final IndicatorSeekBar isbTransparent;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SelImageView sivCircle;

  @NonNull
  public final SelImageView sivErase;

  @NonNull
  public final SelImageView sivEraseUnfold;

  @NonNull
  public final SelImageView sivMoveScale;

  @NonNull
  public final SelImageView sivNext;

  @NonNull
  public final SelImageView sivPrevious;

  @NonNull
  public final SelImageView sivRecovery;

  @NonNull
  public final SelImageView sivRecoveryUnfold;

  @NonNull
  public final SelImageView sivRectangle;

  @NonNull
  public final SelImageView sivRotate;

  @NonNull
  public final SelImageView sivTriangle;

  @NonNull
  public final SelTextView stvErase;

  @NonNull
  public final SelTextView stvMoveScale;

  @NonNull
  public final SelTextView stvRecovery;

  @NonNull
  public final AutoFitTextView tvBgTransparent;

  @NonNull
  public final AutoFitTextView tvOffset;

  @NonNull
  public final AutoFitTextView tvSize;

  @NonNull
  public final AutoFitTextView tvTransparent;

  @Bindable
  public EraseController mController;

  /**
   * Stores each view handed in by a subclass. _localFieldCount goes to ViewDataBinding, which uses
   * it to size its tracking of observable fields.
   */
  public CtlEraseRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg, Guideline bgTop, ConstraintLayout clSeekBarLayout, MagicIndicator eraseModeMagic,
      Guideline guideLine, IndicatorSeekBar isbBgTransparent, IndicatorSeekBar isbOffset,
      IndicatorSeekBar isbSize, IndicatorSeekBar isbTransparent, ConstraintLayout rootLayout,
      SelImageView sivCircle, SelImageView sivErase, SelImageView sivEraseUnfold,
      SelImageView sivMoveScale, SelImageView sivNext, SelImageView sivPrevious,
      SelImageView sivRecovery, SelImageView sivRecoveryUnfold, SelImageView sivRectangle,
      SelImageView sivRotate, SelImageView sivTriangle, SelTextView stvErase,
      SelTextView stvMoveScale, SelTextView stvRecovery, AutoFitTextView tvBgTransparent,
      AutoFitTextView tvOffset, AutoFitTextView tvSize, AutoFitTextView tvTransparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.bgTop = bgTop;
    this.clSeekBarLayout = clSeekBarLayout;
    this.eraseModeMagic = eraseModeMagic;
    this.guideLine = guideLine;
    this.isbBgTransparent = isbBgTransparent;
    this.isbOffset = isbOffset;
    this.isbSize = isbSize;
    this.isbTransparent = isbTransparent;
    this.rootLayout = rootLayout;
    this.sivCircle = sivCircle;
    this.sivErase = sivErase;
    this.sivEraseUnfold = sivEraseUnfold;
    this.sivMoveScale = sivMoveScale;
    this.sivNext = sivNext;
    this.sivPrevious = sivPrevious;
    this.sivRecovery = sivRecovery;
    this.sivRecoveryUnfold = sivRecoveryUnfold;
    this.sivRectangle = sivRectangle;
    this.sivRotate = sivRotate;
    this.sivTriangle = sivTriangle;
    this.stvErase = stvErase;
    this.stvMoveScale = stvMoveScale;
    this.stvRecovery = stvRecovery;
    this.tvBgTransparent = tvBgTransparent;
    this.tvOffset = tvOffset;
    this.tvSize = tvSize;
    this.tvTransparent = tvTransparent;
  }

  /**
   * Subclasses store the controller in mController and schedule a rebind so listeners pick it up.
   * Passing null is allowed.
   */
  public abstract void setController(@Nullable EraseController controller);

  @Nullable
  public EraseController getController() {
    return mController;
  }

  @NonNull
  public static CtlEraseRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component set through DataBindingUtil, which may be null
    // when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlEraseRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlEraseRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns its binding. The view is added to root only
    // when attachToRoot is true, and root also supplies layout parameters for the new root view.
    return ViewDataBinding.<CtlEraseRecoveryBinding>inflateInternal(inflater, R.layout.ctl_erase_recovery, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static CtlEraseRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the overload above, with no parent, so layout parameters from a parent are not
    // applied.
    return ViewDataBinding.<CtlEraseRecoveryBinding>inflateInternal(inflater, R.layout.ctl_erase_recovery, null, false, bindingComponent);
  }

  public static CtlEraseRecoveryBinding bind(@NonNull View view) {
    // Uses the default binding component. The view must be the root of a ctl_erase_recovery
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlEraseRecoveryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // ViewDataBinding.bind returns the binding for that layout id, which is cast to this type.
    // Passing a view from another layout yields a binding of the wrong type or fails.
    return (CtlEraseRecoveryBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_erase_recovery);
  }
}
