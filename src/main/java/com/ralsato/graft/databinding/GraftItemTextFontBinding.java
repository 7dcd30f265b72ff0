/*
 * Declares the typed view references and the bindable viewHolder variable for the text-font item
 * layout, and leaves setViewHolder abstract for the concrete binding. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with graft_item_text_font. When the
 * caller gives no component, DataBindingUtil's default component is used. The view fields are
 * final and are set once in the constructor from views already located by the data-binding
 * runtime.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextFontAdapter;

public abstract class GraftItemTextFontBinding extends ViewDataBinding {
  @NonNull
  public final SpinKitView downPb;

  @NonNull
  public final SelImageView imgCommonly;

  @NonNull
  public final SelImageView imgDownload;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView textShowImg;

  @NonNull
  public final TextView textStyleItem;

  /**
   * Holds the last value given to setViewHolder, and getViewHolder reads it back unchanged. It may
   * be null.
   */
  @Bindable
  public TextFontAdapter.ViewHolder mViewHolder;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The six views are stored under field
   * names that match their parameters.
   */
  public GraftItemTextFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView downPb, SelImageView imgCommonly, SelImageView imgDownload,
      ConstraintLayout rootLayout, ImageView textShowImg, TextView textStyleItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downPb = downPb;
    this.imgCommonly = imgCommonly;
    this.imgDownload = imgDownload;
    this.rootLayout = rootLayout;
    this.textShowImg = textShowImg;
    this.textStyleItem = textStyleItem;
  }

  /**
   * GraftItemTextFontBindingImpl stores the holder, sets its dirty bit and requests a rebind, so
   * the click listeners get rewired.
   */
  public abstract void setViewHolder(@Nullable TextFontAdapter.ViewHolder viewHolder);

  @Nullable
  public TextFontAdapter.ViewHolder getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates graft_item_text_font and returns the binding that the data-binding
    // runtime creates for that layout.
    return ViewDataBinding.<GraftItemTextFontBinding>inflateInternal(inflater, R.layout.graft_item_text_font, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemTextFontBinding>inflateInternal(inflater, R.layout.graft_item_text_font, null, false, component);
  }

  public static GraftItemTextFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemTextFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_item_text_font.
    return (GraftItemTextFontBinding)bind(component, view, R.layout.graft_item_text_font);
  }
}
