/*
 * Declares the typed view holder for the collage_function_edit layout: the wrapper layout, the
 * included bottom bar's own binding, a relative layout and three SelTextView controls for add,
 * delete and replace. Each of these fields is fixed once in the constructor. Every static bind and
 * inflate overload ends in ViewDataBinding's bind or inflateInternal with that layout id and casts
 * the result. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CollageFunctionEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCollageEditLayoutWrapper;

  /**
   * Holds a whole binding rather than a view, so the bottom bar's views are reached through it,
   * for example collageBottom.confirmImage.
   */
  @NonNull
  public final CollageFunctionBottomBinding collageBottom;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final SelTextView stvCollageAdd;

  @NonNull
  public final SelTextView stvCollageDelete;

  @NonNull
  public final SelTextView stvCollageReplace;

  public CollageFunctionEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCollageEditLayoutWrapper,
      CollageFunctionBottomBinding collageBottom, RelativeLayout relativeLayout2,
      SelTextView stvCollageAdd, SelTextView stvCollageDelete, SelTextView stvCollageReplace) {
    // _localFieldCount tells the base class how many observable fields this binding can register
    // listeners on.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCollageEditLayoutWrapper = clCollageEditLayoutWrapper;
    this.collageBottom = collageBottom;
    this.relativeLayout2 = relativeLayout2;
    this.stvCollageAdd = stvCollageAdd;
    this.stvCollageDelete = stvCollageDelete;
    this.stvCollageReplace = stvCollageReplace;
  }

  public static CollageFunctionEditBinding bind(@NonNull View view) {
    // Delegates to the deprecated two-argument overload, so both bind paths share one
    // implementation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the binding created for the view is the one for
    // collage_function_edit, then casts it to this type.
    return (CollageFunctionEditBinding)bind(component, view, R.layout.collage_function_edit);
  }

  @Deprecated
  @NonNull
  public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CollageFunctionEditBinding)inflateInternal(inflater, R.layout.collage_function_edit, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied
    // and the caller must add the root view itself.
    return (CollageFunctionEditBinding)inflateInternal(inflater, R.layout.collage_function_edit, null, false, component);
  }
}
