/*
 * Holds typed references to the views of the graft_ctl_layer layout: a layer RecyclerView, two
 * LinearLayouts, an alpha TextSeekBar and eight SelImageView buttons. It also holds a bindable
 * LayerController. The static inflate overloads create the tree from that layout, and bind
 * attaches to an existing one; the shorter overloads supply the default binding component. The
 * controller is set through the abstract setController and read back with getController.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.layer.LayerController;

public abstract class GraftCtlLayerBinding extends ViewDataBinding {

    @Bindable
    public LayerController mController;
    @NonNull
    public final RecyclerView layerRecyclerView;
    @NonNull
    public final LinearLayout llAlpha;
    @NonNull
    public final LinearLayout llLayerBtn;
    @NonNull
    public final TextSeekBar sbAlpha;
    @NonNull
    public final SelImageView sivBtnAdd;
    @NonNull
    public final SelImageView sivBtnAlpha;
    @NonNull
    public final SelImageView sivBtnDelete;
    @NonNull
    public final SelImageView sivBtnDown;
    @NonNull
    public final SelImageView sivBtnHide;
    @NonNull
    public final SelImageView sivBtnLock;
    @NonNull
    public final SelImageView sivBtnSwap;
    @NonNull
    public final SelImageView sivBtnTop;

    /**
     * Stores views that a subclass has located, each for the binding's whole life;
     * _localFieldCount sizes the base's table of watched observables.
     */
    public GraftCtlLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView layerRecyclerView, LinearLayout llAlpha, LinearLayout llLayerBtn,
        TextSeekBar sbAlpha, SelImageView sivBtnAdd, SelImageView sivBtnAlpha,
        SelImageView sivBtnDelete, SelImageView sivBtnDown, SelImageView sivBtnHide,
        SelImageView sivBtnLock, SelImageView sivBtnSwap, SelImageView sivBtnTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layerRecyclerView = layerRecyclerView;
        this.llAlpha = llAlpha;
        this.llLayerBtn = llLayerBtn;
        this.sbAlpha = sbAlpha;
        this.sivBtnAdd = sivBtnAdd;
        this.sivBtnAlpha = sivBtnAlpha;
        this.sivBtnDelete = sivBtnDelete;
        this.sivBtnDown = sivBtnDown;
        this.sivBtnHide = sivBtnHide;
        this.sivBtnLock = sivBtnLock;
        this.sivBtnSwap = sivBtnSwap;
        this.sivBtnTop = sivBtnTop;
    }

  /**
   * Left to subclasses; null is accepted, per the annotation.
   */
  public abstract void setController(@Nullable LayerController controller);

  @Nullable
  public LayerController getController() {
    // Returns the field unchanged, which is null until something writes it.
    return mController;
  }

  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil's default component to the overload that takes one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root is detached.
    return ViewDataBinding.<GraftCtlLayerBinding>inflateInternal(inflater, R.layout.graft_ctl_layer, null, false, component);
  }

  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // A non-null root supplies layout parameters; attachToParent true also adds the tree to it.
    return ViewDataBinding.<GraftCtlLayerBinding>inflateInternal(inflater, R.layout.graft_ctl_layer, root, attachToParent, component);
  }

  public static GraftCtlLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base finds the binding for this class's layout id.
    return (GraftCtlLayerBinding)bind(component, view, R.layout.graft_ctl_layer);
  }
}
