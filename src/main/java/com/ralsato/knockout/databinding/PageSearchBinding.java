/*
 * Builds typed view handles for the page_search layout and supplies the static entry points that
 * create them. The inflate and bind overloads that take no component fetch DataBindingUtil's
 * default component and pass it to the deprecated overloads. Those overloads hand
 * R.layout.page_search to ViewDataBinding, which builds the binding for that layout and fills
 * every field through the constructor. Callers then reach the search box, history, hot sections,
 * result pager and hint list through these fields instead of looking views up by id.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.knockout.R;
import com.ralsato.knockout.pager.search.MyScrollView;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from the inflate and bind methods below, and every view field is final, so a
 * binding's views are fixed once the constructor returns.
 */
@SuppressWarnings("unused")
public abstract class PageSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHistoryContainer;

  @NonNull
  public final ConstraintLayout clHotGallery;

  @NonNull
  public final ConstraintLayout clHotStickers;

  @NonNull
  public final ConstraintLayout clHotTemplate;

  /**
   * Typed as LinearLayout despite its prefix, so it cannot be used where a ConstraintLayout is
   * expected without a cast.
   */
  @NonNull
  public final LinearLayout clSearchContainer;

  @NonNull
  public final CoordinatorLayout clSearchResult;

  @NonNull
  public final FrameLayout flSearchHint;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView ivDeleteHistory;

  @NonNull
  public final ImageView ivMoreGallery;

  @NonNull
  public final ImageView ivMoreStickers;

  @NonNull
  public final ImageView ivMoreTemplate;

  @NonNull
  public final FrameLayout mainIdContent;

  @NonNull
  public final MagicIndicator materialIndicator;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvFunction;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final RecyclerView rvSearchHint;

  @NonNull
  public final RecyclerView rvSearchResultFunction;

  @NonNull
  public final RecyclerView rvStickers;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * The one field whose name differs from its constructor parameter: the view arrives as
   * textView3.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvStickers;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final ViewPager2 vpSearchResult;

  /**
   * Arguments must come in exactly this order. Five parameters are ConstraintLayout, six are
   * RecyclerView and six are TextView, so passing two of the same type in swapped positions
   * compiles but wires the wrong view to a field.
   */
  public PageSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHistoryContainer, ConstraintLayout clHotGallery,
      ConstraintLayout clHotStickers, ConstraintLayout clHotTemplate, LinearLayout clSearchContainer,
      CoordinatorLayout clSearchResult, FrameLayout flSearchHint, FlexboxLayout flexboxLayout,
      ImageView ivDeleteHistory, ImageView ivMoreGallery, ImageView ivMoreStickers,
      ImageView ivMoreTemplate, FrameLayout mainIdContent, MagicIndicator materialIndicator,
      ConstraintLayout rootLayout, RecyclerView rvFunction, RecyclerView rvGallery,
      RecyclerView rvSearchHint, RecyclerView rvSearchResultFunction, RecyclerView rvStickers,
      RecyclerView rvTemplate, MyScrollView scrollView, SearchView searchView, SmartRefreshLayout srl,
      TextView textView3, TextView tvGallery, TextView tvHot, TextView tvSearchCancel,
      TextView tvStickers, TextView tvTemplate, ViewPager2 vpSearchResult) {
    // _localFieldCount is the number of observable fields the binding tracks; ViewDataBinding
    // sizes its listener storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHistoryContainer = clHistoryContainer;
    this.clHotGallery = clHotGallery;
    this.clHotStickers = clHotStickers;
    this.clHotTemplate = clHotTemplate;
    this.clSearchContainer = clSearchContainer;
    this.clSearchResult = clSearchResult;
    this.flSearchHint = flSearchHint;
    this.flexboxLayout = flexboxLayout;
    this.ivDeleteHistory = ivDeleteHistory;
    this.ivMoreGallery = ivMoreGallery;
    this.ivMoreStickers = ivMoreStickers;
    this.ivMoreTemplate = ivMoreTemplate;
    this.mainIdContent = mainIdContent;
    this.materialIndicator = materialIndicator;
    this.rootLayout = rootLayout;
    this.rvFunction = rvFunction;
    this.rvGallery = rvGallery;
    this.rvSearchHint = rvSearchHint;
    this.rvSearchResultFunction = rvSearchResultFunction;
    this.rvStickers = rvStickers;
    this.rvTemplate = rvTemplate;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.srl = srl;
    this.titleText = textView3;
    this.tvGallery = tvGallery;
    this.tvHot = tvHot;
    this.tvSearchCancel = tvSearchCancel;
    this.tvStickers = tvStickers;
    this.tvTemplate = tvTemplate;
    this.vpSearchResult = vpSearchResult;
  }

  /**
   * Same as the four-argument overload with the default component. With attachToRoot false, root
   * only supplies layout params and the caller must add the returned root view itself.
   */
  @NonNull
  public static PageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root view's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static PageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view already inflated from page_search and returns the binding for it, using the
   * default component.
   */
  public static PageSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the page_search layout and returns the binding built for it; the
    // type argument ties the result to this class.
    return ViewDataBinding.<PageSearchBinding>inflateInternal(inflater, R.layout.page_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PageSearchBinding>inflateInternal(inflater, R.layout.page_search, null, false, component);
  }

  @Deprecated
  public static PageSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the page_search layout id for the given view and casts the result to
    // this type.
    return (PageSearchBinding)bind(component, view, R.layout.page_search);
  }
}
