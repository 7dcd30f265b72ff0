/*
 * Declares the typed view holder for the login_fra layout. It has fields for a CheckBox
 * cbReadPrivacy, the EditTexts etName and etPsd, the ImageView ivShow, six LinearLayouts (llHw,
 * llOppo, llOtherLogin, llQq, llWx, llXm) and five TextViews. The constructor assigns every field
 * once. Callers build an instance through the inflate overloads, which pass R.layout.login_fra to
 * ViewDataBinding.inflateInternal, or through bind for a view that is already inflated. The
 * shorter overloads fill in DataBindingUtil's default component.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class LoginFraBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbReadPrivacy;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout llHw;

  @NonNull
  public final LinearLayout llOppo;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final LinearLayout llXm;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginInfo;

  @NonNull
  public final TextView tvSms;

  /**
   * Six LinearLayout and five TextView parameters share types, so the compiler checks argument
   * order only by count and type. LoginFraBindingImpl passes its slots in exactly this order, for
   * example etName from slot 3 and etPsd from slot 4.
   */
  public LoginFraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbReadPrivacy, EditText etName, EditText etPsd, ImageView ivShow, LinearLayout llHw,
      LinearLayout llOppo, LinearLayout llOtherLogin, LinearLayout llQq, LinearLayout llWx,
      LinearLayout llXm, TextView tvCountryCode, TextView tvForgot, TextView tvLogin,
      TextView tvLoginInfo, TextView tvSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbReadPrivacy = cbReadPrivacy;
    this.etName = etName;
    this.etPsd = etPsd;
    this.ivShow = ivShow;
    this.llHw = llHw;
    this.llOppo = llOppo;
    this.llOtherLogin = llOtherLogin;
    this.llQq = llQq;
    this.llWx = llWx;
    this.llXm = llXm;
    this.tvCountryCode = tvCountryCode;
    this.tvForgot = tvForgot;
    this.tvLogin = tvLogin;
    this.tvLoginInfo = tvLoginInfo;
    this.tvSms = tvSms;
  }

  @NonNull
  public static LoginFraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view, for example for a fragment's onCreateView to
    // return.
    return ViewDataBinding.<LoginFraBinding>inflateInternal(inflater, R.layout.login_fra, null, false, component);
  }

  @NonNull
  public static LoginFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload, which passes the layout id, root and attachToRoot to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the library adds the login view to root itself.
    return ViewDataBinding.<LoginFraBinding>inflateInternal(inflater, R.layout.login_fra, root, attachToRoot, component);
  }

  public static LoginFraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginFraBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library confirm the view belongs to login_fra before the cast to this
    // type.
    return (LoginFraBinding)bind(component, view, R.layout.login_fra);
  }
}
