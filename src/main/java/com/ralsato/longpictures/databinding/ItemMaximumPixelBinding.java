/*
 * Gives typed access to the three views of the item_maximum_pixel layout and the static entry
 * points that produce a binding for it. Every inflate overload ends in the four-argument form,
 * which inflates the layout through ViewDataBinding.inflateInternal. The bind overloads wrap a
 * view that is already inflated. Either path yields a subclass instance, whose constructor passes
 * the views it found to the constructor below.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

/**
 * Typed view holder for R.layout.item_maximum_pixel.
 */
public abstract class ItemMaximumPixelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPixel;

  @NonNull
  public final ImageView vipFlag;

  @NonNull
  public final View underscore;

  /**
   * The views arrive already looked up by the subclass; _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected ItemMaximumPixelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPixel, ImageView vipFlag, View underscore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPixel = tvPixel;
    this.vipFlag = vipFlag;
    this.underscore = underscore;
  }

  @NonNull
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the new view takes the parent's layout params
    // but is not added to it.
    return ViewDataBinding.<ItemMaximumPixelBinding>inflateInternal(inflater, R.layout.item_maximum_pixel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root means no parent layout params are applied and the view is attached nowhere.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMaximumPixelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaximumPixelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build; the cast holds when the view came
    // from item_maximum_pixel.
    return (ItemMaximumPixelBinding)bind(component, view, R.layout.item_maximum_pixel);
  }
}
