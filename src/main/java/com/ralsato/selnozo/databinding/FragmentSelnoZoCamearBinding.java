package com.ralsato.selnozo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_new_id_photo_camear: the ID photo camera page; no code reads a view of it. */
public abstract class FragmentSelnoZoCamearBinding extends ViewDataBinding {
  protected FragmentSelnoZoCamearBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
