/*
 * Holds direct references to the ten views of the dialog_vip layout and provides static factories
 * that inflate or bind that layout. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.dialog_vip. The shorter overloads fill in DataBindingUtil's default component, a
 * null parent or no attachment. DialogVipBindingImpl passes the views to the constructor in a
 * fixed order.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class DialogVipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final RecyclerView textList;

  @NonNull
  public final TextView content1;

  @NonNull
  public final AutoFitTextView content2;

  @NonNull
  public final TextView dialogToLogin;

  @NonNull
  public final TextView title;

  @NonNull
  public final View background;

  @NonNull
  public final View bottom;

  /**
   * The parameters carry the layout's ID-style names and are stored under the field names. Callers
   * must keep this exact order, because several parameters share a type and a swap would still
   * compile.
   */
  public DialogVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout LayoutConstraint, ImageView ivClose, ImageView ivTopImg,
      RecyclerView rvTextList, TextView tvContent1, AutoFitTextView tvContent2, TextView tvDialogToLogin,
      TextView tvTitle, View vBg, View vBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = LayoutConstraint;
    this.closeImage = ivClose;
    this.topImage = ivTopImg;
    this.textList = rvTextList;
    this.content1 = tvContent1;
    this.content2 = tvContent2;
    this.dialogToLogin = tvDialogToLogin;
    this.title = tvTitle;
    this.background = vBg;
    this.bottom = vBottom;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed here as DialogVipBinding.
    return ViewDataBinding.<DialogVipBinding>inflateInternal(inflater, R.layout.dialog_vip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false create the views detached, so the caller must add the root to a
    // parent itself.
    return ViewDataBinding.<DialogVipBinding>inflateInternal(inflater, R.layout.dialog_vip, null, false, component);
  }

  public static DialogVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_vip. The layout ID is passed so the base
    // class can choose the binding class for that layout.
    return (DialogVipBinding)bind(component, view, R.layout.dialog_vip);
  }
}
