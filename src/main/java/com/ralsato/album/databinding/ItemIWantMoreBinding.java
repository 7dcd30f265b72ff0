/*
 * Declares typed view fields for the item_i_want_more layout: the card root, an image and an
 * auto-fitting text. Each inflate and bind overload funnels into ViewDataBinding's inflateInternal
 * or bind with that layout id. When the caller passes no component, the default binding component
 * is filled in. The data binding library then builds the concrete subclass that finds the views.
 * No data variables are declared, so the binding only exposes views.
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
import com.ralsato.common_ui.card.CardConstraintLayout;

public abstract class ItemIWantMoreBinding extends ViewDataBinding {
  @NonNull
  public final CardConstraintLayout iWantMore;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoFitTextView name;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The subclass in this
   * package passes 0, since nothing here is observed.
   */
  public ItemIWantMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardConstraintLayout iWantMore, ImageView image, AutoFitTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iWantMore = iWantMore;
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static ItemIWantMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemIWantMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIWantMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This path and the two-argument one differ only in the parent and attach flag. The
    // two-argument one always passes a null parent and false, so the view is left unattached.
    return ViewDataBinding.<ItemIWantMoreBinding>inflateInternal(inflater, R.layout.item_i_want_more, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemIWantMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIWantMoreBinding>inflateInternal(inflater, R.layout.item_i_want_more, null, false, component);
  }

  public static ItemIWantMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIWantMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for item_i_want_more.
    // A view inflated from another layout does not yield this type.
    return (ItemIWantMoreBinding)bind(component, view, R.layout.item_i_want_more);
  }
}
