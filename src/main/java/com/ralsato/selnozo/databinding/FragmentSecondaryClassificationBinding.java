/*
 * Stores the two views its subclass finds in fragment_secondary_classification as final fields;
 * the constructor does nothing else, and no static inflate or bind is offered here.
 */
package com.ralsato.selnozo.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for the fragment_secondary_classification layout: the spec list and the back arrow. */
public abstract class FragmentSecondaryClassificationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idPhotoType;

  @NonNull
  public final ImageView ivBack;

  protected FragmentSecondaryClassificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idPhotoType, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idPhotoType = idPhotoType;
    this.ivBack = ivBack;
  }
}
