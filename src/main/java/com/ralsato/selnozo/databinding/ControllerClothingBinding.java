/*
 * Gives callers typed fields for the controller_clothing views. The concrete subclass finds the
 * views and passes them to the protected constructor, which only stores them. Both static
 * factories go through ViewDataBinding with the default binding component and this layout's id, so
 * what they return is the binding registered for that layout.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsato.common_ui.selection.SelTextView;

import com.ralsato.selnozo.R;

/**
 * Holds the three gender selectors and the clothing list of R.layout.controller_clothing.
 */
public abstract class ControllerClothingBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView womanSelector;

  @NonNull
  public final SelTextView manSelector;

  @NonNull
  public final SelTextView childSelector;

  @NonNull
  public final RecyclerView clothingList;

  protected ControllerClothingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView womanSelector,
      SelTextView manSelector,
      SelTextView childSelector,
      RecyclerView clothingList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.womanSelector = womanSelector;
    this.manSelector = manSelector;
    this.childSelector = childSelector;
    this.clothingList = clothingList;
  }

  @NonNull
  public static ControllerClothingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the inflated tree is not added to root, though a non-null root still
    // supplies its layout parameters.
    return ViewDataBinding.<ControllerClothingBinding>inflateInternal(inflater, R.layout.controller_clothing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ControllerClothingBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from controller_clothing, since the lookup goes
    // by that layout id.
    return (ControllerClothingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.controller_clothing);
  }
}
