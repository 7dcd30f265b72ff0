/*
 * Declares the typed holder for the item_album_img layout: ten view references taken from the
 * inflated layout, plus one bindable ImageBean. Callers get an instance from an inflate overload,
 * which inflates R.layout.item_album_img, or from bind on a view already inflated from that
 * layout. Every overload that takes no component passes the data binding default component. The
 * concrete subclass supplies setImage, which stores into mImage and schedules a rebind; getImage
 * only reads the stored value back.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.widget.NumView;
import com.ralsato.album.widget.TransparentImageView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.material.bean.ImageBean;

public abstract class ItemAlbumImgBinding extends ViewDataBinding {
  @NonNull
  public final Guideline downGuideEnd;

  @NonNull
  public final Guideline downGuideStart;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TransparentImageView ivItemImg;

  @NonNull
  public final NumView ivMineSelect;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar pbDownloadBar;

  @NonNull
  public final ShimmerConstraintLayout rootLayout;

  @NonNull
  public final View vSelectBg;

  @NonNull
  public final Guideline vipGuide;

  /**
   * Written only by the subclass's setImage; this class only reads it, in getImage, and it stays
   * null until set.
   */
  @Bindable
  public ImageBean mImage;

  /**
   * The views arrive already looked up and cast by the subclass; _localFieldCount is the number of
   * observable fields the binding tracks, and the album item subclass passes 0.
   */
  public ItemAlbumImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline downGuideEnd, Guideline downGuideStart, ImageView ivDownload,
      TransparentImageView ivItemImg, NumView ivMineSelect, ImageView ivVip,
      ProgressBar pbDownloadBar, ShimmerConstraintLayout rootLayout, View vSelectBg,
      Guideline vipGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downGuideEnd = downGuideEnd;
    this.downGuideStart = downGuideStart;
    this.ivDownload = ivDownload;
    this.ivItemImg = ivItemImg;
    this.ivMineSelect = ivMineSelect;
    this.ivVip = ivVip;
    this.pbDownloadBar = pbDownloadBar;
    this.rootLayout = rootLayout;
    this.vSelectBg = vSelectBg;
    this.vipGuide = vipGuide;
  }

  public abstract void setImage(@Nullable ImageBean image);

  @Nullable
  public ImageBean getImage() {
    return mImage;
  }

  @NonNull
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, so every path without a
    // component reaches the same inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the album item layout into root, attaching only when attachToRoot
    // is true, and returns the binding tied to the inflated view.
    return ViewDataBinding.<ItemAlbumImgBinding>inflateInternal(inflater, R.layout.item_album_img, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumImgBinding>inflateInternal(inflater, R.layout.item_album_img, null, false, component);
  }

  public static ItemAlbumImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumImgBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_album_img; the cast narrows the library's general binding
    // result to this layout's type.
    return (ItemAlbumImgBinding)bind(component, view, R.layout.item_album_img);
  }
}
