/*
 * Holds typed references to the download icon, selection icon and image card of the item_ai_result
 * layout, and provides static factories. inflate creates the layout through
 * ViewDataBinding.inflateInternal, under a parent or detached. bind wraps a view that already
 * holds the layout. Calls without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.funindividuation.R;

public abstract class ItemAiResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final CardImageView rivItemImg;

  /**
   * The three views arrive already found. The final fields keep them fixed for the binding's
   * lifetime.
   */
  public ItemAiResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDownload, ImageView ivSelected, CardImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownload = ivDownload;
    this.ivSelected = ivSelected;
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static ItemAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the view.
    return ViewDataBinding.<ItemAiResultBinding>inflateInternal(inflater, R.layout.item_ai_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAiResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is produced detached and without parent layout parameters.
    return ViewDataBinding.<ItemAiResultBinding>inflateInternal(inflater, R.layout.item_ai_result, null, false, component);
  }

  public static ItemAiResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAiResultBinding bind(@NonNull View view, @Nullable Object component) {
    // ClassCastException if the binding found for the view is not an ItemAiResultBinding.
    return (ItemAiResultBinding)bind(component, view, R.layout.item_ai_result);
  }
}
