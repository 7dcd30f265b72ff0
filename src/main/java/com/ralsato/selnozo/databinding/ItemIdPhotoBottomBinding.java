/*
 * Binds the item_id_photo_bottom row, holding its image, its two text views and the bindable
 * IDType whose values fill them. Callers get an instance by inflating the layout with an inflate
 * overload or by wrapping an already inflated view with bind. The overloads that take no component
 * pass DataBindingUtil's default component to the deprecated forms, which do the work. The
 * concrete subclass supplies setIdType, which stores mIdType and marks it dirty, so values should
 * go through that setter rather than the field.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.utils.IDType;

public abstract class ItemIdPhotoBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemSize;

  @NonNull
  public final TextView itemTitle;

  /**
   * Read back by getIdType and assigned by the subclass setter, which also sets the dirty flag;
   * writing this public field directly updates no view until some other change triggers a binding
   * pass.
   */
  @Bindable
  public IDType mIdType;

  public ItemIdPhotoBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImg, TextView itemSize, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImg;
    this.itemSize = itemSize;
    this.itemTitle = itemTitle;
  }

  public abstract void setIdType(@Nullable IDType idType);

  @Nullable
  public IDType getIdType() {
    return mIdType;
  }

  @NonNull
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like the four-argument form with the default component; when attachToRoot is true, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom, null, false, component);
  }

  public static ItemIdPhotoBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIdPhotoBottomBinding)bind(component, view, R.layout.item_id_photo_bottom);
  }
}
