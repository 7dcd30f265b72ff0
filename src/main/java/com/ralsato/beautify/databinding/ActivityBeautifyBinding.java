/*
 * Holds typed references to the views of the beautify screen layout and creates or attaches that
 * layout through the data binding library. The inflate overloads inflate
 * R.layout.activity_beautify, and the bind overloads attach to a view already built from it. All
 * of them end in ViewDataBinding, which returns an instance of a concrete subclass that fills the
 * fields through the constructor. The eight ViewStubProxy fields wrap placeholders for the tool
 * panels, whose own bindings exist only after a stub is inflated.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.beautify.R;
import com.ralsato.beautify.widget.DrawingView;
import com.ralsato.beautify.widget.GLRendererView;

/**
 * Abstract so that dirty tracking and executeBindings live in a subclass; this class only declares
 * the view fields and the factory methods.
 */
public abstract class ActivityBeautifyBinding extends ViewDataBinding {

  @NonNull
  public final AdBannerView adBannerView;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ImageView lastButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final ImageView seeButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * One proxy per tool panel stub. A proxy's binding stays null until its stub is inflated, and
   * the set includes an eliminate acne panel even though BeautifyControllerManager returns no
   * controller for that type.
   */
  @NonNull
  public final ViewStubProxy eliminateAcneStub;

  @NonNull
  public final ViewStubProxy faceStub;

  @NonNull
  public final ViewStubProxy filterStub;

  @NonNull
  public final ViewStubProxy oneKeyStub;

  @NonNull
  public final ViewStubProxy skinStub;

  @NonNull
  public final ViewStubProxy thinStub;

  @NonNull
  public final ViewStubProxy whitenStub;

  @NonNull
  public final ViewStubProxy wrinkleKillerStub;

  @NonNull
  public final View gpuBackground;

  @NonNull
  public final DrawingView mainDrawingView;

  @NonNull
  public final View mainBackground;

  @NonNull
  public final FrameLayout surfaceViewContainer;

  @NonNull
  public final FrameLayout wrapper;

  @NonNull
  public final FrameLayout toolLayout;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final GLRendererView surfaceView;

  @NonNull
  public final RecyclerView controllersRecyclerView;

  /**
   * Parameters follow the layout's own view names and are stored under different field names, so
   * homeButton receives btnHome, rootLayout receives clRoot and controllersRecyclerView receives
   * rvBeautifyControllers.
   */
  public ActivityBeautifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBannerView, ImageView btnHome, ImageView btnLast, ImageView btnNext,
      ImageView btnRefresh, ImageView btnSee, TextView btnShare, ConstraintLayout clRoot,
      ViewStubProxy ctlBeautifyEliminateAcneStub, ViewStubProxy ctlBeautifyFaceStub,
      ViewStubProxy ctlBeautifyFilterStub, ViewStubProxy ctlBeautifyOneKeyStub,
      ViewStubProxy ctlBeautifySkinStub, ViewStubProxy ctlBeautifyThinStub,
      ViewStubProxy ctlBeautifyWhitenStub, ViewStubProxy ctlBeautifyWrinkleKillerStub, View dvGpuBg,
      DrawingView dvMain, View dvMainBg, FrameLayout flMSurfaceView, FrameLayout flWrapper,
      FrameLayout layoutTool, LinearLayout llHeadLayout, GLRendererView mSurfaceView,
      RecyclerView rvBeautifyControllers) {
    // _localFieldCount sizes the superclass's table of observed fields; the subclass passes 0
    // because it watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBannerView = adBannerView;
    this.homeButton = btnHome;
    this.lastButton = btnLast;
    this.nextButton = btnNext;
    this.refreshButton = btnRefresh;
    this.seeButton = btnSee;
    this.shareButton = btnShare;
    this.rootLayout = clRoot;
    this.eliminateAcneStub = ctlBeautifyEliminateAcneStub;
    this.faceStub = ctlBeautifyFaceStub;
    this.filterStub = ctlBeautifyFilterStub;
    this.oneKeyStub = ctlBeautifyOneKeyStub;
    this.skinStub = ctlBeautifySkinStub;
    this.thinStub = ctlBeautifyThinStub;
    this.whitenStub = ctlBeautifyWhitenStub;
    this.wrinkleKillerStub = ctlBeautifyWrinkleKillerStub;
    this.gpuBackground = dvGpuBg;
    this.mainDrawingView = dvMain;
    this.mainBackground = dvMainBg;
    this.surfaceViewContainer = flMSurfaceView;
    this.wrapper = flWrapper;
    this.toolLayout = layoutTool;
    this.headLayout = llHeadLayout;
    this.surfaceView = mSurfaceView;
    this.controllersRecyclerView = rvBeautifyControllers;
  }

  @NonNull
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root is only used for layout parameters and the inflated view
    // is not added to it.
    return ViewDataBinding.<ActivityBeautifyBinding>inflateInternal(inflater, R.layout.activity_beautify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned binding's root view has no parent yet.
    return ViewDataBinding.<ActivityBeautifyBinding>inflateInternal(inflater, R.layout.activity_beautify, null, false, component);
  }

  public static ActivityBeautifyBinding bind(@NonNull View view) {
    // The view must come from activity_beautify; the layout id passed on lets the library pick the
    // matching binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeautifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding class it maps to this layout id.
    return (ActivityBeautifyBinding)bind(component, view, R.layout.activity_beautify);
  }
}
