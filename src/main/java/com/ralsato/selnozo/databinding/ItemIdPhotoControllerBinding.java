/*
 * Binds the item_id_photo_controller row, exposing a SelImageView, a SelTextView and a plain View
 * from that layout. It also holds the bindable IDPhotoControllerBean that feeds the image and
 * title views. Instances come from an inflate overload or from bind on an existing view, and
 * overloads without a component pass DataBindingUtil's default. The subclass supplies
 * setController, which stores the bean, flags it dirty and schedules a rebind, while getController
 * just returns the stored field.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.adapter.IDPhotoControllerAdapter;

public abstract class ItemIdPhotoControllerBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView itemImage;

  @NonNull
  public final SelTextView itemTitle;

  /**
   * No expression is bound to this view; it is only located by id, so callers drive it directly.
   */
  @NonNull
  public final View newFunction;

  /**
   * Writing this public field directly skips the dirty flag, so the views keep their old image and
   * title until something else triggers a pass.
   */
  @Bindable
  public IDPhotoControllerAdapter.IDPhotoControllerBean mController;

  public ItemIdPhotoControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SelImageView itemImg, SelTextView itemTitle, View newFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImg;
    this.itemTitle = itemTitle;
    this.newFunction = newFunction;
  }

  public abstract void setController(@Nullable IDPhotoControllerAdapter.IDPhotoControllerBean controller);

  @Nullable
  public IDPhotoControllerAdapter.IDPhotoControllerBean getController() {
    return mController;
  }

  @NonNull
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and the returned binding has already requested its
    // first pass from its constructor.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoControllerBinding>inflateInternal(inflater, R.layout.item_id_photo_controller, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoControllerBinding>inflateInternal(inflater, R.layout.item_id_photo_controller, null, false, component);
  }

  public static ItemIdPhotoControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoControllerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIdPhotoControllerBinding)bind(component, view, R.layout.item_id_photo_controller);
  }
}
