/*
 * Wraps the footer item of the add-image list, with an add ImageView and an add TextView as final
 * typed fields. It also provides the factories for R.layout.item_long_picture_add_image_footer.
 * The inflate overloads lead to the four-argument one, which calls
 * ViewDataBinding.inflateInternal. The bind overloads lead to the two-argument one, which casts
 * the result of the base bind for a view already inflated from that layout.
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
 * Typed view holder for R.layout.item_long_picture_add_image_footer.
 */
public abstract class ItemLordeVoAddImageFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvAdd;

  /**
   * Fields are assigned only here; the subclass supplies the image from slot 1 and the text from
   * slot 2 of its mapped array.
   */
  protected ItemLordeVoAddImageFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAdd, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static ItemLordeVoAddImageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLordeVoAddImageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLordeVoAddImageFooterBinding>inflateInternal(inflater, R.layout.item_long_picture_add_image_footer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the footer gets no layout params from a list and comes back
   * unattached.
   */
  @NonNull
  public static ItemLordeVoAddImageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLordeVoAddImageFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLordeVoAddImageFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLordeVoAddImageFooterBinding)bind(component, view, R.layout.item_long_picture_add_image_footer);
  }
}
