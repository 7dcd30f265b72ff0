/*
 * Holds typed references to twelve views of the login_xiaomi layout resource and supplies static
 * factories that inflate that layout or bind an already inflated tree. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.login_xiaomi. Every bind overload ends in the
 * base bind helper with the same id. The factories therefore differ only in how they treat the
 * parent and which binding component they pass. The constructor fills the final fields once from
 * views a subclass has already resolved.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.common_ui.RadiusImageView;

public abstract class LoginXiaomiBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView bgasIvPlatformLogo;

  @NonNull
  public final TextView bgasTvFastLogin;

  @NonNull
  public final CheckBox cbUserAgreement;

  @NonNull
  public final CardView cvXiaomiTip;

  @NonNull
  public final RadiusImageView icon;

  @NonNull
  public final LinearLayout llOneKeyLogin;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final LinearLayout wxLayout;

  /**
   * Stores the twelve views in parameter order. Several arguments share a type (five LinearLayout
   * and three TextView), so swapping two of them still compiles but puts the wrong view in a
   * field.
   */
  public LoginXiaomiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName, ImageView bgasIvPlatformLogo, TextView bgasTvFastLogin,
      CheckBox cbUserAgreement, CardView cvXiaomiTip, RadiusImageView icon,
      LinearLayout llOneKeyLogin, LinearLayout llOtherLogin, LinearLayout phoneLayout,
      LinearLayout qqLayout, TextView tvUserAgreement, LinearLayout wxLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.bgasIvPlatformLogo = bgasIvPlatformLogo;
    this.bgasTvFastLogin = bgasTvFastLogin;
    this.cbUserAgreement = cbUserAgreement;
    this.cvXiaomiTip = cvXiaomiTip;
    this.icon = icon;
    this.llOneKeyLogin = llOneKeyLogin;
    this.llOtherLogin = llOtherLogin;
    this.phoneLayout = phoneLayout;
    this.qqLayout = qqLayout;
    this.tvUserAgreement = tvUserAgreement;
    this.wxLayout = wxLayout;
  }

  /**
   * Delegates with DataBindingUtil's default component. When attachToRoot is true the new tree is
   * added to root; otherwise root only shapes its layout parameters.
   */
  @NonNull
  public static LoginXiaomiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginXiaomiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginXiaomiBinding>inflateInternal(inflater, R.layout.login_xiaomi, root, attachToRoot, component);
  }

  @NonNull
  public static LoginXiaomiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot fixed at false, so the caller receives a detached
   * tree.
   */
  @NonNull
  @Deprecated
  public static LoginXiaomiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginXiaomiBinding>inflateInternal(inflater, R.layout.login_xiaomi, null, false, component);
  }

  /**
   * Wraps an existing view using the default component. The view should be the root produced from
   * login_xiaomi, since the cast below assumes that layout.
   */
  public static LoginXiaomiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginXiaomiBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginXiaomiBinding)bind(component, view, R.layout.login_xiaomi);
  }
}
