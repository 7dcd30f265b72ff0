/*
 * Abstract binding for the rotate layout, holding four ImageViews as final public fields. Its
 * static factories either inflate that layout or bind a view already inflated from it, and each
 * returns the concrete subclass that the data-binding library creates for the layout.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public abstract class CupDesignRotateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mLeftRotate;

  @NonNull
  public final ImageView mRightRotate;

  @NonNull
  public final ImageView mSymmetryX;

  @NonNull
  public final ImageView mSymmetryY;

  /**
   * The subclass decides which mapped slot feeds each parameter. The fields are final, so the
   * views are fixed for this binding's lifetime.
   */
  public CupDesignRotateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mLeftRotate, ImageView mRightRotate, ImageView mSymmetryX,
      ImageView mSymmetryY) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLeftRotate = mLeftRotate;
    this.mRightRotate = mRightRotate;
    this.mSymmetryX = mSymmetryX;
    this.mSymmetryY = mSymmetryY;
  }

  /**
   * Inflates with no parent and no attachment, using the component currently set as the default on
   * DataBindingUtil.
   */
  @NonNull
  public static CupDesignRotateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignRotateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the rotate layout id, passing the parent and
    // attach flag through unchanged.
    return ViewDataBinding.<CupDesignRotateLayoutBinding>inflateInternal(inflater, R.layout.cup_design_rotate_layout, null, false, component);
  }

  @NonNull
  public static CupDesignRotateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignRotateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CupDesignRotateLayoutBinding>inflateInternal(inflater, R.layout.cup_design_rotate_layout, root, attachToRoot, component);
  }

  /**
   * Expects a view inflated from the rotate layout, because the result of the generic bind is cast
   * to this type.
   */
  public static CupDesignRotateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignRotateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CupDesignRotateLayoutBinding)bind(component, view, R.layout.cup_design_rotate_layout);
  }
}
