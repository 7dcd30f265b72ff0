package com.ralsato.account.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_choose_image: the mapper names it; no code reads a view of it.
 */
public abstract class FragmentChooseImageBinding extends ViewDataBinding {
  public FragmentChooseImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
