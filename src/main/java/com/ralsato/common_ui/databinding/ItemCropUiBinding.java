/*
 * Abstract data binding for the item_crop_ui layout, holding its root ConstraintLayout, a
 * CropImageView as itemImage and an AutoFitTextView as itemText. The inflate overloads without a
 * component pass DataBindingUtil's default component on, and all of them reach inflateInternal
 * with R.layout.item_crop_ui; bind resolves the same way through the layout id.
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

public abstract class ItemCropUiBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CropImageView itemImage;

  @NonNull
  public final AutoFitTextView itemText;

  /**
   * The image and text views arrive under their rivItem names and are stored as itemImage and
   * itemText; _localFieldCount comes from the subclass, which passes 0.
   */
  public ItemCropUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CropImageView rivItemImg, AutoFitTextView rivItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemImage = rivItemImg;
    this.itemText = rivItemText;
  }

  @NonNull
  public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and goes on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so placing the root in a hierarchy is left to
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root also supplies layout
    // params when present.
    return ViewDataBinding.<ItemCropUiBinding>inflateInternal(inflater, R.layout.item_crop_ui, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCropUiBinding>inflateInternal(inflater, R.layout.item_crop_ui, null, false, component);
  }

  public static ItemCropUiBinding bind(@NonNull View view) {
    // Works only on a view whose layout is item_crop_ui, as the overload below looks it up by that
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCropUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class because the lookup was made with this layout's id.
    return (ItemCropUiBinding)bind(component, view, R.layout.item_crop_ui);
  }
}
