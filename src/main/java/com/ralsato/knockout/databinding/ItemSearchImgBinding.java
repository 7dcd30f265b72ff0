/*
 * Declares the fields and factory methods for the item_search_img data binding layout: guidelines,
 * the item and download images, a progress bar, a selection background and a
 * ShimmerConstraintLayout root. Instances come from inflate or bind, which go through the
 * ViewDataBinding machinery with the layout id, and the overloads without a component fill in
 * DataBindingUtil's default component. The constructor receives each view once and also stores the
 * image views and progress bar under a second set of field names, so both names refer to the same
 * objects.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.knockout.R;

public abstract class ItemSearchImgBinding extends ViewDataBinding {
  @NonNull
  public final Guideline downGuideEnd;

  @NonNull
  public final Guideline downGuideStart;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivItemImg;

  @NonNull
  public final ProgressBar pbDownloadBar;

  @NonNull
  public final ShimmerConstraintLayout rootLayout;

  @NonNull
  public final View vSelectBg;

  @NonNull
  public final Guideline vipGuide;

  /** The names that the search page's ImageAdapter reads, for the same views. */
  @NonNull
  public final ImageView downloadIcon;

  /**
   * Same ImageView as ivItemImg; both are assigned from one constructor argument.
   */
  @NonNull
  public final ImageView itemImage;

  /**
   * Same ProgressBar as pbDownloadBar.
   */
  @NonNull
  public final ProgressBar downloadBar;

  /**
   * Arguments arrive in the order declared here, so a caller must pass the views in exactly this
   * order for each field to get the right view.
   */
  public ItemSearchImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline downGuideEnd, Guideline downGuideStart, ImageView ivDownload, ImageView ivItemImg,
      ProgressBar pbDownloadBar, ShimmerConstraintLayout rootLayout, View vSelectBg,
      Guideline vipGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downGuideEnd = downGuideEnd;
    this.downGuideStart = downGuideStart;
    this.ivDownload = ivDownload;
    this.ivItemImg = ivItemImg;
    this.pbDownloadBar = pbDownloadBar;
    this.rootLayout = rootLayout;
    this.vSelectBg = vSelectBg;
    this.vipGuide = vipGuide;
    // These three assignments reuse the arguments above, so a change made through downloadIcon,
    // itemImage or downloadBar is seen through ivDownload, ivItemImg or pbDownloadBar.
    this.downloadIcon = ivDownload;
    this.itemImage = ivItemImg;
    this.downloadBar = pbDownloadBar;
  }

  @NonNull
  public static ItemSearchImgBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the root is inflated without container layout params.
    return ViewDataBinding.<ItemSearchImgBinding>inflateInternal(inflater, R.layout.item_search_img, null, false, component);
  }

  @NonNull
  public static ItemSearchImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the four-argument overload with the default component, so every inflate path
    // ends in inflateInternal with R.layout.item_search_img.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchImgBinding>inflateInternal(inflater, R.layout.item_search_img, parent, attachToParent, component);
  }

  public static ItemSearchImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding for this layout is used for the view, and the result
    // is cast to this type.
    return (ItemSearchImgBinding)bind(component, view, R.layout.item_search_img);
  }
}
