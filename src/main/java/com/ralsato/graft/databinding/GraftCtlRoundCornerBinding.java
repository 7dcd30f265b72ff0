/*
 * Declares the typed view fields and the bindable controller for the round-corner layout, plus
 * static factories that inflate or bind that layout. The constructor only stores the views it is
 * given; the concrete subclass decides which mapped view goes to which field and implements
 * setController. Each short inflate and bind overload fills in DataBindingUtil's default component
 * and calls a longer overload. That overload goes through ViewDataBinding with
 * R.layout.graft_ctl_round_corner and casts the result to this type.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.roundcorner.GraftRoundCornerController;

public abstract class GraftCtlRoundCornerBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar isbGraftRadius;

  @NonNull
  public final SelImageView sivLeftBottom;

  @NonNull
  public final SelImageView sivLeftTop;

  @NonNull
  public final SelImageView sivLock;

  @NonNull
  public final SelImageView sivRightBottom;

  @NonNull
  public final SelImageView sivRightTop;

  @NonNull
  public final SelTextView stvTitle;

  @NonNull
  public final View vHd;

  /**
   * Written only through setController. It is null until a controller is set, and getController
   * then returns null.
   */
  @Bindable
  public GraftRoundCornerController mController;

  public GraftCtlRoundCornerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbGraftRadius, SelImageView sivLeftBottom, SelImageView sivLeftTop,
      SelImageView sivLock, SelImageView sivRightBottom, SelImageView sivRightTop,
      SelTextView stvTitle, View vHd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isbGraftRadius = isbGraftRadius;
    this.sivLeftBottom = sivLeftBottom;
    this.sivLeftTop = sivLeftTop;
    this.sivLock = sivLock;
    this.sivRightBottom = sivRightBottom;
    this.sivRightTop = sivRightTop;
    this.stvTitle = stvTitle;
    this.vHd = vHd;
  }

  /**
   * The shown implementation stores the controller, marks it changed and requests a rebind, so the
   * corner click listeners follow the new controller.
   */
  public abstract void setController(@Nullable GraftRoundCornerController controller);

  @Nullable
  public GraftRoundCornerController getController() {
    return mController;
  }

  @NonNull
  public static GraftCtlRoundCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component. When attachToParent is true, the inflated root
    // is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlRoundCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of graft_ctl_round_corner for the cast in the two-argument overload
   * to hold.
   */
  public static GraftCtlRoundCornerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftCtlRoundCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (GraftCtlRoundCornerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_round_corner, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static GraftCtlRoundCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root
    // view to a hierarchy itself.
    return (GraftCtlRoundCornerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_round_corner, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlRoundCornerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (GraftCtlRoundCornerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_round_corner);
  }
}
