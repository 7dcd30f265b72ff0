/*
 * Declares handles for the image, auto-fit title and plain new-marker views of the item_batch_ctl
 * layout, plus static inflate and bind factories. The layout binds no variables, so callers set
 * the view contents directly through these fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and all of them end in ViewDataBinding calls keyed by
 * this layout id.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.cutout.R;

@SuppressWarnings("unchecked")
public abstract class ItemBatchCtlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AutoFitTextView titleView;

  /**
   * This is a plain View, so callers can change its visibility or background but not its text or
   * image.
   */
  @NonNull
  public final View newView;

  /**
   * The subclass supplies the views from its bindings array in the order img, title, viewNew, and
   * passes 0 for _localFieldCount.
   */
  public ItemBatchCtlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img, AutoFitTextView title, View viewNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = img;
    this.titleView = title;
    this.newView = viewNew;
  }

  @NonNull
  public static ItemBatchCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBatchCtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatchCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false, so the caller attaches the row root
    // itself.
    return ViewDataBinding.<ItemBatchCtlBinding>inflateInternal(inflater, R.layout.item_batch_ctl, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemBatchCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBatchCtlBinding>inflateInternal(inflater, R.layout.item_batch_ctl, root, attachToRoot, component);
  }

  public static ItemBatchCtlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBatchCtlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the lookup for item_batch_ctl, so view should be that layout's root.
    return (ItemBatchCtlBinding)bind(component, view, R.layout.item_batch_ctl);
  }
}
