/*
 * Gives typed access to the card, image and title views of item_paging_image_title and holds the
 * ImageTitleMediaFile the layout is bound to. Static inflate and bind overloads all route to
 * ViewDataBinding with R.layout.item_paging_image_title, filling in the default binding component
 * when none is given. The subclass supplies the views through the constructor and implements
 * setImageTitle, which stores the item and schedules a rebind. getImageTitle returns whatever was
 * last stored.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.album.ImageTitleMediaFile;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelImageView;

public abstract class ItemPagingImageTitleBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final SelImageView ivImage;

  /**
   * Set by setImageTitle and may be null; in that case the subclass binds resource id 0 to both
   * the image and the title.
   */
  @Bindable
  public ImageTitleMediaFile mImageTitle;

  @NonNull
  public final AutoFitTextView tvTitle;

  /**
   * The argument order here differs from the field order. The subclass passes the card, image and
   * title views from fixed slots 3, 1 and 2 of its bindings array.
   */
  public ItemPagingImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, SelImageView ivImage, AutoFitTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  public abstract void setImageTitle(@Nullable ImageTitleMediaFile imageTitle);

  @Nullable
  public ImageTitleMediaFile getImageTitle() {
    return mImageTitle;
  }

  @NonNull
  public static ItemPagingImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPagingImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ItemPagingImageTitleBinding>inflateInternal(inflater, R.layout.item_paging_image_title, null, false, component);
  }

  @NonNull
  public static ItemPagingImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPagingImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPagingImageTitleBinding>inflateInternal(inflater, R.layout.item_paging_image_title, root, attachToRoot, component);
  }

  public static ItemPagingImageTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPagingImageTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_paging_image_title.
    return (ItemPagingImageTitleBinding)bind(component, view, R.layout.item_paging_image_title);
  }
}
