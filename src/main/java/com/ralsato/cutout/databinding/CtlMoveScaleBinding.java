/*
 * Binds the ctl_move_scale layout to typed fields with the same views as the batch binding: one
 * IndicatorSeekBar, three LinearLayout rows, eleven SelImageView buttons and three TextView
 * labels, plus a bindable MoveScaleController. A subclass must implement setController, and
 * getController returns the stored field. The static inflate and bind factories resolve through
 * ViewDataBinding with the ctl_move_scale layout id and the default binding component unless one
 * is given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.MoveScaleController;

public abstract class CtlMoveScaleBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar rotateSeekBar;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final LinearLayout rotateLayout;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final SelImageView moveBottomButton;

  @NonNull
  public final SelImageView moveLeftButton;

  @NonNull
  public final SelImageView moveRefreshButton;

  @NonNull
  public final SelImageView moveRightButton;

  @NonNull
  public final SelImageView moveTopButton;

  @NonNull
  public final SelImageView rotateAddButton;

  @NonNull
  public final SelImageView rotateLessButton;

  @NonNull
  public final SelImageView rotateRefreshButton;

  @NonNull
  public final SelImageView scaleAddButton;

  @NonNull
  public final SelImageView scaleLessButton;

  @NonNull
  public final SelImageView scaleRefreshButton;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView rotateText;

  @NonNull
  public final TextView sizeText;

  @Bindable
  public MoveScaleController mController;

  /**
   * Only stores the views it is handed; callers must pass them in this parameter order, since
   * several share a type and a swap would compile yet put a view in the wrong field.
   */
  public CtlMoveScaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbRotate, LinearLayout llPosition, LinearLayout llRotate,
      LinearLayout llSize, SelImageView sivBtnMoveBottom, SelImageView sivBtnMoveLeft,
      SelImageView sivBtnMoveRefresh, SelImageView sivBtnMoveRight, SelImageView sivBtnMoveTop,
      SelImageView sivBtnRotateAdd, SelImageView sivBtnRotateLess, SelImageView sivBtnRotateRefresh,
      SelImageView sivBtnScaleAdd, SelImageView sivBtnScaleLess, SelImageView sivBtnScaleRefresh,
      TextView tvPosition, TextView tvRotate, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rotateSeekBar = isbRotate;
    this.positionLayout = llPosition;
    this.rotateLayout = llRotate;
    this.sizeLayout = llSize;
    this.moveBottomButton = sivBtnMoveBottom;
    this.moveLeftButton = sivBtnMoveLeft;
    this.moveRefreshButton = sivBtnMoveRefresh;
    this.moveRightButton = sivBtnMoveRight;
    this.moveTopButton = sivBtnMoveTop;
    this.rotateAddButton = sivBtnRotateAdd;
    this.rotateLessButton = sivBtnRotateLess;
    this.rotateRefreshButton = sivBtnRotateRefresh;
    this.scaleAddButton = sivBtnScaleAdd;
    this.scaleLessButton = sivBtnScaleLess;
    this.scaleRefreshButton = sivBtnScaleRefresh;
    this.positionText = tvPosition;
    this.rotateText = tvRotate;
    this.sizeText = tvSize;
  }

  /**
   * Abstract, so how a new controller reaches the buttons depends on the subclass; null is
   * accepted.
   */
  public abstract void setController(@Nullable MoveScaleController controller);

  @Nullable
  public MoveScaleController getController() {
    return mController;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static CtlMoveScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and not attached, so the caller must place the root view in a container itself.
   */
  @NonNull
  public static CtlMoveScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlMoveScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument inflate ends here, returning the binding typed as this class.
    return ViewDataBinding.<CtlMoveScaleBinding>inflateInternal(inflater, R.layout.ctl_move_scale, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CtlMoveScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false; the one-argument inflate ends here.
    return ViewDataBinding.<CtlMoveScaleBinding>inflateInternal(inflater, R.layout.ctl_move_scale, null, false, component);
  }

  public static CtlMoveScaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlMoveScaleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the ctl_move_scale layout.
    return (CtlMoveScaleBinding)bind(component, view, R.layout.ctl_move_scale);
  }
}
