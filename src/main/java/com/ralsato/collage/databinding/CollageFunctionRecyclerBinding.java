/*
 * Declares the typed view holder for the collage_function_recycler layout, holding the included
 * bottom bar's binding and a RecyclerView, each fixed once in the constructor. The bind and
 * inflate overloads all pass that layout's id to the base class and cast the result. Those without
 * a component parameter use DataBindingUtil.getDefaultComponent(). The root layout has no field
 * here; the concrete subclass keeps it.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.R;

public abstract class CollageFunctionRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final CollageFunctionBottomBinding collageFunctionBottom;

  @NonNull
  public final RecyclerView rvCollageResultLayouts;

  public CollageFunctionRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CollageFunctionBottomBinding collageFunctionBottom,
      RecyclerView rvCollageResultLayouts) {
    // _localFieldCount sizes the base class's set of observable fields this binding may listen to.
    super(_bindingComponent, _root, _localFieldCount);
    this.collageFunctionBottom = collageFunctionBottom;
    this.rvCollageResultLayouts = rvCollageResultLayouts;
  }

  public static CollageFunctionRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionRecyclerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CollageFunctionRecyclerBinding)bind(component, view, R.layout.collage_function_recycler);
  }

  @Deprecated
  @NonNull
  public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view and, only when attachToRoot is true,
    // also becomes its parent.
    return (CollageFunctionRecyclerBinding)inflateInternal(inflater, R.layout.collage_function_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root view to a parent
    // itself.
    return (CollageFunctionRecyclerBinding)inflateInternal(inflater, R.layout.collage_function_recycler, null, false, component);
  }
}
