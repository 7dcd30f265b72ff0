/*
 * Abstract data-binding holder for item_cutout_ctl: an image, an auto-fit title, a viewNew view
 * and one bindable variable, mCtlBean. Callers set the bean through setCtlBean, which the concrete
 * subclass implements to store it and schedule a rebind. getCtlBean returns the last stored value,
 * which may be null. Static bind and inflate calls forward to ViewDataBinding with this layout's
 * id, using the default component when none is given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.adapter.CutoutCtlBean;

public abstract class ItemCutoutCtlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoFitTextView title;

  @NonNull
  public final View viewNew;

  /**
   * Written by the subclass's setCtlBean; reading it directly does not trigger any binding.
   */
  @Bindable
  public CutoutCtlBean mCtlBean;

  /**
   * The img parameter becomes the image field; _localFieldCount reserves observable slots for the
   * subclass to register.
   */
  public ItemCutoutCtlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img, AutoFitTextView title, View viewNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = img;
    this.title = title;
    this.viewNew = viewNew;
  }

  public abstract void setCtlBean(@Nullable CutoutCtlBean ctlBean);

  @Nullable
  public CutoutCtlBean getCtlBean() {
    return mCtlBean;
  }

  public static ItemCutoutCtlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCutoutCtlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCutoutCtlBinding)bind(component, view, R.layout.item_cutout_ctl);
  }

  @NonNull
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on R.layout.item_cutout_ctl being the layout inflated here.
    return (ItemCutoutCtlBinding)inflateInternal(inflater, R.layout.item_cutout_ctl, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemCutoutCtlBinding)inflateInternal(inflater, R.layout.item_cutout_ctl, null, false, component);
  }
}
