/*
 * Gives typed fields for the three views of an item_background_color tree; the subclass finds them
 * and the protected constructor only stores them. inflate and bind both resolve the binding
 * through ViewDataBinding by this layout's id with the default binding component.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

import com.ralsato.selnozo.R;

/**
 * Holds the views of one row of R.layout.item_background_color: the colour swatch, the custom-colour mark and the VIP mark.
 */
public abstract class ItemBackgroundColorBinding extends ViewDataBinding {
  @NonNull
  public final ColorConstraintLayout colorLayout;

  @NonNull
  public final ImageView customize;

  @NonNull
  public final ImageView ivVip;

  protected ItemBackgroundColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorConstraintLayout colorLayout,
      ImageView customize,
      ImageView ivVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorLayout = colorLayout;
    this.customize = customize;
    this.ivVip = ivVip;
  }

  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the row is not added to root, though a non-null root still provides
    // its layout parameters.
    return ViewDataBinding.<ItemBackgroundColorBinding>inflateInternal(inflater, R.layout.item_background_color, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBackgroundColorBinding bind(@NonNull View view) {
    // Expects the root of an item_background_color tree, because the binding is looked up by that
    // layout id.
    return (ItemBackgroundColorBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_background_color);
  }
}
