/*
 * Declares typed fields for the image and auto-fitting text of the
 * item_i_want_more_hight_equalratio layout. Unlike the item_i_want_more binding, the card root is
 * not a field here; only the subclass keeps it. Each inflate and bind overload resolves to
 * inflateInternal or bind with this layout id, supplying the default component when none is given.
 * No variables are declared, so callers only get views.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemIWantMoreHightEqualratioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoFitTextView name;

  /**
   * Takes only the two child views; the root arrives as _root and is not stored as a typed field
   * in this class.
   */
  public ItemIWantMoreHightEqualratioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, AutoFitTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static ItemIWantMoreHightEqualratioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemIWantMoreHightEqualratioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIWantMoreHightEqualratioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. The two-argument overload below
    // always passes null and false, so its view stays unattached.
    return ViewDataBinding.<ItemIWantMoreHightEqualratioBinding>inflateInternal(inflater, R.layout.item_i_want_more_hight_equalratio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemIWantMoreHightEqualratioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIWantMoreHightEqualratioBinding>inflateInternal(inflater, R.layout.item_i_want_more_hight_equalratio, null, false, component);
  }

  public static ItemIWantMoreHightEqualratioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIWantMoreHightEqualratioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from item_i_want_more_hight_equalratio.
    // Only then does the library return this binding type.
    return (ItemIWantMoreHightEqualratioBinding)bind(component, view, R.layout.item_i_want_more_hight_equalratio);
  }
}
