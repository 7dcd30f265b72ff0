/*
 * Abstract data-binding holder for the item_sky layout that exposes a lock icon, a download
 * progress bar and a shapeable sky image as fields. Each overload without a component fills in
 * DataBindingUtil's default component and delegates to its deprecated counterpart. Those
 * counterparts pass the R.layout.item_sky resource to ViewDataBinding's inflate or bind routines
 * and return the result typed as this class. Callers only ever receive a concrete subclass,
 * because this class is abstract.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemSkyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemLock;

  @NonNull
  public final ProgressBar pbDownloadBar;

  @NonNull
  public final ShapeableImageView rvSky;

  /**
   * The local field count and component go straight to ViewDataBinding. The view fields are
   * assigned only after the superclass constructor returns.
   */
  public ItemSkyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemLock, ProgressBar pbDownloadBar, ShapeableImageView rvSky) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLock = itemLock;
    this.pbDownloadBar = pbDownloadBar;
    this.rvSky = rvSky;
  }

  @NonNull
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded unchanged, so when it is true the inflation routine adds the new
    // view to root itself.
    return ViewDataBinding.<ItemSkyBinding>inflateInternal(inflater, R.layout.item_sky, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must place the returned
    // root into a hierarchy.
    return ViewDataBinding.<ItemSkyBinding>inflateInternal(inflater, R.layout.item_sky, null, false, component);
  }

  public static ItemSkyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSkyBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the binding machinery choose the matching implementation. The
    // cast succeeds only if the view was inflated from item_sky.
    return (ItemSkyBinding)bind(component, view, R.layout.item_sky);
  }
}
