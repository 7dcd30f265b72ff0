/*
 * Holds the RecyclerView of the graft_ctl_crop layout and the CropController bound to it, with
 * static inflate and bind entry points that all resolve through R.layout.graft_ctl_crop. The
 * subclass chosen for that layout implements setCropController.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.crop.CropController;

/**
 * can be bound for the layout resource <code>@layout/graft_ctl_crop</code>.
 *
 * Layout Parameters:
 * <ul>
 *     <li><strong>cropList</strong> — {@link RecyclerView}</li>
 * </ul>
 * @see GraftCtlCropBinding.inflate
 * @see GraftCtlCropBinding.bind
 */
@SuppressWarnings("all")
public abstract class GraftCtlCropBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RecyclerView cropList;
  /**
   * Null until setCropController runs; getCropController returns it unchanged.
   */
  @Bindable
  public CropController mCropController;

  /**
   * The subclass passes the RecyclerView from its view lookup and the count of observable fields
   * it watches.
   */
  public GraftCtlCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cropList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropList = cropList;
  }

  public abstract void setCropController(@Nullable CropController CropController);

  @Nullable
  public CropController getCropController() {
    return mCropController;
  }

  /**
   * Uses the default DataBindingComponent; the four-argument overload does the inflation.
   */
  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving attachment of the returned root to the
   * caller.
   */
  @Deprecated
  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlCropBinding>inflateInternal(inflater, R.layout.graft_ctl_crop, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlCropBinding>inflateInternal(inflater, R.layout.graft_ctl_crop, root, attachToRoot, component);
  }

  public static GraftCtlCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding by the layout id R.layout.graft_ctl_crop and casts the result to this
   * type.
   */
  @Deprecated
  public static GraftCtlCropBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlCropBinding)bind(component, view, R.layout.graft_ctl_crop);
  }
}
