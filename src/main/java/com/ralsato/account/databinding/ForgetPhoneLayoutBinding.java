/*
 * Holds the views of forget_phone_layout, which are three EditTexts, four TextViews and the nested
 * binding of the included toolbar. It also provides the static inflate and bind entry points for
 * R.layout.forget_phone_layout. The short overloads supply DataBindingUtil's default component and
 * delegate to the deprecated overloads, which call ViewDataBinding. A concrete subclass for the
 * layout creates the instance and passes in the mapped views.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ForgetPhoneLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText psdEdit;

  /**
   * Holds a nested binding rather than a view, and the included toolbar's views are reached
   * through it.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextView infoText;

  /**
   * Parameter names differ from the fields they fill: includeToobarLayout becomes toolbarLayout
   * and tvInfo becomes infoText. Arguments are positional, so the caller's order must match this
   * list, or views land in the wrong fields.
   */
  public ForgetPhoneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etName, EditText etPsd, ToolbarLayoutBinding includeToobarLayout,
      TextView tvCode, TextView tvConfirm, TextView tvCountryCode, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEdit = etCode;
    this.nameEdit = etName;
    this.psdEdit = etPsd;
    this.toolbarLayout = includeToobarLayout;
    this.codeText = tvCode;
    this.confirmText = tvConfirm;
    this.countryCodeText = tvCountryCode;
    this.infoText = tvInfo;
  }

  public static ForgetPhoneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForgetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForgetPhoneLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of a forget_phone_layout inflation.
    return (ForgetPhoneLayoutBinding)bind(bindingComponent, view, R.layout.forget_phone_layout);
  }

  @Deprecated
  @NonNull
  public static ForgetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ForgetPhoneLayoutBinding>inflateInternal(inflater, R.layout.forget_phone_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ForgetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForgetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns the tree unattached, with no parent layout params until it is added to a parent.
    return ViewDataBinding.<ForgetPhoneLayoutBinding>inflateInternal(inflater, R.layout.forget_phone_layout, null, false, bindingComponent);
  }
}
