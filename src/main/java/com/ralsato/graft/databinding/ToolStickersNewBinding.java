/*
 * Abstract binding for the tool_stickers_new layout: it holds final references to the layout's
 * views and to four nested bindings for included layouts, and offers static inflate and bind entry
 * points. The overloads that take no component fill in DataBindingUtil.getDefaultComponent() and
 * then call the component-taking overload. Inflation goes through ViewDataBinding.inflateInternal
 * with R.layout.tool_stickers_new, and binding an existing view goes through ViewDataBinding.bind
 * with the same id. The constructor is the only place any field is assigned.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralsato.common_ui.home.HomeContentLayout;
import com.ralsato.common_ui.home.HomeExpandTopLayout;
import com.ralsato.common_ui.home.HomeTouchScrollLayout;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Every field is final and marked non-null, so a subclass must hand each view and nested binding
 * to the constructor, in the parameter order below.
 */
public abstract class ToolStickersNewBinding extends ViewDataBinding {
  /**
   * bar and homeTopLayout share the HomeTouchScrollLayout type but are separate views.
   */
  @NonNull
  public final HomeTouchScrollLayout bar;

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

  @NonNull
  public final ConstraintLayout pagerLinearLayout;

  @NonNull
  public final FrameLayout rvMainBtn;

  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final SearchView searchView;

  /**
   * This is a nested binding for an included layout rather than a view; the included layout's own
   * views are reached through it.
   */
  @NonNull
  public final ToolBottomControlBinding stickersBottom;

  @NonNull
  public final ViewPager2 strikerContent;

  @NonNull
  public final RecyclerView strikerTitle;

  @NonNull
  public final TextRangeSeekbar tsbBottom;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * These three are also bindings for included layouts, not views. Two use binding classes from
   * the album package and one uses this package's LayoutSearchResultBinding.
   */
  @NonNull
  public final LayoutEmptyDataBinding viewstubEmptyData;

  @NonNull
  public final LayoutErrorClickRetryBinding viewstubNetError;

  @NonNull
  public final LayoutSearchResultBinding vstubSearchResult;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its per-field observer
   * storage. Every other argument is stored unchanged in the field of the same name.
   */
  public ToolStickersNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeTouchScrollLayout bar, ChipGroup chipGroup, ConstraintLayout clSearch,
      HomeExpandTopLayout collapsedLayout, HomeContentLayout homeContentLayout,
      HomeTouchScrollLayout homeTopLayout, ImageView ivClearHistory,
      ConstraintLayout pagerLinearLayout, FrameLayout rvMainBtn, ConstraintLayout searchHistoryLayout,
      SearchView searchView, ToolBottomControlBinding stickersBottom, ViewPager2 strikerContent,
      RecyclerView strikerTitle, TextRangeSeekbar tsbBottom, TextView tvHistory,
      TextView tvSearchCancel, LayoutEmptyDataBinding viewstubEmptyData,
      LayoutErrorClickRetryBinding viewstubNetError, LayoutSearchResultBinding vstubSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.chipGroup = chipGroup;
    this.clSearch = clSearch;
    this.collapsedLayout = collapsedLayout;
    this.homeContentLayout = homeContentLayout;
    this.homeTopLayout = homeTopLayout;
    this.ivClearHistory = ivClearHistory;
    this.pagerLinearLayout = pagerLinearLayout;
    this.rvMainBtn = rvMainBtn;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchView = searchView;
    this.stickersBottom = stickersBottom;
    this.strikerContent = strikerContent;
    this.strikerTitle = strikerTitle;
    this.tsbBottom = tsbBottom;
    this.tvHistory = tvHistory;
    this.tvSearchCancel = tvSearchCancel;
    this.viewstubEmptyData = viewstubEmptyData;
    this.viewstubNetError = viewstubNetError;
    this.vstubSearchResult = vstubSearchResult;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new root view is added to root.
   */
  @NonNull
  public static ToolStickersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * There is no parent here, so the returned root view is detached and gets no layout params from
   * a parent.
   */
  @NonNull
  public static ToolStickersNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolStickersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id is fixed to R.layout.tool_stickers_new.
    return ViewDataBinding.<ToolStickersNewBinding>inflateInternal(inflater, R.layout.tool_stickers_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolStickersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as the attaching overload called with a null parent and attachToRoot false.
    return ViewDataBinding.<ToolStickersNewBinding>inflateInternal(inflater, R.layout.tool_stickers_new, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from tool_stickers_new, using the default
   * component.
   */
  public static ToolStickersNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolStickersNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is handed to ViewDataBinding.bind together with R.layout.tool_stickers_new, and the
    // cast narrows the ViewDataBinding result to this type.
    return (ToolStickersNewBinding)bind(component, view, R.layout.tool_stickers_new);
  }
}
