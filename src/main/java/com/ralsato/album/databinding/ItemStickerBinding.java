/*
 * Gives typed access to the sticker, download and loading views and the shimmer root layout of
 * item_sticker, and offers static factories that inflate that layout or bind an existing view.
 * Every overload funnels into ViewDataBinding with R.layout.item_sticker, passing
 * DataBindingUtil's default component when the caller gives none. The four views arrive through
 * the constructor.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.album.R;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;

public abstract class ItemStickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downloadView;

  @NonNull
  public final SpinKitView loadingView;

  @NonNull
  public final ShimmerConstraintLayout rootLayout;

  @NonNull
  public final ImageView stickerView;

  /**
   * Parameters come in a different order from the fields: ivDownload goes to downloadView,
   * ivSticker to stickerView, rootLayout keeps its name and skvLoading goes to loadingView.
   * Swapping the two ImageView arguments would still compile but bind the wrong views.
   */
  public ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDownload, ImageView ivSticker, ShimmerConstraintLayout rootLayout,
      SpinKitView skvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadView = ivDownload;
    this.stickerView = ivSticker;
    this.rootLayout = rootLayout;
    this.loadingView = skvLoading;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root to a container.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, null, false, component);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, root, attachToRoot, component);
  }

  public static ItemStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_sticker.
    return (ItemStickerBinding)bind(component, view, R.layout.item_sticker);
  }
}
