package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.R;

/**
 * Binds collage_image_selector. The header is a nested CollageHeaderBinding, not a plain view.
 */
public abstract class CollageImageSelectorBinding extends ViewDataBinding {
  @NonNull
  public final CollageHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView foldersList;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final ConstraintLayout selectorWrapper;

  @NonNull
  public final TextView permissionEditText;

  @NonNull
  public final TextView permissionHintText;

  /**
   * Views arrive by position. The two RecyclerViews and the two TextViews share types, so swapping
   * them compiles but mixes up the folder and photo lists.
   */
  public CollageImageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCollageImageSelectWrapper, ConstraintLayout clPermission,
      CollageHeaderBinding enterHeader, RecyclerView rvCollageFoldersList,
      RecyclerView rvCollagePhotoList, TextView tvPermissionEdit, TextView tvPermissionHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectorWrapper = clCollageImageSelectWrapper;
    this.permissionLayout = clPermission;
    // headerBinding owns its own views and dirty state. Its root sits inside this layout.
    this.headerBinding = enterHeader;
    this.foldersList = rvCollageFoldersList;
    this.photoList = rvCollagePhotoList;
    this.permissionEditText = tvPermissionEdit;
    this.permissionHintText = tvPermissionHint;
  }

  @NonNull
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is returned detached; no parent is given.
    return ViewDataBinding.<CollageImageSelectorBinding>inflateInternal(inflater, R.layout.collage_image_selector, null, false, component);
  }

  @NonNull
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageImageSelectorBinding>inflateInternal(inflater, R.layout.collage_image_selector, root, attachToRoot, component);
  }

  public static CollageImageSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageImageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.collage_image_selector.
    return (CollageImageSelectorBinding)bind(component, view, R.layout.collage_image_selector);
  }
}
