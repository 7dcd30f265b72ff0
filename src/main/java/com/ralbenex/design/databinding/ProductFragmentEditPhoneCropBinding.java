/*
 * Data binding class for product_fragment_edit_phone_crop, exposing eighteen views as final
 * fields. They are a crop view; a customize image and button view; four crop-style groups of
 * image, text and view; and close, confirm and change-style views. The data binding library
 * inflates the layout, builds the concrete binding and passes the views to the protected
 * constructor. bind does the same for an already inflated view.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.edmodo.cropper.CropImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Typed view holder for R.layout.product_fragment_edit_phone_crop.
 */
public abstract class ProductFragmentEditPhoneCropBinding extends ViewDataBinding {
  /**
   * Typed as com.edmodo.cropper.CropImageView, a different class from the cup widgets
   * CropImageView of the same simple name.
   */
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final ImageView ivCustomize;

  /**
   * Button-named fields are plain View, so only View methods, such as setting a click listener,
   * are available without a cast.
   */
  @NonNull
  public final View btnCustomize;

  /**
   * Each of the four crop styles has the same three views, an image, a text and a view, numbered 1
   * to 4.
   */
  @NonNull
  public final ImageView ivCropStyle1;

  @NonNull
  public final TextView tvCropStyle1;

  @NonNull
  public final View btnCropStyle1;

  @NonNull
  public final ImageView ivCropStyle2;

  @NonNull
  public final TextView tvCropStyle2;

  @NonNull
  public final View btnCropStyle2;

  @NonNull
  public final ImageView ivCropStyle3;

  @NonNull
  public final TextView tvCropStyle3;

  @NonNull
  public final View btnCropStyle3;

  @NonNull
  public final ImageView ivCropStyle4;

  @NonNull
  public final TextView tvCropStyle4;

  @NonNull
  public final View btnCropStyle4;

  @NonNull
  public final View btnCropClose;

  @NonNull
  public final View btnCropConfirm;

  @NonNull
  public final View btnChangeCropStyle;

  /**
   * Parameters follow the field order, and the subclass that calls this must pass all eighteen
   * views in that same order.
   */
  protected ProductFragmentEditPhoneCropBinding(Object _bindingComponent, View _root, int _localFieldCount, CropImageView cropView, ImageView ivCustomize, View btnCustomize, ImageView ivCropStyle1, TextView tvCropStyle1, View btnCropStyle1, ImageView ivCropStyle2, TextView tvCropStyle2, View btnCropStyle2, ImageView ivCropStyle3, TextView tvCropStyle3, View btnCropStyle3, ImageView ivCropStyle4, TextView tvCropStyle4, View btnCropStyle4, View btnCropClose, View btnCropConfirm, View btnChangeCropStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.ivCustomize = ivCustomize;
    this.btnCustomize = btnCustomize;
    this.ivCropStyle1 = ivCropStyle1;
    this.tvCropStyle1 = tvCropStyle1;
    this.btnCropStyle1 = btnCropStyle1;
    this.ivCropStyle2 = ivCropStyle2;
    this.tvCropStyle2 = tvCropStyle2;
    this.btnCropStyle2 = btnCropStyle2;
    this.ivCropStyle3 = ivCropStyle3;
    this.tvCropStyle3 = tvCropStyle3;
    this.btnCropStyle3 = btnCropStyle3;
    this.ivCropStyle4 = ivCropStyle4;
    this.tvCropStyle4 = tvCropStyle4;
    this.btnCropStyle4 = btnCropStyle4;
    this.btnCropClose = btnCropClose;
    this.btnCropConfirm = btnCropConfirm;
    this.btnChangeCropStyle = btnChangeCropStyle;
  }

  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the crop layout and returns the binding the library made for it.
    return ViewDataBinding.<ProductFragmentEditPhoneCropBinding>inflateInternal(inflater, R.layout.product_fragment_edit_phone_crop, root, attachToRoot, component);
  }

  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root and no attaching return the layout standalone, without a parent's layout
    // parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProductFragmentEditPhoneCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentEditPhoneCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from product_fragment_edit_phone_crop; for any other
    // layout the cast fails.
    return (ProductFragmentEditPhoneCropBinding)bind(component, view, R.layout.product_fragment_edit_phone_crop);
  }
}
