/*
 * Declares the typed binding for the payment choice dialog layout: a close icon, two option rows
 * each with a checkbox, two SelTextView texts, and a plain view. It also carries one bindable
 * variable, a shared click listener. The setter is abstract, so the concrete class registered for
 * the layout decides how the listener reaches the views. Inflate and bind overloads all resolve
 * through the library using the dialog_choose_pay layout id, with DataBindingUtil's default
 * component when none is given.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class DialogChoosePayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final LinearLayout llAli;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final CheckBox rbAli;

  @NonNull
  public final CheckBox rbWx;

  @NonNull
  public final SelTextView stvPay;

  @NonNull
  public final SelTextView stvTitle;

  @NonNull
  public final View vHd;

  /**
   * Holds the listener that the layout's click expressions read. It is assigned through
   * setClickListener and returned unchanged by getClickListener, and it is null until set.
   */
  @Bindable
  public View.OnClickListener mClickListener;

  /**
   * Views arrive already located; the local field count is the number of observed slots the base
   * class reserves.
   */
  public DialogChoosePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCloseDialog, LinearLayout llAli, LinearLayout llWx, CheckBox rbAli,
      CheckBox rbWx, SelTextView stvPay, SelTextView stvTitle, View vHd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseDialog = btnCloseDialog;
    this.llAli = llAli;
    this.llWx = llWx;
    this.rbAli = rbAli;
    this.rbWx = rbWx;
    this.stvPay = stvPay;
    this.stvTitle = stvTitle;
    this.vHd = vHd;
  }

  /**
   * Implementations store the listener and schedule a rebind, so the views pick it up on the next
   * bindings pass rather than immediately.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DialogChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_choose_pay and returns the binding the library creates for
    // it; attachToRoot follows the usual LayoutInflater meaning.
    return ViewDataBinding.<DialogChoosePayBinding>inflateInternal(inflater, R.layout.dialog_choose_pay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChoosePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must attach the root, such as a
    // dialog content view.
    return ViewDataBinding.<DialogChoosePayBinding>inflateInternal(inflater, R.layout.dialog_choose_pay, null, false, component);
  }

  public static DialogChoosePayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChoosePayBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding registered for this layout id, and the cast narrows the
    // result to this type.
    return (DialogChoosePayBinding)bind(component, view, R.layout.dialog_choose_pay);
  }
}
