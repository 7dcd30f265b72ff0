/*
 * Abstract data binding for the item_collage_crop_ui layout that exposes its root
 * ConstraintLayout, a CropImageView and an AutoFitTextView as final fields. Every static inflate
 * and bind overload ends in inflateInternal or bind with that layout id, and the overloads without
 * a component fill in DataBindingUtil's default one.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.crop.CropImageView;

public abstract class ItemCollageCropUiBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CropImageView itemImage;

  @NonNull
  public final AutoFitTextView itemText;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the Impl passes 0. The
   * rivItemImg and rivItemText arguments become itemImage and itemText.
   */
  public ItemCollageCropUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CropImageView rivItemImg, AutoFitTextView rivItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemImage = rivItemImg;
    this.itemText = rivItemText;
  }

  @NonNull
  public static ItemCollageCropUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCollageCropUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a view
    // group itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollageCropUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCollageCropUiBinding>inflateInternal(inflater, R.layout.item_collage_crop_ui, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCollageCropUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent here means the root's layout params in the XML are not applied by the
    // inflater.
    return ViewDataBinding.<ItemCollageCropUiBinding>inflateInternal(inflater, R.layout.item_collage_crop_ui, null, false, component);
  }

  public static ItemCollageCropUiBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of an item_collage_crop_ui layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollageCropUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the binder build this layout's binding for view, which is what the cast
    // relies on.
    return (ItemCollageCropUiBinding)bind(component, view, R.layout.item_collage_crop_ui);
  }
}
