/*
 * Abstract data-binding holder for the item_video_portrait layout that exposes a rounded image and
 * a prompt TextView as fields. Each overload without a component supplies DataBindingUtil's
 * default component and delegates to its deprecated counterpart. Those counterparts pass the
 * R.layout.item_video_portrait resource to ViewDataBinding's inflate or bind routines and return
 * the result typed as this class. Because the class is abstract, callers only ever receive a
 * concrete subclass instance.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemVideoPortraitBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final TextView tvPrompt;

  /**
   * The component, root and local field count go straight to ViewDataBinding. The two view fields
   * are set after the superclass constructor returns.
   */
  public ItemVideoPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView roundedImage, TextView tvPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedImage = roundedImage;
    this.tvPrompt = tvPrompt;
  }

  @NonNull
  public static ItemVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded as given, so when it is true the inflation routine adds the view
    // to root.
    return ViewDataBinding.<ItemVideoPortraitBinding>inflateInternal(inflater, R.layout.item_video_portrait, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attaching is off, so the caller is responsible for adding the
    // returned root to a hierarchy.
    return ViewDataBinding.<ItemVideoPortraitBinding>inflateInternal(inflater, R.layout.item_video_portrait, null, false, component);
  }

  public static ItemVideoPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoPortraitBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the matching implementation. The cast holds only for views inflated
    // from item_video_portrait.
    return (ItemVideoPortraitBinding)bind(component, view, R.layout.item_video_portrait);
  }
}
