/*
 * Abstract holder for the collage_main layout. It keeps the root and body-wrapper layouts, a
 * RelativeLayout, the SquarePuzzleView collage body, the functions RecyclerView and an
 * AdBannerView, plus two nested bindings for the included header and function stubs. Each field is
 * assigned once in the constructor. Creation goes through ViewDataBinding with
 * R.layout.collage_main, and the default-component overloads delegate to the deprecated overloads
 * that take a component.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.collage.R;
import com.ralsato.collage.puzzle.SquarePuzzleView;

public abstract class CollageMainBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ConstraintLayout collageBodyWrapper;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SquarePuzzleView collageBodyView;

  /**
   * Nested binding rather than a view: its views are reached through it, and the outer binding
   * runs its bindings.
   */
  @NonNull
  public final CollageFunctionStubsBinding functionStubsBinding;

  @NonNull
  public final CollageHeaderBinding headerBinding;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView mainFunctionsList;

  /**
   * Parameter order is a contract with the subclass call, for example clRoot becomes rootLayout
   * and includeCollageHeader becomes headerBinding; swapping two arguments of the same type would
   * compile and mix up the fields.
   */
  public CollageMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, ConstraintLayout clCollageBodyViewWrapper, ConstraintLayout clRoot,
      SquarePuzzleView collageBodyView, CollageFunctionStubsBinding collageFunctionStubsInclude,
      CollageHeaderBinding includeCollageHeader, RelativeLayout relativeLayout,
      RecyclerView rvCollageMainFunctions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.collageBodyWrapper = clCollageBodyViewWrapper;
    this.rootLayout = clRoot;
    this.collageBodyView = collageBodyView;
    this.functionStubsBinding = collageFunctionStubsInclude;
    this.headerBinding = includeCollageHeader;
    this.relativeLayout = relativeLayout;
    this.mainFunctionsList = rvCollageMainFunctions;
  }

  @NonNull
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree with no parent layout params, and the caller adds the root to a
    // container itself.
    return ViewDataBinding.<CollageMainBinding>inflateInternal(inflater, R.layout.collage_main, null, false, component);
  }

  @NonNull
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageMainBinding>inflateInternal(inflater, R.layout.collage_main, root, attachToRoot, component);
  }

  /**
   * Expects a view already inflated from collage_main.
   */
  public static CollageMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for this layout id to be a CollageMainBinding.
    return (CollageMainBinding)bind(component, view, R.layout.collage_main);
  }
}
