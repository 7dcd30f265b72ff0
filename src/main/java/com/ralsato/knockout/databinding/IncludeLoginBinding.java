/*
 * Declares typed handles for the six views of the include_login layout: one check box, two
 * LinearLayouts and three text views. It offers the same bind and inflate entry points as the
 * other data-binding classes here. Each entry point reaches ViewDataBinding with
 * R.layout.include_login and casts the result to this type.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public abstract class IncludeLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbReadAndAgree;

  @NonNull
  public final LinearLayout sbHuaweiLogin;

  @NonNull
  public final LinearLayout sbXiaomiLogin;

  @NonNull
  public final TextView settingPrivacy;

  @NonNull
  public final TextView settingUserAgreementPrivacy;

  @NonNull
  public final TextView tvSkip;

  public IncludeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbReadAndAgree, LinearLayout sbHuaweiLogin, LinearLayout sbXiaomiLogin,
      TextView settingPrivacy, TextView settingUserAgreementPrivacy, TextView tvSkip) {
    // The base class is initialised before the six view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbReadAndAgree = cbReadAndAgree;
    this.sbHuaweiLogin = sbHuaweiLogin;
    this.sbXiaomiLogin = sbXiaomiLogin;
    this.settingPrivacy = settingPrivacy;
    this.settingUserAgreementPrivacy = settingUserAgreementPrivacy;
    this.tvSkip = tvSkip;
  }

  public static IncludeLoginBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component so callers do not need one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLoginBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Succeeds only when the binding created for R.layout.include_login is a subclass of this
    // type, such as IncludeLoginBindingImpl.
    return (IncludeLoginBinding) bind(bindingComponent, view, R.layout.include_login);
  }

  @NonNull
  public static IncludeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. root determines layout params, and attachToRoot
    // decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and creates its binding in one call.
    return (IncludeLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_login, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static IncludeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // null parent and false attach: the inflated root is returned detached for the caller to
    // place.
    return (IncludeLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_login, null, false, bindingComponent);
  }
}
