/*
 * Declares the typed view references for the customize function-button screen and the static
 * factories that inflate or bind its layout. Each factory without a component argument forwards to
 * its deprecated twin with DataBindingUtil's default component, and that twin hands the layout id
 * to ViewDataBinding to build the concrete binding. The fields are set once in the constructor and
 * never change.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.knockout.R;

public abstract class FragmentCustomizeFunBtnBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final RecyclerView rvFunBtn;
    @NonNull
    public final TextView tvTitle;

  /**
   * Parameter names follow the layout ids, not the fields: customizeIvBack becomes ivBack,
   * rvCustomizeFunBtn becomes rvFunBtn, and textView becomes tvTitle.
   */
  public FragmentCustomizeFunBtnBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView customizeIvBack,
      TextView customizeTvCancel, TextView customizeTvSave, RecyclerView rvCustomizeFunBtn,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = customizeIvBack;
    this.tvCancel = customizeTvCancel;
    this.tvSave = customizeTvSave;
    this.rvFunBtn = rvCustomizeFunBtn;
    this.tvTitle = textView;
  }

  public static FragmentCustomizeFunBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  @Deprecated
  public static FragmentCustomizeFunBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_customize_fun_btn hierarchy.
    return (FragmentCustomizeFunBtnBinding) ViewDataBinding.bind(component, view, R.layout.fragment_customize_fun_btn);
}
  @Deprecated
  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomizeFunBtnBinding>inflateInternal(inflater, R.layout.fragment_customize_fun_btn, root, attachToRoot, component);
}
  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
  @Deprecated
  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so no layout params from a container are applied to
    // the root.
    return ViewDataBinding.<FragmentCustomizeFunBtnBinding>inflateInternal(inflater, R.layout.fragment_customize_fun_btn, null, false, component);
}
}
