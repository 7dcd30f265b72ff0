/*
 * Declares the item_image_list binding: an included head layout binding, a RecyclerView, and one
 * bindable variable holding an ImageCateBean. The subclass reads the variable when it rebinds, to
 * size and configure the list and to feed the head. The setter is abstract, so the subclass can
 * both mark its dirty flags and store the value. Inflate and bind overloads all resolve to the
 * library with this layout id and, when none is given, the default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;

import ui.bean.ImageCateBean;

public abstract class ItemImageListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutImageListItemHeadBinding itemHead;

  @NonNull
  public final RecyclerView itemImageList;

  /**
   * Written only through setImageBean in the subclass. It stays null until set, and getImageBean
   * hands it back as is.
   */
  @Bindable
  protected ImageCateBean mImageBean;

  /**
   * The subclass passes 1 for _localFieldCount. That is the slot used to watch the included head
   * binding for changes.
   */
  public ItemImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutImageListItemHeadBinding itemHead, RecyclerView itemImageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHead = itemHead;
    this.itemImageList = itemImageList;
  }

  /**
   * Implementations must both store the bean and schedule a rebind; storing it alone would leave
   * the list and head showing the old values.
   */
  public abstract void setImageBean(@Nullable ImageCateBean ImageBean);

  @Nullable
  public ImageCateBean getImageBean() {
    return mImageBean;
  }

  @NonNull
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageListBinding>inflateInternal(inflater, R.layout.item_image_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImageListBinding>inflateInternal(inflater, R.layout.item_image_list, null, false, component);
  }

  public static ItemImageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned type is whatever binding the library registered for item_image_list. The cast
    // holds only for views inflated from that layout.
    return (ItemImageListBinding)bind(component, view, R.layout.item_image_list);
  }
}
