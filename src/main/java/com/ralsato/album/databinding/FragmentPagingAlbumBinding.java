/*
 * Declares the sixteen views of the fragment_paging_album layout together with a bindable
 * PagingAlbumFragment variable. The views include a banner view, a header with back and confirm
 * icons and a title, a page indicator, two RecyclerViews, several card text views and a permission
 * panel. The constructor stores each view as given, setPagingFragment is left to the implementing
 * class, and getPagingFragment returns the stored field, which is null until set. The static
 * inflate and bind overloads all resolve to the fragment_paging_album layout, and those without a
 * component fall back to DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.album.PagingAlbumFragment;
import com.ralsato.album.R;
import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class FragmentPagingAlbumBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final ImageView ivAlbumBack;

  @NonNull
  public final ImageView ivAlbumConfirm;

  @NonNull
  public final MagicIndicator miPage;

  @NonNull
  public final ConstraintLayout rlHeadLayout;

  @NonNull
  public final RecyclerView rvAlbumNameList;

  @NonNull
  public final RecyclerView rvImageListView;

  @NonNull
  public final CardTextView stvAlbumCrop;

  @NonNull
  public final CardTextView stvAlbumImport;

  @NonNull
  public final SelTextView stvAlbumTitle;

  @NonNull
  public final CardTextView stvAlbumWatermarkGo;

  @NonNull
  public final TextView tvMultipleChoice;

  @NonNull
  public final TextView tvPermissionEdit;

  @NonNull
  public final TextView tvPermissionHint;

  @NonNull
  public final TextView tvSystemAlbum;

  @Bindable
  public PagingAlbumFragment mPagingFragment;

  /**
   * The parameters follow the alphabetical order of the field names. An implementing class must
   * pass its views in that same order, or a wrong view of a compatible type, such as one of the
   * four TextViews, lands in a field.
   */
  public FragmentPagingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, ConstraintLayout clPermission, ImageView ivAlbumBack,
      ImageView ivAlbumConfirm, MagicIndicator miPage, ConstraintLayout rlHeadLayout,
      RecyclerView rvAlbumNameList, RecyclerView rvImageListView, CardTextView stvAlbumCrop,
      CardTextView stvAlbumImport, SelTextView stvAlbumTitle, CardTextView stvAlbumWatermarkGo,
      TextView tvMultipleChoice, TextView tvPermissionEdit, TextView tvPermissionHint,
      TextView tvSystemAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.clPermission = clPermission;
    this.ivAlbumBack = ivAlbumBack;
    this.ivAlbumConfirm = ivAlbumConfirm;
    this.miPage = miPage;
    this.rlHeadLayout = rlHeadLayout;
    this.rvAlbumNameList = rvAlbumNameList;
    this.rvImageListView = rvImageListView;
    this.stvAlbumCrop = stvAlbumCrop;
    this.stvAlbumImport = stvAlbumImport;
    this.stvAlbumTitle = stvAlbumTitle;
    this.stvAlbumWatermarkGo = stvAlbumWatermarkGo;
    this.tvMultipleChoice = tvMultipleChoice;
    this.tvPermissionEdit = tvPermissionEdit;
    this.tvPermissionHint = tvPermissionHint;
    this.tvSystemAlbum = tvSystemAlbum;
  }

  public abstract void setPagingFragment(@Nullable PagingAlbumFragment pagingFragment);

  @Nullable
  public PagingAlbumFragment getPagingFragment() {
    return mPagingFragment;
  }

  @NonNull
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads take the component as a plain Object and pass it through
    // unchanged.
    return ViewDataBinding.<FragmentPagingAlbumBinding>inflateInternal(inflater, R.layout.fragment_paging_album, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentPagingAlbumBinding>inflateInternal(inflater, R.layout.fragment_paging_album, null, false, component);
  }

  public static FragmentPagingAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPagingAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that was already inflated from fragment_paging_album, so the
    // view must be the root of that layout for the cast to hold.
    return (FragmentPagingAlbumBinding)bind(component, view, R.layout.fragment_paging_album);
  }
}
