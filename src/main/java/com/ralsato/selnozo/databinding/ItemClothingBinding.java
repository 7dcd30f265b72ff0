/*
 * Exposes the four views of an item_clothing row as final fields, set once by the constructor from
 * views a concrete subclass has already found. inflate builds a row from R.layout.item_clothing
 * and bind wraps an existing one, both through the data binding library's default component.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

import com.ralsato.selnozo.R;

/**
 * Holds the views of one row of R.layout.item_clothing: the framed clothing image, its VIP mark and its download progress.
 */
public abstract class ItemClothingBinding extends ViewDataBinding {
  @NonNull
  public final ColorConstraintLayout colorLayout;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is how many observed fields the subclass tracks.
   */
  protected ItemClothingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorConstraintLayout colorLayout,
      ImageView itemImg,
      ImageView ivVip,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorLayout = colorLayout;
    this.itemImg = itemImg;
    this.ivVip = ivVip;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ItemClothingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the row takes its layout parameters from root
    // without being added to it, as a RecyclerView item needs.
    return ViewDataBinding.<ItemClothingBinding>inflateInternal(inflater, R.layout.item_clothing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemClothingBinding bind(@NonNull View view) {
    return (ItemClothingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_clothing);
  }
}
