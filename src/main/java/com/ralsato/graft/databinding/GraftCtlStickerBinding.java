/*
 * Declares the typed view holder for the graft_ctl_sticker layout, which holds a search view with
 * cancel text and a mask, a search-history panel with a chip group and clear icon, a category
 * list, a pager of sticker items, and three nested bindings for included layouts. The static
 * factories inflate R.layout.graft_ctl_sticker or bind an existing view of it, and all return the
 * abstract type. The concrete subclass locates every view and nested binding and passes them to
 * the constructor, so this class stores references without touching them.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.album.databinding.LayoutEmptyDataBinding;
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.home.HomeContentLayout;
import com.ralsato.common_ui.home.HomeExpandTopLayout;
import com.ralsato.common_ui.home.HomeTouchScrollLayout;
import com.ralsato.graft.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Abstract so that locating views, tracking dirty state and running bindings stay in the subclass;
 * this type is what callers hold.
 */
public abstract class GraftCtlStickerBinding extends ViewDataBinding {
  /**
   * Typed HomeTouchScrollLayout, the same type as homeTopLayout; both are later tied to
   * homeContentLayout by the subclass.
   */
  @NonNull
  public final HomeTouchScrollLayout bar;

  @NonNull
  public final ConstraintLayout bottomCl;

  @NonNull
  public final CardConstraintLayout cclTop;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final HomeExpandTopLayout collapsedLayout;

  @NonNull
  public final HomeContentLayout homeContentLayout;

  @NonNull
  public final HomeTouchScrollLayout homeTopLayout;

  @NonNull
  public final ImageView ivClearHistory;

  /**
   * Category list shown alongside rvStickerItem; despite its prefix, rvStickerItem is typed as a
   * ViewPager2, not a RecyclerView.
   */
  @NonNull
  public final RecyclerView rvStickerCategory;

  @NonNull
  public final ViewPager2 rvStickerItem;

  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  /**
   * Typed as a plain View, so only background and visibility style calls apply without a cast.
   */
  @NonNull
  public final View searchHistoryLayoutBG;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewMask;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * Holds a nested binding typed LayoutEmptyDataBinding rather than a view, reached through its
   * own fields; the subclass registers it as a contained binding.
   */
  @NonNull
  public final LayoutEmptyDataBinding viewstubEmptyData;

  /**
   * Nested binding typed LayoutErrorClickRetryBinding, from the album package like
   * viewstubEmptyData.
   */
  @NonNull
  public final LayoutErrorClickRetryBinding viewstubNetError;

  /**
   * Nested binding typed LayoutSearchResultBinding, from this package.
   */
  @NonNull
  public final LayoutSearchResultBinding vstubSearchResult;

  /**
   * Receives nineteen views and three nested bindings already located by the subclass;
   * _localFieldCount is handed to ViewDataBinding for its observed-field tracking.
   */
  public GraftCtlStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeTouchScrollLayout bar, ConstraintLayout bottomCl, CardConstraintLayout cclTop,
      ChipGroup chipGroup, ConstraintLayout clSearch, HomeExpandTopLayout collapsedLayout,
      HomeContentLayout homeContentLayout, HomeTouchScrollLayout homeTopLayout,
      ImageView ivClearHistory, RecyclerView rvStickerCategory, ViewPager2 rvStickerItem,
      ConstraintLayout searchHistoryLayout, View searchHistoryLayoutBG, SearchView searchView,
      View searchViewMask, TextView tvHistory, TextView tvSearchCancel,
      LayoutEmptyDataBinding viewstubEmptyData, LayoutErrorClickRetryBinding viewstubNetError,
      LayoutSearchResultBinding vstubSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.bottomCl = bottomCl;
    this.cclTop = cclTop;
    this.chipGroup = chipGroup;
    this.clSearch = clSearch;
    this.collapsedLayout = collapsedLayout;
    this.homeContentLayout = homeContentLayout;
    this.homeTopLayout = homeTopLayout;
    this.ivClearHistory = ivClearHistory;
    this.rvStickerCategory = rvStickerCategory;
    this.rvStickerItem = rvStickerItem;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHistoryLayoutBG = searchHistoryLayoutBG;
    this.searchView = searchView;
    this.searchViewMask = searchViewMask;
    this.tvHistory = tvHistory;
    this.tvSearchCancel = tvSearchCancel;
    this.viewstubEmptyData = viewstubEmptyData;
    this.viewstubNetError = viewstubNetError;
    this.vstubSearchResult = vstubSearchResult;
  }

  /**
   * Uses the default binding component and routes through the two-argument overload, so the layout
   * is inflated with no parent and not attached.
   */
  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters during inflation; attachToRoot decides whether the
   * inflated tree is also added to it.
   */
  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlStickerBinding>inflateInternal(inflater, R.layout.graft_ctl_sticker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlStickerBinding>inflateInternal(inflater, R.layout.graft_ctl_sticker, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the cast in bindInternal expects that view to come
   * from graft_ctl_sticker.
   */
  public static GraftCtlStickerBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlStickerBinding bindInternal(@NonNull View view, @Nullable Object component) {
    return (GraftCtlStickerBinding)bind(component, view, R.layout.graft_ctl_sticker);
  }
}
