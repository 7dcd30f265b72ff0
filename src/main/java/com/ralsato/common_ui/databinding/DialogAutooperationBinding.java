/*
 * Declares the view fields for the dialog_autooperation layout and the static entry points that
 * inflate or bind it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.dialog_autooperation. When no DataBindingComponent is given, the default
 * component is used. The result is cast to this type, so the layout must resolve to a
 * DialogAutooperationBinding subclass.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class DialogAutooperationBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView btnPay;

  @NonNull
  public final SelTextView btnCancel;

  @NonNull
  public final SelTextView btnConfirm;

  @NonNull
  public final SelTextView content;

  @NonNull
  public final SelTextView title;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final SelTextView radioButton1;

  @NonNull
  public final SelTextView radioButton2;

  @NonNull
  public final SelTextView radioButton3;

  /**
   * Parameter names differ from field names: dialogBtnPay becomes btnPay, ivTopImg becomes
   * topImage, and stvRb1 to stvRb3 become radioButton1 to radioButton3.
   */
  public DialogAutooperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView dialogBtnPay, SelTextView dialogCancel, SelTextView dialogConfirm,
      SelTextView dialogContent, SelTextView dialogTitle, ImageView ivTopImg, SelTextView stvRb1,
      SelTextView stvRb2, SelTextView stvRb3) {
    // The implementation passes 0 for _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = dialogBtnPay;
    this.btnCancel = dialogCancel;
    this.btnConfirm = dialogConfirm;
    this.content = dialogContent;
    this.title = dialogTitle;
    this.topImage = ivTopImg;
    this.radioButton1 = stvRb1;
    this.radioButton2 = stvRb2;
    this.radioButton3 = stvRb3;
  }

  @NonNull
  public static DialogAutooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the Object-component overload, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAutooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAutooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<DialogAutooperationBinding>inflateInternal(inflater, R.layout.dialog_autooperation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAutooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAutooperationBinding>inflateInternal(inflater, R.layout.dialog_autooperation, null, false, component);
  }

  public static DialogAutooperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAutooperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a dialog_autooperation layout, since the cast expects a
    // DialogAutooperationBinding back.
    return (DialogAutooperationBinding)bind(component, view, R.layout.dialog_autooperation);
  }
}
