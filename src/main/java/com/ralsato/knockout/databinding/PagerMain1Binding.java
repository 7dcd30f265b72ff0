/*
 * Holds typed handles for the pager_main1 layout and the static inflate and bind entry points that
 * produce them. Each view arrives once through the constructor. Fifteen of the nineteen are stored
 * in two final fields, so both names refer to the same object and share its state. The entry
 * points that take no component pass DataBindingUtil's default component to the deprecated
 * overloads, which hand R.layout.pager_main1 to ViewDataBinding.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.home.HomeContentLayout;
import com.ralsato.common_ui.home.HomeExpandTopLayout;
import com.ralsato.common_ui.home.HomeTouchScrollLayout;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.knockout.R;
import com.ralsato.knockout.pager.home.widget.MyRecyclerView;
import com.ralsato.knockout.utils.HomeBannerBar;
import com.youth.banner.Banner;

import eightbitlab.com.blurview.BlurTarget;

/**
 * Every field is final and set only in the constructor, so neither the primary nor the alias
 * fields can be repointed later.
 */
@SuppressWarnings("unused")
public abstract class PagerMain1Binding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final HomeTouchScrollLayout bar;

  @NonNull
  public final ConstraintLayout clGoTemplateSearch;

  @NonNull
  public final HomeExpandTopLayout collapsedTop;

  @NonNull
  public final MyRecyclerView collapsedList;

  @NonNull
  public final FrameLayout flVipPag;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View flVipPagMask;

  @NonNull
  public final HomeBannerBar homeBannerBar;

  @NonNull
  public final HomeContentLayout homeContentLayout;

  @NonNull
  public final HomeTouchScrollLayout homeTopLayout;

  @NonNull
  public final ImageView ivSpread;

  @NonNull
  public final MagicIndicator materialIndicator;

  @NonNull
  public final ConstraintLayout pagerLinearLayout;

  @NonNull
  public final RecyclerView rvMainBtn;

  @NonNull
  public final RecyclerView rvMainBtnBig;

  /**
   * Holds the constructor's target argument, the same BlurTarget object that the target field
   * holds.
   */
  @NonNull
  public final BlurTarget rvParents;

  @NonNull
  public final TextView tvTemplateAll;

  /**
   * A ViewStubProxy, not a view: the stubbed content exists only after the stub is inflated, so
   * its root and binding are null before then.
   */
  @NonNull
  public final ViewStubProxy vStubEntError;

  @NonNull
  public final ViewPager2 vp2Fun;

  /** The same views under the names the binding impl and the home pager use. */
  public final HomeTouchScrollLayout scrollBar;
  public final HomeTouchScrollLayout topScrollLayout;
  public final ImageView spreadIcon;
  public final ConstraintLayout pagerLayout;
  public final RecyclerView mainButtonList;
  public final RecyclerView mainButtonBigList;
  public final ViewStubProxy errorStub;
  public final ViewPager2 funPager;
  public final HomeContentLayout contentLayout;
  public final HomeBannerBar bannerBar;
  public final MagicIndicator magicIndicator;
  public final BlurTarget target;
  /**
   * tvSearch holds the tvTemplateAll view. ivLogo is typed ConstraintLayout and holds the
   * clGoTemplateSearch view.
   */
  public final TextView tvSearch;
  public final ConstraintLayout ivLogo;
  /**
   * The same object as collapsedList, but typed as plain RecyclerView, so MyRecyclerView members
   * are reachable only through collapsedList or a cast.
   */
  public final RecyclerView customizeList;

  /**
   * Several parameter names differ from their fields: bannerMain fills banner, collapsedLayout
   * fills collapsedTop, collapsedRecyclerView fills collapsedList, and target fills rvParents. bar
   * and homeTopLayout share a type, as do the two RecyclerView and the two ConstraintLayout
   * parameters, so swapped arguments compile but wire the wrong view.
   */
  public PagerMain1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerMain, HomeTouchScrollLayout bar, ConstraintLayout clGoTemplateSearch,
      HomeExpandTopLayout collapsedLayout, MyRecyclerView collapsedRecyclerView,
      FrameLayout flVipPag, View flVipPagMask, HomeBannerBar homeBannerBar,
      HomeContentLayout homeContentLayout, HomeTouchScrollLayout homeTopLayout, ImageView ivSpread,
      MagicIndicator materialIndicator, ConstraintLayout pagerLinearLayout, RecyclerView rvMainBtn,
      RecyclerView rvMainBtnBig, BlurTarget target, TextView tvTemplateAll,
      ViewStubProxy vStubEntError, ViewPager2 vp2Fun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = bannerMain;
    this.bar = bar;
    this.clGoTemplateSearch = clGoTemplateSearch;
    this.collapsedTop = collapsedLayout;
    this.collapsedList = collapsedRecyclerView;
    this.flVipPag = flVipPag;
    this.flVipPagMask = flVipPagMask;
    this.homeBannerBar = homeBannerBar;
    this.homeContentLayout = homeContentLayout;
    this.homeTopLayout = homeTopLayout;
    this.ivSpread = ivSpread;
    this.materialIndicator = materialIndicator;
    this.pagerLinearLayout = pagerLinearLayout;
    this.rvMainBtn = rvMainBtn;
    this.rvMainBtnBig = rvMainBtnBig;
    this.rvParents = target;
    this.tvTemplateAll = tvTemplateAll;
    this.vStubEntError = vStubEntError;
    this.vp2Fun = vp2Fun;
    // The alias fields are assigned from the same arguments, so each alias is identical to its
    // partner. The four views banner, collapsedTop, flVipPag and flVipPagMask have no alias.
    this.scrollBar = bar;
    this.topScrollLayout = homeTopLayout;
    this.spreadIcon = ivSpread;
    this.pagerLayout = pagerLinearLayout;
    this.mainButtonList = rvMainBtn;
    this.mainButtonBigList = rvMainBtnBig;
    this.errorStub = vStubEntError;
    this.funPager = vp2Fun;
    this.contentLayout = homeContentLayout;
    this.bannerBar = homeBannerBar;
    this.magicIndicator = materialIndicator;
    this.target = target;
    this.tvSearch = tvTemplateAll;
    this.ivLogo = clGoTemplateSearch;
    this.customizeList = collapsedRecyclerView;
  }

  /**
   * Delegates with the default component. When attachToRoot is false, root only supplies layout
   * params.
   */
  @NonNull
  public static PagerMain1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates pager_main1 with no parent and without attaching, using the default component.
   */
  @NonNull
  public static PagerMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from pager_main1.
   */
  public static PagerMain1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagerMain1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pager_main1 and returns the binding built for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<PagerMain1Binding>inflateInternal(inflater, R.layout.pager_main1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PagerMain1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PagerMain1Binding>inflateInternal(inflater, R.layout.pager_main1, null, false, component);
  }

  @Deprecated
  public static PagerMain1Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the pager_main1 layout id and casts it to this type.
    return (PagerMain1Binding)bind(component, view, R.layout.pager_main1);
  }
}
