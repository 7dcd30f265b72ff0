/*
 * Holds typed references to the name field, the country-code text, the confirm text and the
 * included toolbar's binding. A subclass finds these views and passes them to the constructor,
 * which stores each one in a final field.
 */
package com.ralsato.account.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for forget_psd_layout: the views that ForgetPsdActivity reads.
 */
public abstract class ForgetPsdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  /**
   * This is a child binding, not a view: the toolbar's own views are reached through it, and the
   * subclass runs its pending bindings in its own pass.
   */
  @NonNull
  public final ToolbarLayoutBinding includeToolbar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCountryCode;

  public ForgetPsdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, ToolbarLayoutBinding includeToolbar, TextView tvConfirm, TextView tvCountryCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.includeToolbar = includeToolbar;
    this.tvConfirm = tvConfirm;
    this.tvCountryCode = tvCountryCode;
  }
}
