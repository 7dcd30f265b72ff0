/*
 * Exposes the swatch's single ColorConstraintLayout, set once by the constructor from a view a
 * concrete subclass has found, with _localFieldCount passed on to ViewDataBinding.
 */
package com.ralsato.selnozo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

/** Binding for R.layout.item_id_photo_bg_color: one background colour swatch of the save page. */
public abstract class ItemIdPhotoBgColorBinding extends ViewDataBinding {
  @NonNull
  public final ColorConstraintLayout colorView;

  protected ItemIdPhotoBgColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorConstraintLayout colorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
  }
}
