/*
 * Declares the typed view fields of the material layer screen and the static entry points that
 * create it. Every inflate and bind overload without a component falls back to the default binding
 * component. Each path ends in ViewDataBinding, which inflates or maps R.layout.layer_material and
 * returns the concrete binding for that layout. The two stub fields are proxies, so their content
 * exists only once the stub is inflated. All fields are final and set once by the constructor.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.album.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class LayerMaterialBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final SelTextView headTvSticker;

  @NonNull
  public final RecyclerView rvStickMenu;

  @NonNull
  public final SelImageView sivBack;

  @NonNull
  public final TextView tvCopyrightTips;

  @NonNull
  public final SelTextView tvStickerFeedback;

  @NonNull
  public final ViewStubProxy vStubEmptyError;

  @NonNull
  public final ViewStubProxy vStubEntError;

  @NonNull
  public final ViewPager2 vpSticker;

  /**
   * Takes the views in this fixed order. The subclass casts each one from the mapped array in the
   * same order, so reordering parameters here must be mirrored there.
   */
  public LayerMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearch, ConstraintLayout headLayout, SelTextView headTvSticker,
      RecyclerView rvStickMenu, SelImageView sivBack, TextView tvCopyrightTips,
      SelTextView tvStickerFeedback, ViewStubProxy vStubEmptyError, ViewStubProxy vStubEntErroe,
      ViewPager2 vpSticker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.headLayout = headLayout;
    this.headTvSticker = headTvSticker;
    this.rvStickMenu = rvStickMenu;
    this.sivBack = sivBack;
    this.tvCopyrightTips = tvCopyrightTips;
    this.tvStickerFeedback = tvStickerFeedback;
    this.vStubEmptyError = vStubEmptyError;
    this.vStubEntError = vStubEntErroe;
    this.vpSticker = vpSticker;
  }

  @NonNull
  public static LayerMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root, the inflated view takes its layout parameters from it, and attachToRoot
   * decides whether the view is also added.
   */
  @NonNull
  public static LayerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayerMaterialBinding)ViewDataBinding.<LayerMaterialBinding>inflateInternal(inflater, R.layout.layer_material, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayerMaterialBinding)ViewDataBinding.<LayerMaterialBinding>inflateInternal(inflater, R.layout.layer_material, null, false, component);
  }

  /**
   * Maps a view already inflated from R.layout.layer_material instead of inflating a new one.
   */
  public static LayerMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited bind with the layout id, which selects the concrete binding
    // registered for that layout.
    return (LayerMaterialBinding)bind(component, view, R.layout.layer_material);
  }
}
