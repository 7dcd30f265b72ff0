/*
 * Holds typed references to the views of the collage_enter layout, including a nested binding for
 * its included header. Each field is final and set once by the constructor, whose argument order
 * must match the casts made in CollageEnterBindingImpl. The static inflate and bind overloads all
 * end in ViewDataBinding.inflateInternal or bind with R.layout.collage_enter. They fill in
 * DataBindingUtil's default component when the caller gives none.
 */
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

import com.example.ads.AdBannerView;
import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CollageEnterBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ConstraintLayout collageTopInfoLayout;

  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View collageAllMask;

  @NonNull
  public final View collagePhotoListMask;

  /**
   * Binding of the included header; the subclass registers it as a contained binding, so it is
   * rebound and invalidated together with this one.
   */
  @NonNull
  public final CollageHeaderBinding enterHeader;

  @NonNull
  public final RecyclerView foldersListView;

  @NonNull
  public final RecyclerView photoListView;

  @NonNull
  public final RecyclerView resultListView;

  @NonNull
  public final RecyclerView selectedImgListView;

  @NonNull
  public final RecyclerView sizeListView;

  @NonNull
  public final SelImageView restoreImageView;

  @NonNull
  public final SelTextView selectedCountView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView permissionEditText;

  @NonNull
  public final TextView permissionHintText;

  /**
   * Parameter names differ from the field names, for example clCollageTopInfo becomes
   * collageTopInfoLayout; _localFieldCount is the number of observed local fields handed to
   * ViewDataBinding.
   */
  public CollageEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, ConstraintLayout clCollageTopInfo, ConstraintLayout clPermission,
      ConstraintLayout clRoot, View collageAllMask, View collagePhotoListMask,
      CollageHeaderBinding enterHeader, RecyclerView rvCollageFoldersList,
      RecyclerView rvCollagePhotoList, RecyclerView rvCollageResult,
      RecyclerView rvCollageSelectedImg, RecyclerView rvCollageSize, SelImageView sivCollageRestore,
      SelTextView stvSelectedCount, TextView tvHint, TextView tvPermissionEdit,
      TextView tvPermissionHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.collageTopInfoLayout = clCollageTopInfo;
    this.permissionLayout = clPermission;
    this.rootLayout = clRoot;
    this.collageAllMask = collageAllMask;
    this.collagePhotoListMask = collagePhotoListMask;
    this.enterHeader = enterHeader;
    this.foldersListView = rvCollageFoldersList;
    this.photoListView = rvCollagePhotoList;
    this.resultListView = rvCollageResult;
    this.selectedImgListView = rvCollageSelectedImg;
    this.sizeListView = rvCollageSize;
    this.restoreImageView = sivCollageRestore;
    this.selectedCountView = stvSelectedCount;
    this.hintText = tvHint;
    this.permissionEditText = tvPermissionEdit;
    this.permissionHintText = tvPermissionHint;
  }

  @NonNull
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout parameters
    // and does not become the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageEnterBinding>inflateInternal(inflater, R.layout.collage_enter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<CollageEnterBinding>inflateInternal(inflater, R.layout.collage_enter, null, false, component);
  }

  public static CollageEnterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageEnterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from collage_enter; a view from another
    // layout is not a valid input.
    return (CollageEnterBinding)bind(component, view, R.layout.collage_enter);
  }
}
