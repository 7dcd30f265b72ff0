/*
 * Declares the view fields for the material items page and offers the usual inflate and bind
 * factories for R.layout.layer_material_items. The page holds a refresh layout, a list, separate
 * empty and error panels, and a retry button. Overloads without a component use DataBindingUtil's
 * default one. Every path ends in ViewDataBinding, which returns the concrete binding for that
 * layout.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;
import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class LayerMaterialItemsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ImageView ivMineEmpty;

  @NonNull
  public final ImageView ivMineError;

  @NonNull
  public final RecyclerView rvStick;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvContent;

  /**
   * The parameter srl is stored as smartRefresh; the matching view has the id srl in the layout.
   */
  public LayerMaterialItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnRetry, ConstraintLayout clEmpty, ConstraintLayout clError,
      ImageView ivMineEmpty, ImageView ivMineError, RecyclerView rvStick,
      SmartRefreshLayout srl, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.clEmpty = clEmpty;
    this.clError = clError;
    this.ivMineEmpty = ivMineEmpty;
    this.ivMineError = ivMineError;
    this.rvStick = rvStick;
    this.smartRefresh = srl;
    this.tvContent = tvContent;
  }

  @NonNull
  public static LayerMaterialItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayerMaterialItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a root with attachToRoot false gives the view the root's layout parameters without
    // adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerMaterialItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayerMaterialItemsBinding)ViewDataBinding.<LayerMaterialItemsBinding>inflateInternal(inflater, R.layout.layer_material_items, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayerMaterialItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the XML root's layout attributes are not applied until the
    // caller adds the view somewhere.
    return (LayerMaterialItemsBinding)ViewDataBinding.<LayerMaterialItemsBinding>inflateInternal(inflater, R.layout.layer_material_items, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating one.
   */
  public static LayerMaterialItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerMaterialItemsBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayerMaterialItemsBinding)bind(component, view, R.layout.layer_material_items);
  }
}
