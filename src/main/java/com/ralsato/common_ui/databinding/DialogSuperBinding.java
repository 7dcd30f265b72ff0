/*
 * Holds the views of dialog_super and its dialog variable. The concrete class passes each view to
 * the constructor, which stores each one once and the close button twice. The ctl variable is
 * written through the abstract setCtl and read back by getCtl from dialogData; that field is also
 * public, so a direct write skips whatever setCtl does. Inflating or binding always uses
 * DataBindingUtil's default component and R.layout.dialog_super.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

import app.dialog.BaseDialog2;

/**
 * Data-binding handle for dialog_super: the views of the layout and its one variable, ctl (held in
 * dialogData).
 */
public abstract class DialogSuperBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final View horizontalDividing;

  @NonNull
  public final ImageView ivClose;

  /** The close button again, under the name that DialogSuperBindingImpl gives it. */
  @NonNull
  protected final ImageView mboundView1;

  @NonNull
  public final RecyclerView rvTextList;

  @NonNull
  public final AutoFitTextView tvBottomPrompt;

  @NonNull
  public final AutoFitTextView tvCancel;

  @NonNull
  public final AutoFitTextView tvConfirm;

  @NonNull
  public final AutoFitTextView tvContent1;

  @NonNull
  public final AutoFitTextView tvContent2;

  @NonNull
  public final TextView tvDialogToLogin;

  @NonNull
  public final AutoFitTextView tvSimple;

  @NonNull
  public final AutoFitTextView tvTitle;

  @NonNull
  public final View verticalDividing;

  @Bindable
  @Nullable
  public BaseDialog2 dialogData;

  /**
   * Thirteen views arrive in this fixed order. A subclass that passes two views of the same type
   * in swapped positions, such as tvCancel and tvConfirm, gets no error but wires each field to
   * the other view.
   */
  public DialogSuperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutConstraint, View horizontalDividing, ImageView ivClose,
      RecyclerView rvTextList, AutoFitTextView tvBottomPrompt, AutoFitTextView tvCancel,
      AutoFitTextView tvConfirm, AutoFitTextView tvContent1, AutoFitTextView tvContent2,
      TextView tvDialogToLogin, AutoFitTextView tvSimple, AutoFitTextView tvTitle,
      View verticalDividing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConstraint = layoutConstraint;
    this.horizontalDividing = horizontalDividing;
    this.ivClose = ivClose;
    // mboundView1 and ivClose are the same object, so a listener or visibility set through either
    // one acts on the single close button.
    this.mboundView1 = ivClose;
    this.rvTextList = rvTextList;
    this.tvBottomPrompt = tvBottomPrompt;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvDialogToLogin = tvDialogToLogin;
    this.tvSimple = tvSimple;
    this.tvTitle = tvTitle;
    this.verticalDividing = verticalDividing;
  }

  public abstract void setCtl(@Nullable BaseDialog2 ctl);

  /**
   * Returns the last value stored in dialogData, which is null until something sets it.
   */
  @Nullable
  public BaseDialog2 getCtl() {
    return dialogData;
  }

  @NonNull
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogSuperBinding>inflateInternal(inflater, R.layout.dialog_super, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, with its layout parameters not
    // resolved against a container.
    return ViewDataBinding.<DialogSuperBinding>inflateInternal(inflater, R.layout.dialog_super, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSuperBinding bind(@NonNull View view) {
    // The base bind picks the class registered for the layout id, and the cast returns it as this
    // type.
    return (DialogSuperBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_super);
  }
}
