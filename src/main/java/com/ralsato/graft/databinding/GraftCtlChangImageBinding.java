/*
 * Holds final references to the views of the graft_ctl_chang_image layout, plus the bindings of
 * three included layouts, and offers static entry points that inflate or attach to that layout.
 * Every inflate overload that takes no component passes DataBindingUtil's default component to an
 * overload that does. Those overloads end in ViewDataBinding.inflateInternal with
 * R.layout.graft_ctl_chang_image. The bind overloads go the same way through ViewDataBinding.bind
 * on a view that is already inflated. The constructor fills each field once, and
 * GraftCtlChangImageBindingImpl supplies them from the views it has mapped.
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

import com.ralsato.album.databinding.LayoutEmptyDataBinding;
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.home.HomeContentLayout;
import com.ralsato.common_ui.home.HomeExpandTopLayout;
import com.ralsato.common_ui.home.HomeTouchScrollLayout;
import com.ralsato.graft.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Abstract, so callers only get an instance through inflate or bind, which hand back the concrete
 * subclass the data binding runtime picks for this layout.
 */
public abstract class GraftCtlChangImageBinding extends ViewDataBinding {
  @NonNull
  public final HomeTouchScrollLayout bar;

  @NonNull
  public final CardConstraintLayout cclTop1;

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
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final RecyclerView rvClassification;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final View searchHistoryLayoutBG;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewMask;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final View verticalDividingLine;

  /**
   * This field and the two after it are bindings of included layouts, not views; reach their root
   * views through getRoot().
   */
  @NonNull
  public final LayoutEmptyDataBinding viewstubEmptyData;

  @NonNull
  public final LayoutErrorClickRetryBinding viewstubNetError;

  @NonNull
  public final LayoutSearchResultBinding vstubSearchResult;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   * GraftCtlChangImageBindingImpl passes 3, one per included binding. The view arguments must
   * follow this exact order, because several neighbouring parameters share a type and a swap would
   * still compile.
   */
  public GraftCtlChangImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeTouchScrollLayout bar, CardConstraintLayout cclTop1, ChipGroup chipGroup,
      ConstraintLayout clSearch, HomeExpandTopLayout collapsedLayout,
      HomeContentLayout homeContentLayout, HomeTouchScrollLayout homeTopLayout, ImageView ivAlbum,
      ImageView ivClearHistory, RecyclerView rvClassification, RecyclerView rvImages,
      ConstraintLayout searchHistoryLayout, View searchHistoryLayoutBG, SearchView searchView,
      View searchViewMask, TextView tvAlbum, TextView tvHistory, TextView tvSearchCancel,
      View verticalDividingLine, LayoutEmptyDataBinding viewstubEmptyData,
      LayoutErrorClickRetryBinding viewstubNetError, LayoutSearchResultBinding vstubSearchResult) {
    // The runtime state has to be set up before the fields are assigned, and Java requires the
    // super call first anyway.
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.cclTop1 = cclTop1;
    this.chipGroup = chipGroup;
    this.clSearch = clSearch;
    this.collapsedLayout = collapsedLayout;
    this.homeContentLayout = homeContentLayout;
    this.homeTopLayout = homeTopLayout;
    this.ivAlbum = ivAlbum;
    this.ivClearHistory = ivClearHistory;
    this.rvClassification = rvClassification;
    this.rvImages = rvImages;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHistoryLayoutBG = searchHistoryLayoutBG;
    this.searchView = searchView;
    this.searchViewMask = searchViewMask;
    this.tvAlbum = tvAlbum;
    this.tvHistory = tvHistory;
    this.tvSearchCancel = tvSearchCancel;
    this.verticalDividingLine = verticalDividingLine;
    this.viewstubEmptyData = viewstubEmptyData;
    this.viewstubNetError = viewstubNetError;
    this.vstubSearchResult = vstubSearchResult;
  }

  @NonNull
  public static GraftCtlChangImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so any binding adapters that come from a component
    // are the app default ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlChangImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, like the deprecated overload it calls.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlChangImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach false, the returned root has no parent. Layout params from the
    // XML root are therefore not resolved against a container until the caller adds the view
    // somewhere.
    return ViewDataBinding.<GraftCtlChangImageBinding>inflateInternal(inflater, R.layout.graft_ctl_chang_image, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlChangImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root before the binding is
    // returned.
    return ViewDataBinding.<GraftCtlChangImageBinding>inflateInternal(inflater, R.layout.graft_ctl_chang_image, root, attachToRoot, component);
  }

  public static GraftCtlChangImageBinding bind(@NonNull View view) {
    // Binds to a view tree that is already inflated, for example one produced by an adapter or a
    // fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlChangImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from graft_ctl_chang_image, because the
    // runtime chooses the binding class by that layout id.
    return (GraftCtlChangImageBinding)bind(component, view, R.layout.graft_ctl_chang_image);
  }
}
