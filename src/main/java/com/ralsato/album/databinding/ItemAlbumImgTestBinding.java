/*
 * Declares the holder for the item_album_img_test layout, exposing one TransparentImageView and
 * one bindable ImageBean. Instances come from the inflate overloads, which inflate
 * R.layout.item_album_img_test, or from bind on a view inflated from that layout. Overloads
 * without a component pass the default component. The subclass supplies setImage, and getImage
 * returns whatever it stored.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.widget.TransparentImageView;
import com.ralsato.material.bean.ImageBean;

public abstract class ItemAlbumImgTestBinding extends ViewDataBinding {
  @NonNull
  public final TransparentImageView ivItemImg;

  /**
   * Read back by getImage; only the subclass assigns it.
   */
  @Bindable
  public ImageBean mImage;

  public ItemAlbumImgTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransparentImageView ivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemImg = ivItemImg;
  }

  public abstract void setImage(@Nullable ImageBean image);

  @Nullable
  public ImageBean getImage() {
    return mImage;
  }

  @NonNull
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemAlbumImgTestBinding>inflateInternal(inflater, R.layout.item_album_img_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemAlbumImgTestBinding>inflateInternal(inflater, R.layout.item_album_img_test, null, false, component);
  }

  public static ItemAlbumImgTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumImgTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding result for this layout to the test item type.
    return (ItemAlbumImgTestBinding)bind(component, view, R.layout.item_album_img_test);
  }
}
