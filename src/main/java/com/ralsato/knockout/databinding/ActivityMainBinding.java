/*
 * Holds typed references to the views of the main activity layout and offers static factories that
 * either inflate that layout or attach to a view tree that is already inflated. Every factory ends
 * in the data binding library's inflateInternal or bind with R.layout.activity_main, which creates
 * the concrete subclass. That subclass's constructor passes each located view into this
 * constructor, so the public fields are set once and never reassigned.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

/**
 * Abstract so that the concrete binding, which knows where each view was found, supplies the view
 * instances; all fields are final and marked non-null, so every listed view is expected to exist
 * in the layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BlurTarget blurTarget;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FrameLayout flMainFun;

  @NonNull
  public final ImageView ivBannerClose;

  @NonNull
  public final LinearLayout llMainBtn;

  @NonNull
  public final AdBannerView mainAdView;

  @NonNull
  public final FrameLayout mainIdContent;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final FrameLayout searchContent;

  @NonNull
  public final SelTextView stvMainBtnDraft;

  @NonNull
  public final SelTextView stvMainBtnMain;

  @NonNull
  public final SelTextView stvMainBtnMine;

  @NonNull
  public final SelTextView stvMainBtnTemplate;

  @NonNull
  public final View viewMask;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurTarget blurTarget, BlurView blurView, ConstraintLayout clBottom,
      ConstraintLayout clMain, FrameLayout flMainFun, ImageView ivBannerClose,
      LinearLayout llMainBtn, AdBannerView mainAdView, FrameLayout mainIdContent,
      ViewPager2 mainViewPager, FrameLayout searchContent, SelTextView stvMainBtnDraft,
      SelTextView stvMainBtnMain, SelTextView stvMainBtnMine, SelTextView stvMainBtnTemplate,
      View viewMask) {
    // The base class registers the root view and the count of observed fields before the view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurTarget = blurTarget;
    this.blurView = blurView;
    this.clBottom = clBottom;
    this.clMain = clMain;
    this.flMainFun = flMainFun;
    this.ivBannerClose = ivBannerClose;
    this.llMainBtn = llMainBtn;
    this.mainAdView = mainAdView;
    this.mainIdContent = mainIdContent;
    this.mainViewPager = mainViewPager;
    this.searchContent = searchContent;
    this.stvMainBtnDraft = stvMainBtnDraft;
    this.stvMainBtnMain = stvMainBtnMain;
    this.stvMainBtnMine = stvMainBtnMine;
    this.stvMainBtnTemplate = stvMainBtnTemplate;
    this.viewMask = viewMask;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing the library's default component makes this overload behave like the deprecated one
    // with an explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and finds each child view; with attachToRoot true and a
    // non-null root, the inflated tree is added to root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params on the layout's root element are not applied until the
    // caller adds the view somewhere.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from activity_main instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from R.layout.activity_main, since that layout id tells
    // the library which binding class to create.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
