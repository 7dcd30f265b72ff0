/*
 * Declares typed fields for the image and auto-fitting title of the item_image_title layout. The
 * card root is not exposed here; only the subclass keeps it. Each inflate and bind overload
 * reaches the library with this layout id and, when the caller gives no component, the default
 * one. No variables are declared, so the binding only supplies views.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemImageTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AutoFitTextView tvTitle;

  /**
   * Only the two child views are stored here. The root is passed on to ViewDataBinding as _root.
   */
  public ItemImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, AutoFitTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root. The two-argument overload always
    // inflates unattached with a null parent.
    return ViewDataBinding.<ItemImageTitleBinding>inflateInternal(inflater, R.layout.item_image_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImageTitleBinding>inflateInternal(inflater, R.layout.item_image_title, null, false, component);
  }

  public static ItemImageTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from item_image_title. The library picks the binding class
    // from that layout id.
    return (ItemImageTitleBinding)bind(component, view, R.layout.item_image_title);
  }
}
