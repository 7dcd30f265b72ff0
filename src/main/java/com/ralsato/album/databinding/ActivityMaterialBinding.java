/*
 * Declares the view handles for the activity_material layout and the static calls that inflate
 * that layout or wrap a view already inflated from it. Every field is final and set once by the
 * constructor, so a subclass must resolve each view before calling super. The search bar arrives
 * as a nested LayoutStickerSearchBinding rather than as a plain view. Overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, which reach ViewDataBinding.inflateInternal or bind with R.layout.activity_material.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class ActivityMaterialBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContext;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final SelTextView headTvSticker;

  /**
   * Binding of the included search layout, not a view, so its own views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final LayoutStickerSearchBinding includeSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SelImageView sivBack;

  @NonNull
  public final SelTextView stvCancel;

  @NonNull
  public final SelTextView stvSelectAll;

  @NonNull
  public final SelTextView tvStickerFeedback;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The views must be
   * passed in exactly this parameter order, and each one is stored unchanged in its matching final
   * field.
   */
  public ActivityMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContext, Group group1, Group group2, ConstraintLayout headLayout,
      SelTextView headTvSticker, LayoutStickerSearchBinding includeSerach, ImageView ivSearch,
      ConstraintLayout rootLayout, SelImageView sivBack, SelTextView stvCancel,
      SelTextView stvSelectAll, SelTextView tvStickerFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContext = flContext;
    this.group1 = group1;
    this.group2 = group2;
    this.headLayout = headLayout;
    this.headTvSticker = headTvSticker;
    this.includeSearch = includeSerach;
    this.ivSearch = ivSearch;
    this.rootLayout = rootLayout;
    this.sivBack = sivBack;
    this.stvCancel = stvCancel;
    this.stvSelectAll = stvSelectAll;
    this.tvStickerFeedback = tvStickerFeedback;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params, as with LayoutInflater.
   */
  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMaterialBinding>inflateInternal(inflater, R.layout.activity_material, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned tree is detached and has no
   * parent layout params.
   */
  @Deprecated
  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMaterialBinding>inflateInternal(inflater, R.layout.activity_material, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_material instead of inflating a new one, using the
   * default component.
   */
  public static ActivityMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMaterialBinding)bind(component, view, R.layout.activity_material);
  }
}
