/*
 * Declares the view-holding base for the tool_stickers layout and its static bind and inflate
 * entry points, all of which resolve R.layout.tool_stickers and cast the result to this type. The
 * sixteen final fields cover the search bar, search history, chip group, sticker title list and
 * content pager. They also include four nested bindings, for the bottom control, empty-data,
 * network-error and search-result layouts. The subclass for this layout passes every field through
 * the constructor, which stores each one unchanged.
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
import com.ralsato.graft.R;
import com.ralsato.photoedit.widget.StrikerBottomContentLayout;
import com.google.android.material.chip.ChipGroup;

public abstract class ToolStickersBinding extends ViewDataBinding {
  @NonNull
  public final CardConstraintLayout bar1;

  @NonNull
  public final StrikerBottomContentLayout bottomCl;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final SearchView searchView;

  /**
   * Nested binding for the included tool_bottom_control layout, which the subclass registers as a
   * contained child.
   */
  @NonNull
  public final ToolBottomControlBinding stickersBottom;

  @NonNull
  public final ViewPager2 strikerContent;

  @NonNull
  public final RecyclerView strikerTitle;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final View viewSeek;

  /**
   * This field and the two below hold nested bindings of included layouts; the empty-data and
   * network-error types come from the album package.
   */
  @NonNull
  public final LayoutEmptyDataBinding viewstubEmptyData;

  @NonNull
  public final LayoutErrorClickRetryBinding viewstubNetError;

  @NonNull
  public final LayoutSearchResultBinding vstubSearchResult;

  /**
   * Argument order matches field order, and the subclass supplies each argument from its scanned
   * slots.
   */
  public ToolStickersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardConstraintLayout bar1, StrikerBottomContentLayout bottomCl, ChipGroup chipGroup,
      ConstraintLayout clSearch, ImageView ivClearHistory, ConstraintLayout searchHistoryLayout,
      SearchView searchView, ToolBottomControlBinding stickersBottom, ViewPager2 strikerContent,
      RecyclerView strikerTitle, TextView tvHistory, TextView tvSearchCancel, View viewSeek,
      LayoutEmptyDataBinding viewstubEmptyData, LayoutErrorClickRetryBinding viewstubNetError,
      LayoutSearchResultBinding vstubSearchResult) {
    // _localFieldCount is the number of observed fields the subclass tracks, one per nested
    // binding there.
    super(_bindingComponent, _root, _localFieldCount);
    this.bar1 = bar1;
    this.bottomCl = bottomCl;
    this.chipGroup = chipGroup;
    this.clSearch = clSearch;
    this.ivClearHistory = ivClearHistory;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchView = searchView;
    this.stickersBottom = stickersBottom;
    this.strikerContent = strikerContent;
    this.strikerTitle = strikerTitle;
    this.tvHistory = tvHistory;
    this.tvSearchCancel = tvSearchCancel;
    this.viewSeek = viewSeek;
    this.viewstubEmptyData = viewstubEmptyData;
    this.viewstubNetError = viewstubNetError;
    this.vstubSearchResult = vstubSearchResult;
  }

  public static ToolStickersBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, then the longer overload binds view against
    // R.layout.tool_stickers.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolStickersBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tool_stickers layout for this cast to hold.
    return (ToolStickersBinding)bind(component, view, R.layout.tool_stickers);
  }

  @Deprecated
  @NonNull
  public static ToolStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true.
    return (ToolStickersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_stickers, root, attachToRoot, component);
  }

  @NonNull
  public static ToolStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for callers that add the view themselves.
    return (ToolStickersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_stickers, null, false, component);
  }
}
