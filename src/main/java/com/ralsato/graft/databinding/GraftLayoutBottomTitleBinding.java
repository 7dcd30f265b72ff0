/*
 * Declares typed references to the bottom title bar of the layout, together with a bindable
 * blendController. The views are a title, a controller container, a shape group, cancel and submit
 * buttons, and three bottom text views. setBlendController is left abstract for the concrete
 * binding, and getBlendController returns whatever was last stored. Every inflate and bind
 * overload reaches ViewDataBinding's inflateInternal or bind for graft_layout_bottom_title,
 * falling back to DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

public abstract class GraftLayoutBottomTitleBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView title;

  @NonNull
  public final ConstraintLayout controllerLayout;

  /**
   * This is a ConstraintLayout Group, so changing its visibility applies to every view it
   * references.
   */
  @NonNull
  public final Group shapeGroup;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView submitButton;

  @NonNull
  public final SelTextView bottomFill;

  @NonNull
  public final SelTextView bottomMid;

  @NonNull
  public final SelTextView bottomShape;

  /**
   * Null until a controller is stored through setBlendController. getBlendController returns it as
   * is.
   */
  @Bindable
  public BaseBlendController mBlendController;

  /**
   * Parameter names differ from the field names: atvTitle goes to title and clController to
   * controllerLayout. ivBtnCancel and ivBtnSubmit go to the two buttons, and the tvBottom views go
   * to the matching bottom fields.
   */
  public GraftLayoutBottomTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SelTextView atvTitle, ConstraintLayout clController, Group shapeGroup,
      ImageView ivBtnCancel, ImageView ivBtnSubmit, SelTextView tvBottomFill,
      SelTextView tvBottomMid, SelTextView tvBottomShape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = atvTitle;
    this.controllerLayout = clController;
    this.shapeGroup = shapeGroup;
    this.cancelButton = ivBtnCancel;
    this.submitButton = ivBtnSubmit;
    this.bottomFill = tvBottomFill;
    this.bottomMid = tvBottomMid;
    this.bottomShape = tvBottomShape;
  }

  public abstract void setBlendController(@Nullable BaseBlendController blendController);

  @Nullable
  public BaseBlendController getBlendController() {
    return mBlendController;
  }

  @NonNull
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, forwarding root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftLayoutBottomTitleBinding>inflateInternal(inflater, R.layout.graft_layout_bottom_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<GraftLayoutBottomTitleBinding>inflateInternal(inflater, R.layout.graft_layout_bottom_title, null, false, component);
  }

  public static GraftLayoutBottomTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftLayoutBottomTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_layout_bottom_title.
    return (GraftLayoutBottomTitleBinding)bind(component, view, R.layout.graft_layout_bottom_title);
  }
}
