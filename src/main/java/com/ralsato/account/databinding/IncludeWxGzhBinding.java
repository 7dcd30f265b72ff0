/*
 * Declares the binding type for the include_wx_gzh layout, holding final references to its
 * buttons, image, guidelines and container. The purchase-agreement binding keeps one of these as
 * its nested wxLayout and forwards invalidation, lifecycle and execution to it. Every static
 * inflate and bind overload funnels into inflateInternal or the base bind with the include_wx_gzh
 * layout id, using the default component when none is given.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperButton;
import com.ralsato.account.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class IncludeWxGzhBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseWxCard;

  @NonNull
  public final SuperButton btnGoWx;

  @NonNull
  public final SuperButton btnSaveQrCode;

  /**
   * guideline and guideline1 are kept as layout Guideline views; this class reads and sets nothing
   * on them.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final RoundedImageView saveImgWx;

  @NonNull
  public final ConstraintLayout wxConstraint;

  /**
   * Parameters are in alphabetical order of field name. guideline and guideline1 share a type, so
   * swapping them compiles and silently swaps the fields.
   */
  public IncludeWxGzhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCloseWxCard, SuperButton btnGoWx, SuperButton btnSaveQrCode, Guideline guideline,
      Guideline guideline1, RoundedImageView saveImgWx, ConstraintLayout wxConstraint) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseWxCard = btnCloseWxCard;
    this.btnGoWx = btnGoWx;
    this.btnSaveQrCode = btnSaveQrCode;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.saveImgWx = saveImgWx;
    this.wxConstraint = wxConstraint;
  }

  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component, giving a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has effect when root is non-null.
    return ViewDataBinding.<IncludeWxGzhBinding>inflateInternal(inflater, R.layout.include_wx_gzh, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to a null parent with attachToRoot false.
    return ViewDataBinding.<IncludeWxGzhBinding>inflateInternal(inflater, R.layout.include_wx_gzh, null, false, component);
  }

  public static IncludeWxGzhBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeWxGzhBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from include_wx_gzh.
    return (IncludeWxGzhBinding)bind(component, view, R.layout.include_wx_gzh);
  }
}
