/*
 * Exposes the views of the graft_input_new_font_item layout as final, typed fields and provides
 * the static entry points that inflate or bind that layout. Each inflate and bind overload that
 * takes no component fills in DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * twin, which makes the ViewDataBinding call with this layout's id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class GraftInputNewFontItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout vipContainer;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final TextView payVipText;

  @NonNull
  public final TextView vipHintText;

  /**
   * Subclasses must pass views in this parameter order. The two TextViews share a type, so
   * swapping tvPayVip and tvVipHint would still compile and would leave each field holding the
   * other view.
   */
  public GraftInputNewFontItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clVip, RoundedImageView roundedImageView,
      RecyclerView rvFont, TextView tvPayVip, TextView tvVipHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipContainer = clVip;
    this.roundedImage = roundedImageView;
    this.fontList = rvFont;
    this.payVipText = tvPayVip;
    this.vipHintText = tvVipHint;
  }

  @NonNull
  public static GraftInputNewFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputNewFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftInputNewFontItemBinding>inflateInternal(inflater, R.layout.graft_input_new_font_item, root, attachToRoot, component);
  }

  @NonNull
  public static GraftInputNewFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputNewFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the inflated root gets no layout parameters from a
    // container.
    return ViewDataBinding.<GraftInputNewFontItemBinding>inflateInternal(inflater, R.layout.graft_input_new_font_item, null, false, component);
  }

  public static GraftInputNewFontItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftInputNewFontItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view is expected to root; the returned
    // binding is cast to this type.
    return (GraftInputNewFontItemBinding)bind(component, view, R.layout.graft_input_new_font_item);
  }
}
