/*
 * Declares the data-binding class for the cup design editing screen, exposing its containers,
 * image views, custom cup and crop widgets and seek bars as final fields. The constructor only
 * stores the views it is given, in the order a generated subclass supplies them. The static
 * inflate and bind overloads fix the layout to cup_design_fragment, choose the binding component
 * and leave view lookup to ViewDataBinding.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.widgets.CropImageView;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.RotateImageView;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;

public abstract class CupDesignFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mBottomNavigationParent;

  @NonNull
  public final FrameLayout mContentFrameLayout;

  @NonNull
  public final CropImageView mCropImage;

  @NonNull
  public final VerticalSeekBar mCupScaleSeekBar;

  @NonNull
  public final CupView mCupView;

  @NonNull
  public final LinearLayout mDoParent;

  @NonNull
  public final SeekBar mEnhanceSeekBar;

  @NonNull
  public final ImageViewTouch mMainImage;

  @NonNull
  public final RotateImageView mRotateImage;

  @NonNull
  public final ImageView mRotateRedo;

  @NonNull
  public final SeekBar mRotateSeekBar;

  @NonNull
  public final ImageView mRotateUodo;

  @NonNull
  public final FrameLayout mToolbarParent;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * View parameters follow the field names in alphabetical order, not their binding indices, so
   * the subclass passes bindings[13] first and bindings[0] last; each view must go in its matching
   * position.
   */
  public CupDesignFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mBottomNavigationParent, FrameLayout mContentFrameLayout,
      CropImageView mCropImage, VerticalSeekBar mCupScaleSeekBar, CupView mCupView,
      LinearLayout mDoParent, SeekBar mEnhanceSeekBar, ImageViewTouch mMainImage,
      RotateImageView mRotateImage, ImageView mRotateRedo, SeekBar mRotateSeekBar,
      ImageView mRotateUodo, FrameLayout mToolbarParent, RelativeLayout rootLayout) {
    // _localFieldCount is the number of observable fields the binding tracks; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.mBottomNavigationParent = mBottomNavigationParent;
    this.mContentFrameLayout = mContentFrameLayout;
    this.mCropImage = mCropImage;
    this.mCupScaleSeekBar = mCupScaleSeekBar;
    this.mCupView = mCupView;
    this.mDoParent = mDoParent;
    this.mEnhanceSeekBar = mEnhanceSeekBar;
    this.mMainImage = mMainImage;
    this.mRotateImage = mRotateImage;
    this.mRotateRedo = mRotateRedo;
    this.mRotateSeekBar = mRotateSeekBar;
    this.mRotateUodo = mRotateUodo;
    this.mToolbarParent = mToolbarParent;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static CupDesignFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set globally through DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CupDesignFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast in the two-argument bind assumes the view was inflated from cup_design_fragment.
   */
  public static CupDesignFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding creation happen in one library call; with attachToRoot true the new
    // view is also added to root.
    return ViewDataBinding.<CupDesignFragmentBinding>inflateInternal(inflater, R.layout.cup_design_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CupDesignFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied and the caller must attach
    // the view.
    return ViewDataBinding.<CupDesignFragmentBinding>inflateInternal(inflater, R.layout.cup_design_fragment, null, false, component);
  }

  @Deprecated
  public static CupDesignFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library builds for this layout id on the given view.
    return (CupDesignFragmentBinding)bind(component, view, R.layout.cup_design_fragment);
  }
}
