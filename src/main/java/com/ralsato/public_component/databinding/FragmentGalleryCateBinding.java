/*
 * Abstract data binding for fragment_gallery_cate, exposing three FrameLayouts and two
 * RecyclerViews. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and call their component variants. Those variants pass
 * R.layout.fragment_gallery_cate to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The
 * concrete subclass takes the five views from its mapped bindings array and passes them to this
 * constructor in parameter order.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.public_component.R;

public abstract class FragmentGalleryCateBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final FrameLayout emptyLayer;

  @NonNull
  public final FrameLayout flFragmentGalleryTools;

  @NonNull
  public final RecyclerView itemCategoryView;

  @NonNull
  public final RecyclerView itemGalleryView;

  public FragmentGalleryCateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomLayout, FrameLayout emptyLayer, FrameLayout flFragmentGalleryTools,
      RecyclerView itemCategoryView, RecyclerView itemGalleryView) {
    // _localFieldCount sets how many observed fields the base class tracks. The concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.emptyLayer = emptyLayer;
    this.flFragmentGalleryTools = flFragmentGalleryTools;
    this.itemCategoryView = itemCategoryView;
    // All five view fields are final and assigned once, so they keep pointing at the views found
    // at construction time.
    this.itemGalleryView = itemGalleryView;
  }

  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root. The binding still wraps the inflated
    // layout's own root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_cate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout comes back detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_cate, null, false, component);
  }

  public static FragmentGalleryCateBinding bind(@NonNull View view) {
    // The default component makes this call behave the same as the deprecated two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryCateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_gallery_cate, since ViewDataBinding.bind
    // resolves the binding from that layout id.
    return (FragmentGalleryCateBinding)ViewDataBinding.bind(component, view, R.layout.fragment_gallery_cate);
  }
}
