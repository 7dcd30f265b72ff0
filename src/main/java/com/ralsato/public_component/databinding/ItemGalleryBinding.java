/*
 * Declares the data-binding holder for the item_gallery layout, with twelve view fields. These
 * include the root ConstraintLayout, rounded and plain image views, a CheckBox, a SpinKitView
 * spinner, a Guideline and a Group. The inflate and bind overloads without a component supply
 * DataBindingUtil's default and delegate to the deprecated overloads. Those pass the item_gallery
 * layout id to ViewDataBinding, which creates the concrete subclass that fills these fields.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemGalleryBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group changes the visibility of all its referenced views together, so
   * hiding descriptionGroup hides every view it lists.
   */
  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final SpinKitView downPb;

  /**
   * A Guideline only positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CheckBox itemCheckBox;

  /**
   * This is the same view as the binding's root, taken from slot 0 of the bindings array.
   */
  @NonNull
  public final ConstraintLayout itemGalleryRootLayout;

  @NonNull
  public final SelTextView itemTag;

  @NonNull
  public final RoundedImageView ivBack;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final RoundedImageView rivSub;

  @NonNull
  public final ImageView subIcon;

  @NonNull
  public final TextView subTitle;

  /**
   * Parameters are ordered by field name, not by slot. The subclass therefore picks each argument
   * from its slot explicitly rather than in array order.
   */
  public ItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group descriptionGroup, ImageView downIcon, SpinKitView downPb, Guideline guideline,
      CheckBox itemCheckBox, ConstraintLayout itemGalleryRootLayout, SelTextView itemTag,
      RoundedImageView ivBack, ImageView ivLock, RoundedImageView rivSub, ImageView subIcon,
      TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionGroup = descriptionGroup;
    this.downIcon = downIcon;
    this.downPb = downPb;
    this.guideline = guideline;
    this.itemCheckBox = itemCheckBox;
    this.itemGalleryRootLayout = itemGalleryRootLayout;
    this.itemTag = itemTag;
    this.ivBack = ivBack;
    this.ivLock = ivLock;
    this.rivSub = rivSub;
    this.subIcon = subIcon;
    this.subTitle = subTitle;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the item view comes back detached.
    return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, null, false, component);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, root, attachToRoot, component);
  }

  public static ItemGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id and cast, so the view must be the root of an
    // item_gallery inflation.
    return (ItemGalleryBinding)bind(component, view, R.layout.item_gallery);
  }
}
