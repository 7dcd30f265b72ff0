/*
 * Holds final references to the views of the graft_ctl_clone layout and to the binding of its
 * included clone layout. It exposes inflate and bind entry points that all resolve to
 * R.layout.graft_ctl_clone through the AndroidX data binding runtime. Overloads without a
 * component pass DataBindingUtil's default component on. GraftCtlCloneBindingImpl supplies the
 * field values.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

/**
 * Callers get the concrete subclass from inflate or bind, never by constructing this type
 * directly.
 */
public abstract class GraftCtlCloneBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCloneBinding cloneLayout;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final View scaleTargetView;

  /**
   * sivBtnNext and sivBtnPrevious share a type, so the subclass must keep their argument order
   * straight.
   */
  @NonNull
  public final SelImageView sivBtnNext;

  @NonNull
  public final SelImageView sivBtnPrevious;

  /**
   * _localFieldCount is 1 in GraftCtlCloneBindingImpl, for the single included binding it watches.
   */
  public GraftCtlCloneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCloneBinding cloneLayout, ImageView ivCompare, View scaleTargetView,
      SelImageView sivBtnNext, SelImageView sivBtnPrevious) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloneLayout = cloneLayout;
    this.ivCompare = ivCompare;
    this.scaleTargetView = scaleTargetView;
    this.sivBtnNext = sivBtnNext;
    this.sivBtnPrevious = sivBtnPrevious;
  }

  @NonNull
  public static GraftCtlCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlCloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns a root that has no parent, to be added by the caller.
    return ViewDataBinding.<GraftCtlCloneBinding>inflateInternal(inflater, R.layout.graft_ctl_clone, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlCloneBinding>inflateInternal(inflater, R.layout.graft_ctl_clone, root, attachToRoot, component);
  }

  public static GraftCtlCloneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlCloneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from graft_ctl_clone, because the runtime picks the
    // binding class by that layout id.
    return (GraftCtlCloneBinding)bind(component, view, R.layout.graft_ctl_clone);
  }
}
