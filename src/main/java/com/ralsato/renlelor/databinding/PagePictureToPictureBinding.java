/*
 * Declares the typed view fields for the page_picture_to_picture layout and the static factories
 * that inflate or bind it. Each constructor argument lands in a final field, several under a name
 * that differs from the parameter, such as imageView3 becoming imageViewTwo and vp2Banner becoming
 * bannerPager. The factory overloads that take no component fetch
 * DataBindingUtil.getDefaultComponent and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.page_picture_to_picture.
 * PagePictureToPictureBindingImpl supplies the views in the order this constructor lists them.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.BottomContentLayout;
import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.renlelor.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract, so the factories return whatever binding the layout resolves to, typed as this class.
 * Callers reach the views only through these fields.
 */
public abstract class PagePictureToPictureBinding extends ViewDataBinding {
  @NonNull
  public final CardConstraintLayout bar;

  @NonNull
  public final BottomContentLayout bottomContent;

  @NonNull
  public final ConstraintLayout bottomContentCl;

  @NonNull
  public final AppCompatTextView btnReport;

  @NonNull
  public final ConstraintLayout clRetry;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the parameter imageView3, not imageView, so the two ImageView fields must not be
   * swapped.
   */
  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final RadiusImageView ivImage;

  @NonNull
  public final ShapeableImageView ivResult;

  @NonNull
  public final ConstraintLayout llImageContainer;

  @NonNull
  public final AppCompatTextView tvFirst;

  @NonNull
  public final SelTextView tvSelected;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreeCreateHint;

  @NonNull
  public final AppCompatTextView tvHdCreate;

  @NonNull
  public final View viewSeek;

  /**
   * Filled from the last constructor parameter, vp2Banner.
   */
  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * Arguments are matched purely by position. Swapping two of the same type, such as the three
   * AppCompatTextViews or the two ImageViews, still compiles but wires the wrong views.
   */
  public PagePictureToPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardConstraintLayout bar1, BottomContentLayout bottomCl,
      ConstraintLayout bottomClCl, AppCompatTextView btnReport, ConstraintLayout clRetry,
      ImageView imageView, ImageView imageView3, RadiusImageView ivImage, ShapeableImageView ivResult,
      ConstraintLayout llImageContainer, AppCompatTextView textView1, SelTextView textView4,
      TextView tvFree, TextView tvFreeCreateHint, AppCompatTextView tvHdCreate, View viewSeek,
      ViewPager2 vp2Banner) {
    // _localFieldCount sizes the superclass's slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar1;
    this.bottomContent = bottomCl;
    this.bottomContentCl = bottomClCl;
    this.btnReport = btnReport;
    this.clRetry = clRetry;
    this.imageView = imageView;
    this.imageViewTwo = imageView3;
    this.ivImage = ivImage;
    this.ivResult = ivResult;
    this.llImageContainer = llImageContainer;
    this.tvFirst = textView1;
    this.tvSelected = textView4;
    this.tvFree = tvFree;
    this.tvFreeCreateHint = tvFreeCreateHint;
    this.tvHdCreate = tvHdCreate;
    this.viewSeek = viewSeek;
    this.bannerPager = vp2Banner;
  }

  @NonNull
  public static PagePictureToPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the overload below, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PagePictureToPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagePictureToPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout params, and a null root gives none.
    return ViewDataBinding.inflateInternal(inflater, R.layout.page_picture_to_picture, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PagePictureToPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means layout_ attributes on the XML root have no parent to build layout params
    // from.
    return ViewDataBinding.inflateInternal(inflater, R.layout.page_picture_to_picture, null, false, component);
  }

  public static PagePictureToPictureBinding bind(@NonNull View view) {
    // Expects a view inflated from page_picture_to_picture, and fills it in with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagePictureToPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout resolves to this binding type.
    return (PagePictureToPictureBinding)bind(component, view, R.layout.page_picture_to_picture);
  }
}
