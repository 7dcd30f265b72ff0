/*
 * Declares the view handles for the controller_move layout, a bindable click handler, and static
 * inflate and bind entry points that all resolve to R.layout.controller_move. The concrete
 * subclass implements setClickHandler, which stores the handler in mClickHandler and schedules a
 * rebind that attaches it to the directional images. getClickHandler returns that field. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_utils.operate.ViewInteractionListener;
import com.ralsato.selnozo.R;

public abstract class ControllerMoveBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator stickerIndicator;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView fillingImage;

  @NonNull
  public final ImageView moveBottomImage;

  @NonNull
  public final ImageView moveLeftImage;

  @NonNull
  public final ImageView moveRightImage;

  @NonNull
  public final ImageView moveTopImage;

  @NonNull
  public final ImageView refreshImage;

  @Bindable
  public ViewInteractionListener mClickHandler;

  /**
   * Stores the views the subclass passes by position. peopleStickerIndicator becomes
   * stickerIndicator, and each siv argument becomes its matching image field.
   */
  public ControllerMoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator peopleStickerIndicator, ImageView sivCenter, ImageView sivFilling,
      ImageView sivMoveBottom, ImageView sivMoveLeft, ImageView sivMoveRight,
      ImageView sivMoveTop, ImageView sivRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerIndicator = peopleStickerIndicator;
    this.centerImage = sivCenter;
    this.fillingImage = sivFilling;
    this.moveBottomImage = sivMoveBottom;
    this.moveLeftImage = sivMoveLeft;
    this.moveRightImage = sivMoveRight;
    this.moveTopImage = sivMoveTop;
    this.refreshImage = sivRefresh;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ControllerMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ControllerMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates controller_move and binds the result through DataBindingUtil.
    return ViewDataBinding.<ControllerMoveBinding>inflateInternal(inflater, R.layout.controller_move, root, attachToRoot, component);
  }

  @NonNull
  public static ControllerMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ControllerMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControllerMoveBinding>inflateInternal(inflater, R.layout.controller_move, null, false, component);
  }

  public static ControllerMoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
  */
  @Deprecated
  public static ControllerMoveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from controller_move.
    return (ControllerMoveBinding)bind(component, view, R.layout.controller_move);
  }

  /**
   * The subclass stores the handler, flags it dirty and requests a rebind. Passing null makes the
   * next rebind clear the image listeners.
   */
  public abstract void setClickHandler(@Nullable ViewInteractionListener clickHandler);

  @Nullable
  public ViewInteractionListener getClickHandler() {
    // Returns the last value set, even if the rebind that applies it has not run yet.
    return mClickHandler;
  }
}
