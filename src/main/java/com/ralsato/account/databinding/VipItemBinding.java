package com.ralsato.account.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for vip_item: the mapper names it; no code reads a view of it.
 */
public abstract class VipItemBinding extends ViewDataBinding {
  public VipItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
