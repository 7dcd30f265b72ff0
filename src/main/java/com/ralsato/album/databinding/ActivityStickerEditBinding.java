/*
 * Holds the view handles of the activity_sticker_edit layout and the static calls that inflate it
 * or wrap an existing view. The constructor stores ten views into final fields, so a subclass must
 * resolve all of them before calling super. Overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_sticker_edit.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;

public abstract class ActivityStickerEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast; the same holds for
   * ivSaveMask and layer.
   */
  @NonNull
  public final View ivDeleteMask;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final View ivSaveMask;

  @NonNull
  public final View layer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView stickerRecycler;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are assigned to the matching final fields in declaration order. Swapping two
   * same-typed arguments, such as tvCancel and tvSelectAll, would still compile but wire the views
   * to the wrong fields.
   */
  public ActivityStickerEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, View ivDeleteMask, ImageView ivSave, View ivSaveMask, View layer,
      ConstraintLayout rootLayout, RecyclerView stickerRecycler, TextView tvCancel,
      TextView tvSelectAll, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivDeleteMask = ivDeleteMask;
    this.ivSave = ivSave;
    this.ivSaveMask = ivSaveMask;
    this.layer = layer;
    this.rootLayout = rootLayout;
    this.stickerRecycler = stickerRecycler;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStickerEditBinding>inflateInternal(inflater, R.layout.activity_sticker_edit, root, attachToRoot, component);
  }

  /**
   * Inflates detached: the parent is null and nothing is attached.
   */
  @NonNull
  public static ActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStickerEditBinding>inflateInternal(inflater, R.layout.activity_sticker_edit, null, false, component);
  }

  /**
   * For a view already inflated from activity_sticker_edit; uses the default component.
   */
  public static ActivityStickerEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStickerEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStickerEditBinding)bind(component, view, R.layout.activity_sticker_edit);
  }
}
