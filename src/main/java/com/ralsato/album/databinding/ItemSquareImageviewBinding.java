/*
 * Gives typed access to the CardImageView of item_square_imageview and offers static factories
 * that inflate that layout or bind an existing view. All overloads funnel into ViewDataBinding
 * with R.layout.item_square_imageview. When no binding component is passed, DataBindingUtil
 * supplies the default.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.card.CardImageView;

public abstract class ItemSquareImageviewBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView imageView;

  /**
   * ivImage is stored as imageView; the subclass reads it from slot 1 of its bindings array.
   */
  public ItemSquareImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = ivImage;
  }

  @NonNull
  public static ItemSquareImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSquareImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parentless inflate returns a root that is not attached to anything, and the root
    // element's own layout attributes get no parent to apply them.
    return ViewDataBinding.<ItemSquareImageviewBinding>inflateInternal(inflater, R.layout.item_square_imageview, null, false, component);
  }

  @NonNull
  public static ItemSquareImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSquareImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSquareImageviewBinding>inflateInternal(inflater, R.layout.item_square_imageview, root, attachToRoot, component);
  }

  public static ItemSquareImageviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSquareImageviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_square_imageview.
    return (ItemSquareImageviewBinding)bind(component, view, R.layout.item_square_imageview);
  }
}
