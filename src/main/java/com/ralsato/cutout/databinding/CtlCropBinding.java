/*
 * Gives typed access to the crop list of the crop control layout and declares a bindable
 * controller variable of type CropController. setController is abstract, so the concrete subclass
 * decides how a new controller is stored and rebound. getController returns whatever is in the
 * field at the time of the call. Static factories inflate R.layout.ctl_crop or bind to a view
 * already inflated from it, and the plain overloads use DataBindingUtil's default component.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.CropController;

public abstract class CtlCropBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cropList;

  @Bindable
  public CropController controller;

  public CtlCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCrop) {
    // Only the list is passed in; the controller is not set at construction and arrives later
    // through setController.
    super(_bindingComponent, _root, _localFieldCount);
    this.cropList = rvCrop;
  }

  public abstract void setController(@Nullable CropController controller);

  @Nullable
  public CropController getController() {
    // Returns null until something assigns the field.
    return controller;
  }

  @NonNull
  public static CtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CtlCropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_crop, root, attachToRoot, component);
  }

  @NonNull
  public static CtlCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root itself.
    return (CtlCropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_crop, null, false, component);
  }

  public static CtlCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from ctl_crop; the cast holds because that layout
    // maps to this binding type.
    return (CtlCropBinding)bind(component, view, R.layout.ctl_crop);
  }
}
