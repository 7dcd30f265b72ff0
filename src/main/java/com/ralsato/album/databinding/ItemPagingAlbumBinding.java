/*
 * Declares the typed view fields for the item_paging_album layout under the data-binding
 * framework. The class is abstract; ItemPagingAlbumBindingImpl supplies the binding logic and
 * resolves the views. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and every bind overload ends in ViewDataBinding.bind. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The fields are set once, in the
 * constructor.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.widget.NumImageView;

public abstract class ItemPagingAlbumBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final NumImageView itemImage;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvDuration;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0.
   */
  public ItemPagingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, NumImageView itemImage, ImageView ivVideo, TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.itemImage = itemImage;
    this.ivVideo = ivVideo;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemPagingAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPagingAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is created detached and without parent layout params.
    return ViewDataBinding.<ItemPagingAlbumBinding>inflateInternal(inflater, R.layout.item_paging_album, null, false, component);
  }

  public static ItemPagingAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPagingAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPagingAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the framework can pick the binding class for it; the cast relies
    // on that class being this one.
    return (ItemPagingAlbumBinding)bind(component, view, R.layout.item_paging_album);
  }

  @Deprecated
  @NonNull
  public static ItemPagingAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPagingAlbumBinding>inflateInternal(inflater, R.layout.item_paging_album, root, attachToRoot, component);
  }
}
