/*
 * Declares the views of the fragment_album layout, which are a permission panel with its hint and
 * edit texts and a RecyclerView, and offers static ways to obtain a binding for that layout. Every
 * inflate overload ends in inflateInternal with that layout id, and the ones without a component
 * argument use the default component from DataBindingUtil. bind wraps a view that was already
 * inflated from the same layout. Subclasses supply the views through the constructor.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;

public abstract class FragmentAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final TextView tvPermissionEdit;

  @NonNull
  public final TextView tvPermissionHint;

  /**
   * The view arguments are stored exactly as given, so their order must match the call made by the
   * implementing class.
   */
  public FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPermission, RecyclerView rvAlbum, TextView tvPermissionEdit,
      TextView tvPermissionHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPermission = clPermission;
    this.rvAlbum = rvAlbum;
    this.tvPermissionEdit = tvPermissionEdit;
    this.tvPermissionHint = tvPermissionHint;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlbumBinding>inflateInternal(inflater, R.layout.fragment_album, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAlbumBinding>inflateInternal(inflater, R.layout.fragment_album, null, false, component);
  }

  public static FragmentAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_album, because the result is cast to this type.
    return (FragmentAlbumBinding)bind(component, view, R.layout.fragment_album);
  }
}
